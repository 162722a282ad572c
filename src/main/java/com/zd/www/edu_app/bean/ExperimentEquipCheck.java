/*
 * Holds one asset record: ids, the asset number, name and storage place, alteration, lend and
 * scrapping counts, a status code, the using department and user lists, and audit strings, all
 * read and written through unchecked getters and setters. Every numeric field is a boxed Integer,
 * so each reads as null until set, and unboxing it to int throws NullPointerException. Field names
 * mix snake_case with the camelCase scrappingNum, and each accessor name follows its field's
 * spelling exactly.
 */
package com.zd.www.edu_app.bean;

public class ExperimentEquipCheck {
    /**
     * User ids are kept as one String, not a List. Splitting it into separate ids is left to
     * callers, and nothing here checks that it lines up with use_user_name_list.
     */
    private String use_user_id_list;
    private String asset_name;
    private Integer id;
    private Integer area_id;
    private Integer alteration_num;
    private Integer lend_num;
    /**
     * This is the only camelCase field in the class, so its accessors are getScrappingNum and
     * setScrappingNum, not getScrapping_num.
     */
    private Integer scrappingNum;
    private Integer asset_id;
    private String storage_place;
    private String asset_no;
    private String updated_date;
    /**
     * Dates here and in the audit fields are plain Strings with no parsing or format check, so any
     * text is accepted as given.
     */
    private String alteration_date;
    private String created_by;
    private String updated_by;
    private String created_date;
    private String use_dept_name;//使用部门
    private String use_user_name_list;
    /**
     * A raw Integer code; this class holds no mapping from the code to a name.
     */
    private Integer asset_status;

    public String getUse_dept_name() {
        return use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
        this.use_dept_name = use_dept_name;
    }

    public Integer getAlteration_num() {
        return alteration_num;
    }

    public void setAlteration_num(Integer alteration_num) {
        this.alteration_num = alteration_num;
    }

    public Integer getLend_num() {
        return lend_num;
    }

    public void setLend_num(Integer lend_num) {
        this.lend_num = lend_num;
    }

    public Integer getScrappingNum() {
        return scrappingNum;
    }

    public void setScrappingNum(Integer scrappingNum) {
        this.scrappingNum = scrappingNum;
    }

    public Integer getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(Integer asset_id) {
        this.asset_id = asset_id;
    }

    public String getAlteration_date() {
        return alteration_date;
    }

    public void setAlteration_date(String alteration_date) {
        this.alteration_date = alteration_date;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public String getStorage_place() {
        return storage_place;
    }

    public void setStorage_place(String storage_place) {
        this.storage_place = storage_place;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getUse_user_id_list() {
        return use_user_id_list;
    }

    public void setUse_user_id_list(String use_user_id_list) {
        this.use_user_id_list = use_user_id_list;
    }

    public Integer getAsset_status() {
        return asset_status;
    }

    public void setAsset_status(Integer asset_status) {

        this.asset_status = asset_status;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getUse_user_name_list() {
        return use_user_name_list;
    }

    public void setUse_user_name_list(String use_user_name_list) {
        this.use_user_name_list = use_user_name_list;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
