/*
 * Holds one item's details as a plain mutable bean: each private field is read and written only
 * through its own getter and setter, and no method validates, converts or derives a value. No
 * field depends on another, so callers may fill them in any order, and a field left unset keeps
 * the Java default of 0, 0.0, false or null. Many fields are typed Object, so what they hold is
 * whatever the caller passed in, and the reader must check or cast it before use.
 */
package com.zd.www.edu_app.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every String and
 * Object field null and every number zero.
 */
public class AssetHandoverDetailItem {
    /**
     * The leading underscore carries into the accessor names, giving get_manage_info_title and
     * set_manage_info_title rather than a capitalised form.
     */
    private String _manage_info_title;
    private int area_id;
    private int table_id;
    /**
     * Fields typed Object, like this one, accept a value of any type; a reader expecting a list or
     * a number must check or cast it, and a wrong guess fails with ClassCastException at that
     * cast, not at the setter.
     */
    private Object dept_duty_id_list;
    private String asset_type_text;
    private int asset_type_id;
    private Object table_content_id;
    private boolean manage_auth;
    private String asset_name;
    private String manage_name_list;
    /**
     * check_date is an Object while the other date fields are Strings, so it cannot be treated as
     * text without a type check.
     */
    private Object check_date;
    /**
     * total_num is an int kept apart from the double total_number below; setting one never updates
     * the other, so code that shows a count must choose which of the two to read.
     */
    private int total_num;
    private int asset_type;
    private Object digest;
    private Object supply_unit;
    private int id;
    private String download_date;
    private String material_type_text;
    private String manage_info;
    private Object supply_contacts;
    private String other_info;
    private Object batch_no;
    /**
     * unit_price is an Object while total_prices is a float; nothing here computes one from the
     * other or from a count.
     */
    private Object unit_price;
    private String created_by;
    private int download_num;
    private String asset_no;
    private int register_type;
    private Object manage_name;
    private Object unit;
    private Object supply_phone;
    private Object service_life;
    private Object size;
    private Object dept_duty_name_list;
    private Object manage_id;
    private String updated_by;
    /**
     * Dates are kept as plain Strings with no parsing or format check, so any ordering of them
     * done on these values is by text, not by time.
     */
    private String created_date;
    private String updated_date;
    private String purchase_date;
    private String manage_id_list;
    /**
     * A float keeps only about seven significant digits: a whole amount of 16777217 is stored as
     * 16777216, so sums of prices built from this field can drift from exact values.
     */
    private float total_prices;
    private Object guarantee_period;
    /**
     * A double, unlike total_num, so a fractional quantity such as 2.5 is kept here without
     * truncation.
     */
    private double total_number;
    /**
     * Named in camel case unlike its neighbours, so its accessor is isManageChecked; it is
     * independent of manage_auth and neither setter changes the other.
     */
    private boolean manageChecked;

    public double getTotal_number() {
        return total_number;
    }

    /**
     * Stores the value exactly as given; negative numbers and non-finite values such as NaN are
     * not rejected.
     */
    public void setTotal_number(double total_number) {
        this.total_number = total_number;
    }

    /**
     * manage_id_list is a String while manage_id is an Object; the two are separate, and nothing
     * keeps one consistent with the other.
     */
    public String getManage_id_list() {
        return manage_id_list;
    }

    public void setManage_id_list(String manage_id_list) {
        this.manage_id_list = manage_id_list;
    }

    public float getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(float total_prices) {
        this.total_prices = total_prices;
    }

    public Object getGuarantee_period() {
        return guarantee_period;
    }

    public void setGuarantee_period(Object guarantee_period) {
        this.guarantee_period = guarantee_period;
    }

    /**
     * A primitive boolean, so it reads false until set, with no distinct not-set state.
     */
    public boolean isManageChecked() {
        return manageChecked;
    }

    public void setManageChecked(boolean manageChecked) {
        this.manageChecked = manageChecked;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public Object getDept_duty_id_list() {
        return dept_duty_id_list;
    }

    /**
     * Keeps the caller's reference itself rather than a copy, so later changes made to that object
     * elsewhere also show through this getter.
     */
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

    public Object getCheck_date() {
        return check_date;
    }

    public void setCheck_date(Object check_date) {
        this.check_date = check_date;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public Object getDigest() {
        return digest;
    }

    public void setDigest(Object digest) {
        this.digest = digest;
    }

    /**
     * Returns null until set_manage_info_title has been called.
     */
    public String get_manage_info_title() {
        return _manage_info_title;
    }

    public void set_manage_info_title(String _manage_info_title) {
        this._manage_info_title = _manage_info_title;
    }

    public Object getSupply_unit() {
        return supply_unit;
    }

    public void setSupply_unit(Object supply_unit) {
        this.supply_unit = supply_unit;
    }

    /**
     * An int id reads 0 until setId is called, so a value of 0 cannot be told apart from an id
     * that was never set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownload_date() {
        return download_date;
    }

    public void setDownload_date(String download_date) {
        this.download_date = download_date;
    }

    public String getMaterial_type_text() {
        return material_type_text;
    }

    public void setMaterial_type_text(String material_type_text) {
        this.material_type_text = material_type_text;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    public Object getSupply_contacts() {
        return supply_contacts;
    }

    public void setSupply_contacts(Object supply_contacts) {
        this.supply_contacts = supply_contacts;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public Object getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(Object batch_no) {
        this.batch_no = batch_no;
    }

    public Object getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(Object unit_price) {
        this.unit_price = unit_price;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getDownload_num() {
        return download_num;
    }

    public void setDownload_num(int download_num) {
        this.download_num = download_num;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public Object getManage_name() {
        return manage_name;
    }

    public void setManage_name(Object manage_name) {
        this.manage_name = manage_name;
    }

    public Object getUnit() {
        return unit;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public Object getSupply_phone() {
        return supply_phone;
    }

    public void setSupply_phone(Object supply_phone) {
        this.supply_phone = supply_phone;
    }

    public Object getService_life() {
        return service_life;
    }

    public void setService_life(Object service_life) {
        this.service_life = service_life;
    }

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public Object getDept_duty_name_list() {
        return dept_duty_name_list;
    }

    public void setDept_duty_name_list(Object dept_duty_name_list) {
        this.dept_duty_name_list = dept_duty_name_list;
    }

    public Object getManage_id() {
        return manage_id;
    }

    public void setManage_id(Object manage_id) {
        this.manage_id = manage_id;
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
