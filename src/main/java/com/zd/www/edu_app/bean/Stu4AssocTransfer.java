/*
 * Holds one student's association application record: ids, audit state, duty, contact and dates,
 * as mutable fields with pass-through accessors. Several int codes come with a separate text
 * field, and no setter keeps a code and its text in step. toString yields only the student name,
 * so anything that turns this object into text shows nothing else.
 */
package com.zd.www.edu_app.bean;

public class Stu4AssocTransfer {
    /**
     * assoc_id, stu_id, area_id, audit_user_id, relation_oa_id and id are ints that read 0 when
     * unset, so an unset id cannot be told from a stored 0.
     */
    private int assoc_id;
    /**
     * audit_state and audit_state_text are set separately, and changing the int does not refresh
     * the text.
     */
    private int audit_state;
    /**
     * assoc_duty pairs with assoc_duty_text in the same unlinked way, so both must be set together
     * to stay consistent.
     */
    private int assoc_duty;
    private String audit_state_text;
    private int area_id;
    /**
     * can_audit reads false until set, so a record whose flag was never filled in looks not
     * auditable.
     */
    private boolean can_audit;
    private int stu_id;
    /**
     * audited_date, stu_apply_date and updated_date are Strings with no format check.
     */
    private String audited_date;
    private String assoc_duty_text;
    private int audit_user_id;
    /**
     * assoc_status is an int with no matching text field here.
     */
    private int assoc_status;
    /**
     * stu_phone is a String, so leading zeros and separators are kept as given.
     */
    private String stu_phone;
    private String stu_apply_date;
    private int relation_oa_id;
    private String updated_by;
    private String stu_name;
    private int id;
    private String updated_date;
    private String grade_class_name;
    private String assoc_name;

    /**
     * Returns stu_name unchanged, so the result is null when the name was never set.
     */
    @Override
    public String toString() {
        return stu_name;
    }

    public int getAssoc_id() {
        return assoc_id;
    }

    public void setAssoc_id(int assoc_id) {
        this.assoc_id = assoc_id;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public int getAssoc_duty() {
        return assoc_duty;
    }

    public void setAssoc_duty(int assoc_duty) {
        this.assoc_duty = assoc_duty;
    }

    public String getAudit_state_text() {
        return audit_state_text;
    }

    public void setAudit_state_text(String audit_state_text) {
        this.audit_state_text = audit_state_text;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean isCan_audit() {
        return can_audit;
    }

    public void setCan_audit(boolean can_audit) {
        this.can_audit = can_audit;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getAudited_date() {
        return audited_date;
    }

    public void setAudited_date(String audited_date) {
        this.audited_date = audited_date;
    }

    public String getAssoc_duty_text() {
        return assoc_duty_text;
    }

    public void setAssoc_duty_text(String assoc_duty_text) {
        this.assoc_duty_text = assoc_duty_text;
    }

    public int getAudit_user_id() {
        return audit_user_id;
    }

    public void setAudit_user_id(int audit_user_id) {
        this.audit_user_id = audit_user_id;
    }

    public int getAssoc_status() {
        return assoc_status;
    }

    public void setAssoc_status(int assoc_status) {
        this.assoc_status = assoc_status;
    }

    public String getStu_phone() {
        return stu_phone;
    }

    public void setStu_phone(String stu_phone) {
        this.stu_phone = stu_phone;
    }

    public String getStu_apply_date() {
        return stu_apply_date;
    }

    public void setStu_apply_date(String stu_apply_date) {
        this.stu_apply_date = stu_apply_date;
    }

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }
}
