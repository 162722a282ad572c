/*
 * Holds one row of an asset list: ids, codes with their display texts, counts, prices, dates,
 * holder and department details, permission flags and a nested list of operation entries. No
 * method computes, converts or checks anything. Each getter returns exactly what its setter last
 * stored, so an unset int reads 0, an unset boolean reads false and an unset object reads null.
 * Several fields look alike but are separate, and setting one never changes its look-alike.
 */
package com.zd.www.edu_app.bean;

import java.util.List;


/**
 * 房屋列表
 */
public class BuildingAssetQueryListItem {
    /**
     * A numeric status code whose display text sits separately in asset_status_text. Nothing keeps
     * the two in step, so a caller that changes one must set the other too.
     */
    private int asset_status;
    /**
     * lend_num and lend_number are two separate counters. Writing either one through its setter
     * leaves the other unchanged, and both read 0 until they are set.
     */
    private int lend_num;
    private int lend_number;

    private int asset_id;
    private int area_id;
    /**
     * Typed as Object, so it holds whatever value the caller passes, such as a list, a string or
     * null. A caller must check the runtime type before casting.
     */
    private Object dept_duty_id_list;

    private String asset_type_text;

    public int getLend_num() {
        return lend_num;
    }

    public void setLend_num(int lend_num) {
        this.lend_num = lend_num;
    }

    public int getLend_number() {
        return lend_number;
    }

    public void setLend_number(int lend_number) {
        this.lend_number = lend_number;
    }

    /**
     * Reads manageAuth, which is a different field from manage_auth behind isManage_auth. The two
     * flags are set independently, so one can be true while the other is false.
     */
    public boolean isManageAuth() {
        return manageAuth;
    }

    public void setManageAuth(boolean manageAuth) {
        this.manageAuth = manageAuth;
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

    private boolean manageAuth;


    /**
     * Object-typed ids such as this one default to null, while the int ids default to 0. Here null
     * is the only sign that the value was never set.
     */
    private Object table_content_id;


    private Object experiment_record_id;
    private String _asset_no_title;
    /**
     * A boxed Double that can be null. Assigning a null result of getAlteration_number to a
     * primitive double throws NullPointerException. It is separate from the int alteration_num.
     */
    private Double alteration_number;
    private String _use_user_name_list_title;
    private String unit;
    private String created_by;
    private String _manage_info_title;
    private Object parent_id;
    private Object note;
    private String asset_status_text;

    private String _manage_name_list_title;
    private int asset_type_id;
    /**
     * Stored as a binary double, so a price such as 0.1 is not held exactly. Adding many rows can
     * drift in the last digits.
     */
    private double total_prices;
    private int total_num;
    private Object updated_date;
    private Object use_user_id;

    /**
     * Keeps the very list reference passed to setOperationList. It stays null until set, so
     * iterate only after a null check.
     */
    private List<OperationListBean> operationList;
    private Object use_user_name;
    private int asset_type;
    private boolean manage_auth;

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

    /**
     * Returns manage_auth, not manageAuth. A JavaBeans tool sees two boolean properties here,
     * manage_auth and manageAuth.
     */
    public boolean isManage_auth() {
        return manage_auth;
    }

    public void setManage_auth(boolean manage_auth) {
        this.manage_auth = manage_auth;
    }

    private String asset_name;

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public Object getExperiment_record_id() {
        return experiment_record_id;
    }

    public void setExperiment_record_id(Object experiment_record_id) {
        this.experiment_record_id = experiment_record_id;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * A primitive int, so a row that is never given an id reads 0, not null.
     */
    private int id;

    private int use_dept_id;
    
    private String purchase_date_text;

    public String getPurchase_date_text() {
        return purchase_date_text;
    }

    public void setPurchase_date_text(String purchase_date_text) {
        this.purchase_date_text = purchase_date_text;
    }

    public Object getUse_user_id() {
        return use_user_id;
    }

    public void setUse_user_id(Object use_user_id) {
        this.use_user_id = use_user_id;
    }

    /**
     * Returns false until setCanRepair(true) is called, because boolean fields default to false.
     */
    public boolean isCanRepair() {
        return canRepair;
    }

    public void setCanRepair(boolean canRepair) {
        this.canRepair = canRepair;
    }

    private boolean canRepair;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getAlteration_number() {
        return alteration_number;
    }

    public void setAlteration_number(Double alteration_number) {
        this.alteration_number = alteration_number;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    /**
     * Returns the int alteration_num, which is independent of the Double alteration_number. An
     * unset value reads 0, not null.
     */
    public int getAlteration_num() {
        return alteration_num;
    }

    public void setAlteration_num(int alteration_num) {
        this.alteration_num = alteration_num;
    }

    private int alteration_num;

    public int getUse_dept_id() {
        return use_dept_id;
    }

    public void setUse_dept_id(int use_dept_id) {
        this.use_dept_id = use_dept_id;
    }

    public Object getUse_user_name() {
        return use_user_name;
    }

    public void setUse_user_name(Object use_user_name) {
        this.use_user_name = use_user_name;
    }

    /**
     * Returns the _asset_no_title text, which is kept apart from asset_no. Changing the asset
     * number does not change this title.
     */
    public String get_asset_no_title() {
        return _asset_no_title;
    }

    public void set_asset_no_title(String _asset_no_title) {
        this._asset_no_title = _asset_no_title;
    }

    /**
     * Getter for is_manage. The JavaBeans rule for booleans adds "is" before the capitalised field
     * name, which gives isIs_manage.
     */
    public boolean isIs_manage() {
        return is_manage;
    }

    public void setIs_manage(boolean is_manage) {
        this.is_manage = is_manage;
    }

    private boolean is_manage;

    public String getAsset_status_text() {
        return asset_status_text;
    }

    public void setAsset_status_text(String asset_status_text) {
        this.asset_status_text = asset_status_text;
    }

    public String getCreated_by() {
        return created_by;
    }

    /**
     * Kept as a String next to service_life_text. Neither value is parsed from or derived from the
     * other here.
     */
    private String service_life;
    public String getService_life() {
        return service_life;
    }

    public void setService_life(String service_life) {
        this.service_life = service_life;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * A plain int that nothing in this class assigns, so it stays 0 until setIndexNum is called.
     */
    private int indexNum;
    private String asset_no;

    public Object getDept_duty_name_list() {
        return dept_duty_name_list;
    }

    public void setDept_duty_name_list(Object dept_duty_name_list) {
        this.dept_duty_name_list = dept_duty_name_list;
    }

    private Object dept_duty_name_list;

    public Object getParent_id() {
        return parent_id;
    }

    public void setParent_id(Object parent_id) {
        this.parent_id = parent_id;
    }

    private Object updated_by;

    public Object getUpdated_by() {
        return updated_by;
    }

    /**
     * Dates here are plain Strings, or Object in the case of updated_date, with no format
     * enforced. purchase_date_text is a separate value that is set on its own.
     */
    private String purchase_date;
    public String getPurchase_date() {
        return purchase_date;
    }
    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public String get_use_user_name_list_title() {
        return _use_user_name_list_title;
    }

    public void set_use_user_name_list_title(String _use_user_name_list_title) {
        this._use_user_name_list_title = _use_user_name_list_title;
    }

    /**
     * Unlike the Object dept_duty_id_list, this list is a single String, so any split into items
     * happens in the caller.
     */
    public String getManage_id_list() {
        return manage_id_list;
    }

    public void setManage_id_list(String manage_id_list) {
        this.manage_id_list = manage_id_list;
    }

    private String manage_id_list;

    public double getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(double total_prices) {
        this.total_prices = total_prices;
    }

    /**
     * storage_place, storage_place_id and storage_place_type are three independent fields. The id
     * and the type are ints that read 0 when unset.
     */
    private String storage_place;

    public String getStorage_place() {
        return storage_place;
    }

    public void setStorage_place(String storage_place) {
        this.storage_place = storage_place;
    }

    public String getUse_user_id_list() {
        return use_user_id_list;
    }

    public void setUse_user_id_list(String use_user_id_list) {
        this.use_user_id_list = use_user_id_list;
    }

    private String use_user_id_list;

    public String getManage_name_list() {
        return manage_name_list;
    }

    public void setManage_name_list(String manage_name_list) {
        this.manage_name_list = manage_name_list;
    }

    private String manage_name_list;

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    private String manage_info;

    public String get_manage_info_title() {
        return _manage_info_title;
    }

    public void set_manage_info_title(String _manage_info_title) {
        this._manage_info_title = _manage_info_title;
    }

    private String use_dept_name;

    public String getUse_dept_name() {
        return use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
        this.use_dept_name = use_dept_name;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getStorage_place_id() {
        return storage_place_id;
    }

    public void setStorage_place_id(int storage_place_id) {
        this.storage_place_id = storage_place_id;
    }

    public int getStorage_place_type() {
        return storage_place_type;
    }

    public void setStorage_place_type(int storage_place_type) {
        this.storage_place_type = storage_place_type;
    }

    private int storage_place_id;
    private int storage_place_type;

    /**
     * A free-form String. No parsing or comparison with the other date fields happens here.
     */
    public String getAlteration_date() {
        return alteration_date;
    }

    public void setAlteration_date(String alteration_date) {
        this.alteration_date = alteration_date;
    }

    private String alteration_date;
//    认领人
    private String use_user_name_list;

//    资产状态
    public int getAsset_status() {
        return asset_status;
    }

    public void setAsset_status(int asset_status) {
        this.asset_status = asset_status;
    }

    /**
     * Display text kept apart from service_life. Setting one does not fill in the other.
     */
    public String getService_life_text() {
        return service_life_text;
    }

    public void setService_life_text(String service_life_text) {
        this.service_life_text = service_life_text;
    }

    public String getUse_user_name_list() {
        return use_user_name_list;
    }

    public void setUse_user_name_list(String use_user_name_list) {
        this.use_user_name_list = use_user_name_list;
    }

    private String service_life_text;

    public String get_manage_name_list_title() {
        return _manage_name_list_title;
    }

    public void set_manage_name_list_title(String _manage_name_list_title) {
        this._manage_name_list_title = _manage_name_list_title;
    }

//    添加时间
    private String created_date;
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

//    修改时间
    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
        this.updated_date = updated_date;
    }

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    /**
     * Static, so entries can be built without an outer BuildingAssetQueryListItem. Each entry
     * pairs a display text with an int value and an operation string, which default to null, 0 and
     * null.
     */
    public static class OperationListBean {
        private String text;
        private int value;
        private String operation;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Reads 0 when unset, so 0 cannot be told apart from a value that was never given.
         */
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }
    }
}
