/*
 * Holds one asset line of an inventory query as a mutable bean: identity, type, managers,
 * quantities and status flags, each exposed through a direct getter and setter. Quantities appear
 * in pairs of int and boxed or primitive floating types, for example inventory and
 * inventory_number, and they are never derived from one another. Two flags use the Boolean
 * wrapper, giving three states: null, true and false. Unset int and double fields read as 0, and
 * unset reference fields read as null.
 */
package com.zd.www.edu_app.bean;

public class AssetInventoryQueryItem {
    private int area_id;
    private int asset_id;
    private String asset_name;
    private String asset_no;
    private int asset_type;
    private int asset_type_id;
    private String asset_type_text;
    private Object dept_duty_id_list;
    private Object dept_duty_name_list;
    /**
     * Boolean wrapper rather than boolean, so "not yet known" (null) can be told apart from false.
     */
    private Boolean done_alteration;
    private int id;
    /**
     * This int and inventory_number below are independent fields. Setting inventory to 4 leaves
     * inventory_number null until it is set as well, for example to 4.0.
     */
    private int inventory;
    private Double inventory_number;
    /**
     * Primitive int, paired with the primitive double surplus_number. Both read 0 when unset, so a
     * zero surplus here may just mean the value was never filled in.
     */
    private int inventory_surplus;
    /**
     * Typed Object while manage_id_list is a String. The single id and the list are stored
     * separately, and nothing here splits one into the other.
     */
    private Object manage_id;
    private String manage_id_list;
    private String manage_info;
    private String manage_name;
    private String manage_name_list;
    /**
     * Whole-number counterpart of original_number. Only this one defaults to 0; the Double
     * defaults to null.
     */
    private int original_num;
    private Double original_number;
    private int publish_id;
    private String purchase_date;
    private String service_life;
    private Boolean status;
    private double surplus_number;
    private String _manage_info_title;
    /**
     * Object and null by default. Null therefore marks a row with no log id set, and a caller must
     * cast any other value itself.
     */
    private Object alteration_log_id;


    public String getManage_id_list() {
        return manage_id_list;
    }

    public void setManage_id_list(String manage_id_list) {
        this.manage_id_list = manage_id_list;
    }

    public Double getInventory_number() {
        return inventory_number;
    }

    public void setInventory_number(Double inventory_number) {
        this.inventory_number = inventory_number;
    }

    public int getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(int asset_id) {
        this.asset_id = asset_id;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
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

    public int getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(int asset_type_id) {
        this.asset_type_id = asset_type_id;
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

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public Double getOriginal_number() {
        return original_number;
    }

    public void setOriginal_number(Double original_number) {
        this.original_number = original_number;
    }

    public String get_manage_info_title() {
        return _manage_info_title;
    }

    public void set_manage_info_title(String _manage_info_title) {
        this._manage_info_title = _manage_info_title;
    }

    public int getInventory_surplus() {
        return inventory_surplus;
    }

    public void setInventory_surplus(int inventory_surplus) {
        this.inventory_surplus = inventory_surplus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    /**
     * Returns a primitive, so the value is 0.0 rather than null when nothing was assigned.
     */
    public double getSurplus_number() {
        return surplus_number;
    }

    public void setSurplus_number(double surplus_number) {
        this.surplus_number = surplus_number;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public Object getAlteration_log_id() {
        return alteration_log_id;
    }

    public void setAlteration_log_id(Object alteration_log_id) {
        this.alteration_log_id = alteration_log_id;
    }

    public int getOriginal_num() {
        return original_num;
    }

    public void setOriginal_num(int original_num) {
        this.original_num = original_num;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public String getService_life() {
        return service_life;
    }

    public void setService_life(String service_life) {
        this.service_life = service_life;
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

    /**
     * Returns the wrapper type. A condition such as "if (item.isDone_alteration())" unboxes it and
     * throws NullPointerException while the field is still null.
     */
    public Boolean isDone_alteration() {
        return done_alteration;
    }

    public void setDone_alteration(Boolean done_alteration) {
        this.done_alteration = done_alteration;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    /**
     * Same three-state Boolean as done_alteration. Compare it with Boolean.TRUE.equals(...) to
     * treat null as false without an exception.
     */
    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
