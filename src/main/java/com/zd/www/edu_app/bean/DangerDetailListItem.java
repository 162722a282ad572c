/*
 * Carries one record with no logic, each field behind a plain getter and setter. Most field names
 * use the same snake_case spelling as the keys they hold, mixed with camelCase fields such as
 * indexNum, totalNum, canDel, normalUse and scrapping. Several fields are declared further down,
 * each directly above its own accessors. Primitive int fields read 0 when never set, while Integer
 * and Double fields read null and throw NullPointerException if a caller unboxes them without a
 * check.
 */
package com.zd.www.edu_app.bean;

public class DangerDetailListItem {
    /**
     * Primitive int: an unset area id reads as 0, which cannot be told apart from a real 0.
     */
    private int area_id;
    /**
     * Typed as Object, so it holds whatever the filler supplies, whether a string, number, nested
     * map or null; callers must check its runtime type before casting.
     */
    private Object material_no;
    /**
     * Integer rather than int, unlike experiment_count, so a missing count stays null.
     */
    private Integer asset_count;
    private int asset_type;
    private int multi_area_id;
    private String material_size;
    private int id;
    private String material_name;
    private Object standard_code;
    /**
     * Like material_no, kept as Object; the ids are not split or converted here, so that is left
     * to the caller.
     */
    private Object experiment_type_ids;
    private int experiment_count;
    private String material_unit;
    private int asset_type_id;
    private String asset_type_name;
    private Object experiment_type_names;
    private String multi_area_name;
    private int indexNum;
    /**
     * The Double quantities totalNum, normalUse and scrapping are boxed, and no sum or relation
     * between them is computed or checked in this class.
     */
    private Double totalNum;
    private boolean canDel;
    /**
     * Stored independently of asset_type_id and asset_type_name; nothing here keeps the three in
     * step.
     */
    private String asset_type_id_name;
    private Double scrapping;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAsset_type_id_name() {
        return asset_type_id_name;
    }

    public void setAsset_type_id_name(String asset_type_id_name) {
        this.asset_type_id_name = asset_type_id_name;
    }

    public int getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(int asset_type_id) {
        this.asset_type_id = asset_type_id;
    }

    public Object getMaterial_no() {
        return material_no;
    }

    public void setMaterial_no(Object material_no) {
        this.material_no = material_no;
    }

    /**
     * Returns the boxed value as is; assigning it to an int when it is null throws
     * NullPointerException.
     */
    public Integer getAsset_count() {
        return asset_count;
    }

    public void setAsset_count(Integer asset_count) {
        this.asset_count = asset_count;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public int getMulti_area_id() {
        return multi_area_id;
    }

    public void setMulti_area_id(int multi_area_id) {
        this.multi_area_id = multi_area_id;
    }

    public String getMaterial_size() {
        return material_size;
    }

    public void setMaterial_size(String material_size) {
        this.material_size = material_size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public Object getStandard_code() {
        return standard_code;
    }

    public void setStandard_code(Object standard_code) {
        this.standard_code = standard_code;
    }

    public Object getExperiment_type_ids() {
        return experiment_type_ids;
    }

    public void setExperiment_type_ids(Object experiment_type_ids) {
        this.experiment_type_ids = experiment_type_ids;
    }

    public String getMaterial_unit() {
        return material_unit;
    }

    public void setMaterial_unit(String material_unit) {
        this.material_unit = material_unit;
    }


    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    /**
     * Declared mid-class, like created_by, classify_code, updated_by, min_configuration,
     * normalUse, created_date, updated_date and number_check below; field order has no effect on
     * access, so these behave the same as the fields at the top.
     */
    private Object max_configuration;

    public Object getMax_configuration() {
        return max_configuration;
    }

    public void setMax_configuration(Object max_configuration) {
        this.max_configuration = max_configuration;
    }

    public int getExperiment_count() {
        return experiment_count;
    }

    public void setExperiment_count(int experiment_count) {
        this.experiment_count = experiment_count;
    }

    public String getAsset_type_name() {
        return asset_type_name;
    }

    public void setAsset_type_name(String asset_type_name) {
        this.asset_type_name = asset_type_name;
    }

    public Object getExperiment_type_names() {
        return experiment_type_names;
    }

    public void setExperiment_type_names(Object experiment_type_names) {
        this.experiment_type_names = experiment_type_names;
    }

    public String getMulti_area_name() {
        return multi_area_name;
    }

    public void setMulti_area_name(String multi_area_name) {
        this.multi_area_name = multi_area_name;
    }

    private String created_by;

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    private Object classify_code;

    public Object getClassify_code() {
        return classify_code;
    }

    public void setClassify_code(Object classify_code) {
        this.classify_code = classify_code;
    }

    public Double getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Double totalNum) {
        this.totalNum = totalNum;
    }

    private String updated_by;

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    private Object min_configuration;

    public Object getMin_configuration() {
        return min_configuration;
    }

    public void setMin_configuration(Object min_configuration) {
        this.min_configuration = min_configuration;
    }

    private Double normalUse;

    public Double getNormalUse() {
        return normalUse;
    }

    public void setNormalUse(Double normalUse) {
        this.normalUse = normalUse;
    }

    /**
     * Dates stay as raw strings with no parsing or format check, so any ordering or arithmetic on
     * them needs parsing by the caller.
     */
    private String created_date;

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    private String updated_date;

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    private boolean number_check;

    /**
     * The is prefix makes bean-style mappers expose this as a property named number_check.
     */
    public boolean isNumber_check() {
        return number_check;
    }

    public void setNumber_check(boolean number_check) {
        this.number_check = number_check;
    }

    public Double getScrapping() {
        return scrapping;
    }

    public void setScrapping(Double scrapping) {
        this.scrapping = scrapping;
    }
}
