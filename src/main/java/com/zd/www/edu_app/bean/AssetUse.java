/*
 * Flat mutable record with one field per value, covering names, numbers, dates, supplier details,
 * totals, managers and a department list, each exposed by a plain getter and setter pair. No
 * method computes or validates anything. Totals are stored as given rather than derived from
 * unit_price and counts, and the id and name list fields are kept as single strings rather than
 * split. Primitive int and boolean fields read 0 or false when never set, while the strings,
 * deptList and canReceiveNum read null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetUse {

    /**
     * The date fields (apply_date, check_date, created_date, purchase_date, updated_date) are
     * plain strings with no parsing or format check.
     */
    private String apply_date;
    private String apply_name;
    private int area_id;
    private String asset_name;
    private String asset_no;
    private int asset_type;
    private int asset_type_id;
    private String batch_no;
    private String check_date;
    private String created_by;
    private String created_date;
    /**
     * dept_duty_id_list and dept_duty_name_list are single strings; any splitting into separate
     * ids and names happens outside this class, and nothing here keeps the two in step.
     */
    private String dept_duty_id_list;
    private String dept_duty_name_list;
    private String digest;
    private int download_num;
    private String guarantee_period;
    private int id;
    /**
     * Primitive boolean, so it reads false unless set.
     */
    private boolean manage_auth;
    /**
     * manage_id_list and manage_name_list are likewise single strings with no link kept between
     * them; setting one leaves the other unchanged.
     */
    private String manage_id_list;
    private String manage_name_list;
    private String purchase_date;
    /**
     * These two fields use camelCase while the rest use underscores; the accessors follow each
     * field's own spelling, so bean property names match the fields exactly.
     */
    private int receiveTeacherId;
    private String receiveTeacherName;
    private int register_type;
    private String size;
    private String supply_contacts;
    private String supply_phone;
    private String supply_unit;
    private int table_content_id;
    private int table_id;
    /**
     * total_num and total_number are separate ints with no link between them here; setting one
     * leaves the other unchanged.
     */
    private int total_num;
    private int total_number;
    /**
     * total_prices and unit_price are ints, so they hold only whole numbers; nothing here
     * multiplies unit_price by a count to fill total_prices.
     */
    private int total_prices;
    private String unit;
    private int unit_price;
    private String updated_date;
    /**
     * Held by reference and null until set; the getter returns the same list the setter received.
     */
    private List<IdNameBean> deptList;
    /**
     * The only boxed, fractional number in this class: it can be null and can hold values such as
     * 2.5, unlike the int counts, and unboxing a null into float throws NullPointerException.
     */
    private  Float canReceiveNum;

    public Float getCanReceiveNum() {
        return canReceiveNum;
    }

    public void setCanReceiveNum(Float canReceiveNum) {
        this.canReceiveNum = canReceiveNum;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public int getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(int asset_type_id) {
        this.asset_type_id = asset_type_id;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getDept_duty_id_list() {
        return dept_duty_id_list;
    }

    public void setDept_duty_id_list(String dept_duty_id_list) {
        this.dept_duty_id_list = dept_duty_id_list;
    }

    public String getDept_duty_name_list() {
        return dept_duty_name_list;
    }

    public void setDept_duty_name_list(String dept_duty_name_list) {
        this.dept_duty_name_list = dept_duty_name_list;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getDownload_num() {
        return download_num;
    }

    public void setDownload_num(int download_num) {
        this.download_num = download_num;
    }

    public String getGuarantee_period() {
        return guarantee_period;
    }

    public void setGuarantee_period(String guarantee_period) {
        this.guarantee_period = guarantee_period;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isManage_auth() {
        return manage_auth;
    }

    public void setManage_auth(boolean manage_auth) {
        this.manage_auth = manage_auth;
    }

    public String getManage_id_list() {
        return manage_id_list;
    }

    public void setManage_id_list(String manage_id_list) {
        this.manage_id_list = manage_id_list;
    }

    public String getManage_name_list() {
        return manage_name_list;
    }

    public void setManage_name_list(String manage_name_list) {
        this.manage_name_list = manage_name_list;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public int getReceiveTeacherId() {
        return receiveTeacherId;
    }

    public void setReceiveTeacherId(int receiveTeacherId) {
        this.receiveTeacherId = receiveTeacherId;
    }

    public String getReceiveTeacherName() {
        return receiveTeacherName;
    }

    public void setReceiveTeacherName(String receiveTeacherName) {
        this.receiveTeacherName = receiveTeacherName;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSupply_contacts() {
        return supply_contacts;
    }

    public void setSupply_contacts(String supply_contacts) {
        this.supply_contacts = supply_contacts;
    }

    public String getSupply_phone() {
        return supply_phone;
    }

    public void setSupply_phone(String supply_phone) {
        this.supply_phone = supply_phone;
    }

    public String getSupply_unit() {
        return supply_unit;
    }

    public void setSupply_unit(String supply_unit) {
        this.supply_unit = supply_unit;
    }

    public int getTable_content_id() {
        return table_content_id;
    }

    public void setTable_content_id(int table_content_id) {
        this.table_content_id = table_content_id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(int total_prices) {
        this.total_prices = total_prices;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(int unit_price) {
        this.unit_price = unit_price;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public List<IdNameBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<IdNameBean> deptList) {
        this.deptList = deptList;
    }
}
