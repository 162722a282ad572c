/*
 * Holds a page of resource records: a total count, two status flags and a list of rows. Each row,
 * the nested RowsBean, describes one resource's name, file details, catalog, owner, dates and
 * permission flags. The row getters return stored values unchanged, with one exception:
 * getResources_note turns null into an empty string.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResourceList {

    /**
     * total is stored apart from rows, so it can differ from rows.size(), for example when rows
     * holds only part of the records.
     */
    private int total;
    /**
     * isOk and isFail are independent flags with no rule keeping them opposite, so both can be
     * false or both true. Their getters are named isIsOk and isIsFail, the bean pattern for
     * properties named isOk and isFail.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * rows stays null until set, so loops over getRows need a null check.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * The class is static, so rows can be created without a ResourceList instance.
     */
    public static class RowsBean {

        private int id;
        private String resources_name;
        private String content;
        private String file_suffix;
        private boolean allow_use;
        private boolean user_self;
        private int catalog_id;
        /**
         * The file size is kept as a string, as given, not as a number of bytes.
         */
        private String file_size;
        private int user_id;
        private int resources_type;
        private String resources_type_text;
        private int area_id;
        /**
         * Fields with a leading underscore get accessors named get_ and set_ with the name kept
         * unchanged.
         */
        private String _file_name_title;
        private String file_path;
        private String created_date;
        private int indexNum;
        private String created_by;
        private String _resources_note_title;
        /**
         * Unlike the other row fields, catalog_name has package access, so code in this package
         * can set it directly.
         */
        String catalog_name;

        private String resources_note;
        private String file_name;

        public String getCatalog_name() {
            return catalog_name;
        }

        public void setCatalog_name(String catalog_name) {
            this.catalog_name = catalog_name;
        }

        public boolean isAllow_use() {
            return allow_use;
        }

        public void setAllow_use(boolean allow_use) {
            this.allow_use = allow_use;
        }

        public int getIndexNum() {
            return indexNum;
        }

        public void setIndexNum(int indexNum) {
            this.indexNum = indexNum;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getResources_type_text() {
            return resources_type_text;
        }

        public void setResources_type_text(String resources_type_text) {
            this.resources_type_text = resources_type_text;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String get_file_name_title() {
            return _file_name_title;
        }

        public void set_file_name_title(String _file_name_title) {
            this._file_name_title = _file_name_title;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getResources_name() {
            return resources_name;
        }

        public void setResources_name(String resources_name) {
            this.resources_name = resources_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public int getCatalog_id() {
            return catalog_id;
        }

        public void setCatalog_id(int catalog_id) {
            this.catalog_id = catalog_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getFile_suffix() {
            return file_suffix;
        }

        public void setFile_suffix(String file_suffix) {
            this.file_suffix = file_suffix;
        }

        public int getResources_type() {
            return resources_type;
        }

        public void setResources_type(int resources_type) {
            this.resources_type = resources_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public boolean isUser_self() {
            return user_self;
        }

        public void setUser_self(boolean user_self) {
            this.user_self = user_self;
        }

        public String get_resources_note_title() {
            return _resources_note_title;
        }

        public void set_resources_note_title(String _resources_note_title) {
            this._resources_note_title = _resources_note_title;
        }

        public String getResources_note() {
            // This is the only getter that swaps null for a default. A note never set, or set to
            // null, reads as "", while the field itself still holds null.
            return resources_note==null?"":resources_note;
        }

        public void setResources_note(String resources_note) {
            this.resources_note = resources_note;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


}
