/*
 * Holds one form definition: its name, range, author and editor details, and its column header
 * layout. toString returns only the name, so wherever the object is turned into text, for example
 * through string concatenation, the name is what appears. Several fields are typed Object; they
 * carry whatever value was assigned, and callers must check the runtime type before using them.
 * The nested ColumnHeadBean describes one header cell with its spans and visibility.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportFormResult {

    private String name;
    private String range_end;
    private String add_date;
    /**
     * The Object-typed fields (edit_name, publish_id, edit_id, edit_date and both view_link dates)
     * accept any value, null included. Nothing here converts them to String or a number.
     */
    private Object edit_name;
    private Object publish_id;
    private boolean open_desk_view_link;
    private Object edit_id;
    private String auth_formula;
    /**
     * id and setting_id are Strings while area_id and add_id are ints, so comparing ids across
     * these types needs an explicit conversion.
     */
    private String id;
    private String range_start;
    private Object view_link_end_date;
    /**
     * range_type is an unchecked int that defaults to 0. range_start and range_end are raw
     * Strings, and no relation between them and range_type is enforced here.
     */
    private int range_type;
    private int area_id;
    private String setting_id;
    private int add_id;
    private String column_head;
    private String data_generate_date;
    private String stats_column_name;
    private String add_name;
    private Object edit_date;
    private Object view_link_start_date;
    /**
     * An outer List holds inner Lists of Column. It stays null until setColumnHead is called, and
     * the getter hands back the same reference. This field is separate from the String
     * column_head, and neither setter updates the other.
     */
    private List<List<Column>> columnHead;

    @Override
    public String toString() {
        // Returns name unchanged, so it yields null when no name was set. Code that expects a
        // non-null String from toString must check for that.
        return this.name;
    }

    public String getRange_end() {
        return range_end;
    }

    public void setRange_end(String range_end) {
        this.range_end = range_end;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(Object edit_name) {
        this.edit_name = edit_name;
    }

    public Object getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(Object publish_id) {
        this.publish_id = publish_id;
    }

    public boolean isOpen_desk_view_link() {
        return open_desk_view_link;
    }

    public void setOpen_desk_view_link(boolean open_desk_view_link) {
        this.open_desk_view_link = open_desk_view_link;
    }

    public Object getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(Object edit_id) {
        this.edit_id = edit_id;
    }

    public String getRange_start() {
        return range_start;
    }

    public void setRange_start(String range_start) {
        this.range_start = range_start;
    }

    public Object getView_link_end_date() {
        return view_link_end_date;
    }

    public void setView_link_end_date(Object view_link_end_date) {
        this.view_link_end_date = view_link_end_date;
    }

    public int getRange_type() {
        return range_type;
    }

    public void setRange_type(int range_type) {
        this.range_type = range_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(String setting_id) {
        this.setting_id = setting_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getColumn_head() {
        return column_head;
    }

    public void setColumn_head(String column_head) {
        this.column_head = column_head;
    }

    public String getData_generate_date() {
        return data_generate_date;
    }

    public void setData_generate_date(String data_generate_date) {
        this.data_generate_date = data_generate_date;
    }

    public String getAuth_formula() {
        return auth_formula;
    }

    public void setAuth_formula(String auth_formula) {
        this.auth_formula = auth_formula;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStats_column_name() {
        return stats_column_name;
    }

    public void setStats_column_name(String stats_column_name) {
        this.stats_column_name = stats_column_name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(Object edit_date) {
        this.edit_date = edit_date;
    }

    public Object getView_link_start_date() {
        return view_link_start_date;
    }

    public void setView_link_start_date(Object view_link_start_date) {
        this.view_link_start_date = view_link_start_date;
    }

    public List<List<Column>> getColumnHead() {
        return columnHead;
    }

    public void setColumnHead(List<List<Column>> columnHead) {
        this.columnHead = columnHead;
    }

    /**
     * Holds one header cell: a title, an id, a visible flag, and colspan and rowspan counts.
     * Neither span is checked. Both default to 0 when never set, and visible defaults to false.
     */
    public static class ColumnHeadBean {

        private int colspan;
        private String title;
        private boolean visible;
        private String id;
        private int rowspan;

        public int getColspan() {
            return colspan;
        }

        public void setColspan(int colspan) {
            this.colspan = colspan;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRowspan() {
            return rowspan;
        }

        public void setRowspan(int rowspan) {
            this.rowspan = rowspan;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
