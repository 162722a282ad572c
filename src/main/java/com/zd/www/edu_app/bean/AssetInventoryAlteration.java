/*
 * Holds one inventory change record for an asset as plain mutable state. Each private field has a
 * matching getter and setter that read or overwrite it directly, with no validation, conversion or
 * copying. Nothing here computes or cross-checks values. Paired fields such as lend_num and
 * lend_number, or alteration_num and alteration_number, agree only if the caller sets both. An
 * instance is usable as soon as it is constructed: unset int and double fields read as 0, and
 * unset reference fields read as null.
 */
package com.zd.www.edu_app.bean;

public class AssetInventoryAlteration {
    /**
     * Kept as a String with no parsing, so the date format is whatever the caller supplied.
     * Sorting or comparing these as text gives date order only if every record uses the same
     * fixed-width format.
     */
    private String alteration_date;
    private int area_id;
    private int asset_id;
    private String asset_name;
    private String asset_no;
    private int asset_status;
    private String created_by;
    private String created_date;
    /**
     * Declared as Object, so the getter returns exactly what was set, or null. A caller must check
     * the runtime type before casting, because a wrong cast fails with ClassCastException at the
     * caller, not here.
     */
    private Object dept_duty_id_list;
    private Object dept_duty_name_list;
    private Object experiment_record_id;
    private int id;
    /**
     * Primitive int, so it reads 0 when never set and cannot show "missing". It is stored apart
     * from lend_number below, and neither setter touches the other field.
     */
    private int lend_num;
    /**
     * Boxed Double, so null means never set. This differs from lend_num, where an unset value
     * looks the same as a real zero.
     */
    private Double lend_number;
    private Object note;
    private Object parent_id;
    /**
     * Boxed like lend_number, so it can be null. Assigning the getter's result to a plain double
     * unboxes it and throws NullPointerException when nothing was set.
     */
    private Double scrappingNum;
    private String storage_place;
    private Object storage_place_id;
    private Object storage_place_type;
    private Object table_content_id;
    private String updated_by;
    private String updated_date;
    private Object use_dept_id;
    private String use_dept_name;
    private Object use_user_id;
    private Object use_user_id_list;
    private Object use_user_name;
    private String use_user_name_list;
    /**
     * Primitive double, so it reads 0.0 rather than null when unset. A value such as 2.5 fits
     * here, but alteration_num below can hold only whole numbers. Nothing copies or rounds one
     * into the other.
     */
    private double alteration_number;
    private int alteration_num;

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

    /**
     * Returns the boxed value as stored. Code like "double n = getLend_number();" throws
     * NullPointerException when the field was never assigned.
     */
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

    public Object getUse_user_id_list() {
        return use_user_id_list;
    }

    /**
     * Stores the reference it is given. If a mutable list is passed in, later changes to that list
     * show through getUse_user_id_list, because no copy is taken.
     */
    public void setUse_user_id_list(Object use_user_id_list) {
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

    /**
     * Returns 0.0 for a record whose alteration amount was never set. Callers cannot tell that
     * apart from a real zero change.
     */
    public double getAlteration_number() {
        return alteration_number;
    }

    public void setAlteration_number(double alteration_number) {
        this.alteration_number = alteration_number;
    }

    public int getAlteration_num() {
        return alteration_num;
    }

    /**
     * Writes only the int field. A caller that also uses alteration_number must set it separately,
     * for example 3 here and 3.0 there.
     */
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
}
