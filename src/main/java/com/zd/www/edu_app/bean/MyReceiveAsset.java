/*
 * Holds one asset receipt record: the asset's name, type text, unit, receive number and storage
 * place, who applied, which teacher and department use it, and the audit status, auditor and audit
 * date. Every field is a String with a plain getter and setter, so the dates, statuses and the
 * quantity all stay as the text they were set to. Nothing checks that an audit date exists when an
 * audit status is set, or that the quantity is numeric.
 */
package com.zd.www.edu_app.bean;

public class MyReceiveAsset {
    /**
     * apply_user_name, teacher_name and audit_user_name are three separate names; none is derived
     * from another.
     */
    private String apply_user_name;
    private String asset_name;
    /**
     * asset_type_text is display text; no type code is kept.
     */
    private String asset_type_text;
    /**
     * The audit and receive dates are text with a _text suffix, so comparing them needs parsing
     * elsewhere.
     */
    private String audit_date_text;
    /**
     * audit_status_text is free text with no fixed set of values enforced here.
     */
    private String audit_status_text;
    private String audit_user_name;
    private String receive_date_text;
    /**
     * receive_number is a String, so arithmetic on quantities needs parsing first, and a
     * non-numeric value is accepted as is.
     */
    private String receive_number;
    /**
     * storage_place is free text stored as given.
     */
    private String storage_place;
    private String teacher_name;
    /**
     * unit is stored as text beside receive_number; nothing links the two.
     */
    private String unit;
    /**
     * use_dept_name is a department name only; no department id is stored.
     */
    private String use_dept_name;

    public String getApply_user_name() {
        return apply_user_name;
    }

    public void setApply_user_name(String apply_user_name) {
        this.apply_user_name = apply_user_name;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getAsset_type_text() {
        return asset_type_text;
    }

    public void setAsset_type_text(String asset_type_text) {
        this.asset_type_text = asset_type_text;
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

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
    }

    public String getReceive_date_text() {
        return receive_date_text;
    }

    public void setReceive_date_text(String receive_date_text) {
        this.receive_date_text = receive_date_text;
    }

    public String getReceive_number() {
        return receive_number;
    }

    public void setReceive_number(String receive_number) {
        this.receive_number = receive_number;
    }

    public String getStorage_place() {
        return storage_place;
    }

    public void setStorage_place(String storage_place) {
        this.storage_place = storage_place;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUse_dept_name() {
        return use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
        this.use_dept_name = use_dept_name;
    }
}
