/*
 * Holds one student's membership in a student society (社团): who the student is, which society and
 * campus id it belongs to, the duty held with its display text, and the audit state with its text,
 * dates and auditing teacher. Each private field has one get/set pair (is/set for the boolean)
 * that stores and returns the value untouched, with no checks or derived values. Numeric codes and
 * their *_text labels are separate fields, and nothing here keeps them in step, so whoever fills
 * one must also fill the other.
 */
package com.zd.www.edu_app.bean;

public class AssocMember {
    /**
     * The int fields default to 0 and the boolean to false until set, so a 0 id or state cannot be
     * told apart from a value that was never filled in.
     */
    private int assoc_status;
    private int assoc_id;
    private int  area_id;
    private int  id;
    private int  assoc_duty;//职务
    private String  assoc_duty_text;
    private int  audit_user_id;//审核老师id
    /**
     * audit_state is a bare numeric code; its readable form is stored separately in
     * audit_state_text and is never computed from this value.
     */
    private int  audit_state;

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    private String  grade_class_name;
    /**
     * Read through isCan_audit, the boolean getter form, so JavaBeans introspection reports the
     * property as can_audit rather than is_can_audit.
     */
    private boolean  can_audit;//是否可以审核
    private int stu_id;
    private String  stu_name;
    /**
     * Like audited_date and stu_apply_date, this date is a plain String; it is not parsed or
     * format-checked on set or get.
     */
    private String  updated_date;//申请日期
    private String  assoc_name;//社团名称
    private String  audit_state_text;  //审核概要
    private String  stu_phone;
    private String  stu_apply_date; //加入社团日期
    private String  audited_date; //审核日期
    private String  updated_by; //审核人姓名
    /**
     * Held as an int, so any leading zeros in the number are lost and values are limited to the
     * int range.
     */
    private int  seat_no; //学号
    private String  class_name; //班级名称
    /**
     * This is the only boxed number in the class, so unlike the int fields it can be null;
     * assigning getRelation_oa_id() to an int when it is null throws NullPointerException.
     */
    private Integer  relation_oa_id; //OA关联标识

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

    public Integer getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(Integer relation_oa_id) {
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

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
