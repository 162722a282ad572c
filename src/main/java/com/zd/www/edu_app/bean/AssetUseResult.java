/*
 * Holds one result as plain values: a total count, a numeric code, two flags, and a list of
 * RowsBean rows, each carrying one record's fields. Every accessor only reads or writes its own
 * field, so nothing ties total to the row count, isOk to isFail, or code to either flag. A caller
 * that needs these to agree must check them itself. RowsBean is a static nested class, so rows can
 * be built without an AssetUseResult instance. Nothing is set on construction: numbers start at 0,
 * booleans at false and references at null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetUseResult {

    /**
     * total is not derived from rows. After setTotal(5) with three rows stored, getTotal() returns
     * 5 while getRows().size() returns 3.
     */
    private int total;
    private int code;
    /**
     * isOk and isFail are independent booleans. Both can be true, or both false, at the same time,
     * and each reads false until its setter runs.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * rows stays null until setRows is called, so code iterating getRows() on an unfilled result
     * has to handle null rather than an empty list.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Because the accessors are named isIsOk and setIsOk, JavaBeans introspection derives the
     * property name isOk from them, which matches the field name.
     */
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

    /**
     * Stores the caller's list reference, not a copy. Later changes the caller makes to that list
     * show through getRows(), and changes made through getRows() reach the caller's list.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Each row is a mutable holder with no validation: setters store any value, including null for
     * String and Object fields and negative numbers for int and double fields. Object-typed fields
     * such as parent_id or use_user_id accept values of any runtime type, so readers must check or
     * cast what they get. No equals or hashCode is declared, so two rows with identical fields
     * compare unequal and count as distinct keys in hash collections.
     */
    public static class RowsBean {

        private int asset_id;
        private int area_id;
        private String asset_name;
        private String unit;
        private int total_num;
        private int asset_status;
        private String asset_status_text;
        private Object parent_id;
        private String audit_status_text;
        private String audit_date_text;
        private String audit_user_name;
        private String created_by;
        private String created_date;
        private String updated_by;
        private String updated_date;
        private Object storage_place_id;
        private String storage_place;
        private Object storage_place_type;
        private Object use_dept_id;
        private Object use_dept_name;
        private Object use_user_id;
        private Object use_user_name;
        private String alteration_date;
        /**
         * alteration_number is a double and alteration_num an int. They are stored separately, and
         * neither setter touches the other.
         */
        private double alteration_number;
        private int alteration_num;
        private String purchase_date;
        private String purchase_date_text;
        private String size;
        /**
         * A binary double stores a decimal such as 0.1 only approximately, so sums of several
         * values can differ in their last digits from exact decimal arithmetic.
         */
        private double total_prices;
        private Object table_content_id;
        private int id;
        /**
         * lend_number is an Object and lend_num an int. They are kept apart and neither setter
         * updates the other, so they can hold unrelated values.
         */
        private Object lend_number;
        /**
         * This field is package-private rather than private. Code in the same package can read or
         * assign it directly, bypassing getCurrent_storage_place and setCurrent_storage_place.
         */
        String current_storage_place;
        private String asset_no;
        private String manage_name_list;
        private String manage_id_list;
        private String service_life_text;
        private String teacher_name;
        private int lend_num;
        /**
         * A float keeps only about seven significant digits. Passing the int 16777217 to
         * setReceive_number widens it to float, and getReceive_number then returns 16777216.0.
         */
        private float receive_number;
        private Object use_user_id_list;
        private Object use_user_name_list;
        /**
         * asset_type and asset_type_id are two separate ints, both 0 until set. Neither is filled
         * from the other or from asset_type_text.
         */
        private int asset_type;
        private int asset_type_id;
        private String asset_type_text;
        private Object service_life;
        private String manage_info;
        private Object note;
        private String receive_date_text;
        private String _asset_no_title;
        private Object dept_duty_name_list;
        private Object dept_duty_id_list;
        /**
         * canReceive and manage_auth read false until set, so a row whose setters were never
         * called looks the same as one set to false explicitly.
         */
        private boolean canReceive;
        /**
         * indexNum holds whatever was last set. Nothing keeps it in step with the row's actual
         * position in the enclosing rows list.
         */
        private int indexNum;
        private Object _use_user_name_list_title;
        private String _manage_name_list_title;
        private boolean manage_auth;

        public String getCurrent_storage_place() {
            return current_storage_place;
        }

        public void setCurrent_storage_place(String current_storage_place) {
            this.current_storage_place = current_storage_place;
        }

        /**
         * audit_status is package-private like current_storage_place, and it is declared between
         * methods, which Java permits. This int and audit_status_text are set independently, so
         * nothing here keeps the number and the text describing the same state.
         */
        int audit_status ;

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getAudit_user_name() {
            return audit_user_name;
        }

        public void setAudit_user_name(String audit_user_name) {
            this.audit_user_name = audit_user_name;
        }

        public String getAudit_date_text() {
            return audit_date_text;
        }

        public void setAudit_date_text(String audit_date_text) {
            this.audit_date_text = audit_date_text;
        }

        public String getAudit_status_text() {
            return audit_status_text;
        }

        public void setAudit_status_text(String audit_status_text) {
            this.audit_status_text = audit_status_text;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getReceive_date_text() {
            return receive_date_text;
        }

        public void setReceive_date_text(String receive_date_text) {
            this.receive_date_text = receive_date_text;
        }

        public float getReceive_number() {
            return receive_number;
        }

        public void setReceive_number(float receive_number) {
            this.receive_number = receive_number;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public boolean isCanReceive() {
            return canReceive;
        }

        public void setCanReceive(boolean canReceive) {
            this.canReceive = canReceive;
        }

        public String getManage_info() {
            return manage_info;
        }

        public void setManage_info(String manage_info) {
            this.manage_info = manage_info;
        }

        public int getLend_num() {
            return lend_num;
        }

        public void setLend_num(int lend_num) {
            this.lend_num = lend_num;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public Object getLend_number() {
            return lend_number;
        }

        public void setLend_number(Object lend_number) {
            this.lend_number = lend_number;
        }

        /**
         * JavaBeans introspection on these accessors gives the property name
         * _use_user_name_list_title, with the leading underscore kept, because only an uppercase
         * first letter would be lowered. The same holds for _asset_no_title and
         * _manage_name_list_title. This one is typed Object, while _manage_name_list_title is a
         * String.
         */
        public Object get_use_user_name_list_title() {
            return _use_user_name_list_title;
        }

        public void set_use_user_name_list_title(Object _use_user_name_list_title) {
            this._use_user_name_list_title = _use_user_name_list_title;
        }

        public String getManage_id_list() {
            return manage_id_list;
        }

        public void setManage_id_list(String manage_id_list) {
            this.manage_id_list = manage_id_list;
        }

        public double getTotal_prices() {
            return total_prices;
        }

        public void setTotal_prices(double total_prices) {
            this.total_prices = total_prices;
        }

        public int getAsset_id() {
            return asset_id;
        }

        public void setAsset_id(int asset_id) {
            this.asset_id = asset_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getStorage_place() {
            return storage_place;
        }

        public void setStorage_place(String storage_place) {
            this.storage_place = storage_place;
        }

        public Object getUse_user_id_list() {
            return use_user_id_list;
        }

        public void setUse_user_id_list(Object use_user_id_list) {
            this.use_user_id_list = use_user_id_list;
        }

        public Object getDept_duty_id_list() {
            return dept_duty_id_list;
        }

        public void setDept_duty_id_list(Object dept_duty_id_list) {
            this.dept_duty_id_list = dept_duty_id_list;
        }

        public String getAsset_type_text() {
            return asset_type_text;
        }

        public void setAsset_type_text(String asset_type_text) {
            this.asset_type_text = asset_type_text;
        }

        public int getAsset_type_id() {
            return asset_type_id;
        }

        public void setAsset_type_id(int asset_type_id) {
            this.asset_type_id = asset_type_id;
        }

        public Object getTable_content_id() {
            return table_content_id;
        }

        public void setTable_content_id(Object table_content_id) {
            this.table_content_id = table_content_id;
        }

        public boolean isManage_auth() {
            return manage_auth;
        }

        public void setManage_auth(boolean manage_auth) {
            this.manage_auth = manage_auth;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public void setAsset_name(String asset_name) {
            this.asset_name = asset_name;
        }

        public String getManage_name_list() {
            return manage_name_list;
        }

        public void setManage_name_list(String manage_name_list) {
            this.manage_name_list = manage_name_list;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public String getPurchase_date_text() {
            return purchase_date_text;
        }

        public void setPurchase_date_text(String purchase_date_text) {
            this.purchase_date_text = purchase_date_text;
        }

        public int getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(int asset_type) {
            this.asset_type = asset_type;
        }

        public Object getUse_dept_name() {
            return use_dept_name;
        }

        public void setUse_dept_name(Object use_dept_name) {
            this.use_dept_name = use_dept_name;
        }

        public Object getUse_user_id() {
            return use_user_id;
        }

        public void setUse_user_id(Object use_user_id) {
            this.use_user_id = use_user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getAlteration_number() {
            return alteration_number;
        }

        public void setAlteration_number(double alteration_number) {
            this.alteration_number = alteration_number;
        }

        public int getIndexNum() {
            return indexNum;
        }

        public void setIndexNum(int indexNum) {
            this.indexNum = indexNum;
        }

        public int getAlteration_num() {
            return alteration_num;
        }

        public void setAlteration_num(int alteration_num) {
            this.alteration_num = alteration_num;
        }

        public Object getUse_dept_id() {
            return use_dept_id;
        }

        public void setUse_dept_id(Object use_dept_id) {
            this.use_dept_id = use_dept_id;
        }

        public Object getStorage_place_id() {
            return storage_place_id;
        }

        public void setStorage_place_id(Object storage_place_id) {
            this.storage_place_id = storage_place_id;
        }

        public Object getUse_user_name() {
            return use_user_name;
        }

        public void setUse_user_name(Object use_user_name) {
            this.use_user_name = use_user_name;
        }

        public String get_asset_no_title() {
            return _asset_no_title;
        }

        public void set_asset_no_title(String _asset_no_title) {
            this._asset_no_title = _asset_no_title;
        }

        public Object getStorage_place_type() {
            return storage_place_type;
        }

        public void setStorage_place_type(Object storage_place_type) {
            this.storage_place_type = storage_place_type;
        }

        /**
         * asset_status_text is a separate String from the int asset_status. Setting either one
         * leaves the other unchanged.
         */
        public String getAsset_status_text() {
            return asset_status_text;
        }

        public void setAsset_status_text(String asset_status_text) {
            this.asset_status_text = asset_status_text;
        }

        public String getAlteration_date() {
            return alteration_date;
        }

        public void setAlteration_date(String alteration_date) {
            this.alteration_date = alteration_date;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public int getAsset_status() {
            return asset_status;
        }

        public void setAsset_status(int asset_status) {
            this.asset_status = asset_status;
        }

        public String getAsset_no() {
            return asset_no;
        }

        public void setAsset_no(String asset_no) {
            this.asset_no = asset_no;
        }

        public String getService_life_text() {
            return service_life_text;
        }

        public void setService_life_text(String service_life_text) {
            this.service_life_text = service_life_text;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Object getDept_duty_name_list() {
            return dept_duty_name_list;
        }

        public void setDept_duty_name_list(Object dept_duty_name_list) {
            this.dept_duty_name_list = dept_duty_name_list;
        }

        public Object getService_life() {
            return service_life;
        }

        public void setService_life(Object service_life) {
            this.service_life = service_life;
        }

        public Object getUse_user_name_list() {
            return use_user_name_list;
        }

        public void setUse_user_name_list(Object use_user_name_list) {
            this.use_user_name_list = use_user_name_list;
        }

        public String get_manage_name_list_title() {
            return _manage_name_list_title;
        }

        public void set_manage_name_list_title(String _manage_name_list_title) {
            this._manage_name_list_title = _manage_name_list_title;
        }

        /**
         * parent_id is an Object, so it can hold a number, a String or null, and no code checks
         * that it refers to another row.
         */
        public Object getParent_id() {
            return parent_id;
        }

        public void setParent_id(Object parent_id) {
            this.parent_id = parent_id;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

    }
}
