/*
 * Holds one asset transfer record as plain mutable state, with a getter and setter for each field
 * and no other logic. Several quantities exist in two forms, an int and a boxed Double, such as
 * lend_num beside lend_number and alteration_num beside alteration_number, and nothing keeps
 * either pair in step. Many identifier and name fields are typed Object, so readers must check and
 * cast them. No constructor is declared, so ints default to 0 and every Double, String and Object
 * field to null.
 */
package com.zd.www.edu_app.bean;

public class AssetAlternation {

    /**
     * lend_num is an int while lend_number is a Double; calling setLend_num(3) on a fresh object
     * leaves getLend_number() returning null.
     */
    private int lend_num;
    private String note;
    /**
     * lend_number and scrappingNum are boxed Doubles that start null; unboxing an unset one, as in
     * double n = item.getScrappingNum(), throws a NullPointerException, so check for null before
     * arithmetic.
     */
    private Double lend_number;
    private Double scrappingNum;

    private int asset_id;
    private int area_id;
    private String storage_place;
    private String use_user_id_list;
    /**
     * dept_duty_id_list and dept_duty_name_list are typed Object, unlike use_user_id_list and
     * use_user_name_list, which are Strings, so callers must inspect what was stored before using
     * them.
     */
    private Object dept_duty_id_list;
    private Object table_content_id;
    private int belong_type;
    private String asset_name;
    private Object experiment_record_id;
    private String use_dept_name;
    /**
     * use_user_id and use_user_name are Object here, so their getters may return a number, a
     * String or null depending on what was set.
     */
    private Object use_user_id;
    private int id;
    private Object use_user_name;
    /**
     * storage_place_type and storage_place_id are Object while storage_place is a String; setting
     * one of them leaves the others unchanged.
     */
    private Object storage_place_type;
    private String alteration_date;
    private String created_by;//调出人
    /**
     * Boxed Double, so it may be null and must be checked before arithmetic; alteration_num is a
     * separate int that this field's setter does not change.
     */
    private Double alteration_number;//调出数量
    private Object storage_place_id;
    /**
     * asset_status is an int with no range check, so any value passes and an unset one reads as 0.
     */
    private int asset_status;
    private String asset_no;
    private int alteration_num;
    private String created_date;
    private Object dept_duty_name_list;
    /**
     * use_dept_id is typed Object while use_dept_name is a String; the two are set independently.
     */
    private Object use_dept_id;
    private String use_user_name_list;
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from a real id of 0.
     */
    private int parent_id;//调剂id
    private String updated_by;//调入人
    private String updated_date;//调入时间

    public int getLend_num() {
        return lend_num;
    }

    public void setLend_num(int lend_num) {
        this.lend_num = lend_num;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Double getLend_number() {
        return lend_number;
    }

    public void setLend_number(Double lend_number) {
        this.lend_number = lend_number;
    }

    public Double getScrappingNum() {
        return scrappingNum;
    }

    public void setScrappingNum(Double scrappingNum) {
        this.scrappingNum = scrappingNum;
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

    public String getUse_user_id_list() {
        return use_user_id_list;
    }

    public void setUse_user_id_list(String use_user_id_list) {
        this.use_user_id_list = use_user_id_list;
    }

    public Object getDept_duty_id_list() {
        return dept_duty_id_list;
    }

    public void setDept_duty_id_list(Object dept_duty_id_list) {
        this.dept_duty_id_list = dept_duty_id_list;
    }

    public Object getTable_content_id() {
        return table_content_id;
    }

    public void setTable_content_id(Object table_content_id) {
        this.table_content_id = table_content_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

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

    public String getUse_dept_name() {
        return use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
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

    public Double getAlteration_number() {
        return alteration_number;
    }

    public void setAlteration_number(Double alteration_number) {
        this.alteration_number = alteration_number;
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

    public Object getStorage_place_type() {
        return storage_place_type;
    }

    public void setStorage_place_type(Object storage_place_type) {
        this.storage_place_type = storage_place_type;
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

    public Object getDept_duty_name_list() {
        return dept_duty_name_list;
    }

    public void setDept_duty_name_list(Object dept_duty_name_list) {
        this.dept_duty_name_list = dept_duty_name_list;
    }

    public String getUse_user_name_list() {
        return use_user_name_list;
    }

    public void setUse_user_name_list(String use_user_name_list) {
        this.use_user_name_list = use_user_name_list;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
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
}
