/*
 * Holds one operation log entry for an asset as plain mutable state, each field read and replaced
 * only through its getter and setter. The record keeps both a plain and an HTML form of the old
 * and new details, and a numeric operation type beside a text form; no method derives one from the
 * other, so each pair must be set separately. With no constructor declared, ints start at 0 and
 * every reference field at null.
 */
package com.zd.www.edu_app.bean;

public class AssetAlterationLog {
    /**
     * table_content_id and experiment_record_id are typed Object, so callers must check and cast
     * what they get back; both are null until set.
     */
    private Object table_content_id;
    private String note;
    /**
     * operation_type and operation_type_str are independent: calling setOperation_type(2) leaves
     * operation_type_str as it was, which is null on a fresh object.
     */
    private int operation_type;
    private String new_detail;
    private String operation_by;
    private String operation_source;
    /**
     * operation_date is a plain String that is never parsed, so its format is whatever the setter
     * received.
     */
    private String operation_date;
    private int asset_id;
    private int area_id;
    private String old_detail;
    private String operation_type_str;
    private String asset_name;
    private Object experiment_record_id;
    /**
     * old_detail_html is stored apart from old_detail; setting the plain text does not produce
     * this HTML form, and the same holds for new_detail and new_detail_html.
     */
    private String old_detail_html;
    /**
     * id is a String here, while asset_id, area_id and operation_user_id are ints, so comparing
     * them needs a conversion.
     */
    private String id;
    /**
     * alteration_id_list is one String; this class never splits it into separate ids.
     */
    private String alteration_id_list;
    private int operation_user_id;
    private String new_detail_html;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public String getNew_detail() {
        return new_detail;
    }

    public void setNew_detail(String new_detail) {
        this.new_detail = new_detail;
    }

    public String getOperation_by() {
        return operation_by;
    }

    public void setOperation_by(String operation_by) {
        this.operation_by = operation_by;
    }

    public String getOperation_source() {
        return operation_source;
    }

    public void setOperation_source(String operation_source) {
        this.operation_source = operation_source;
    }

    public String getOperation_date() {
        return operation_date;
    }

    public void setOperation_date(String operation_date) {
        this.operation_date = operation_date;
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

    public String getOld_detail() {
        return old_detail;
    }

    public void setOld_detail(String old_detail) {
        this.old_detail = old_detail;
    }

    public String getOperation_type_str() {
        return operation_type_str;
    }

    public void setOperation_type_str(String operation_type_str) {
        this.operation_type_str = operation_type_str;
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

    public String getOld_detail_html() {
        return old_detail_html;
    }

    public void setOld_detail_html(String old_detail_html) {
        this.old_detail_html = old_detail_html;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlteration_id_list() {
        return alteration_id_list;
    }

    public void setAlteration_id_list(String alteration_id_list) {
        this.alteration_id_list = alteration_id_list;
    }

    public int getOperation_user_id() {
        return operation_user_id;
    }

    public void setOperation_user_id(int operation_user_id) {
        this.operation_user_id = operation_user_id;
    }

    public String getNew_detail_html() {
        return new_detail_html;
    }

    public void setNew_detail_html(String new_detail_html) {
        this.new_detail_html = new_detail_html;
    }
}
