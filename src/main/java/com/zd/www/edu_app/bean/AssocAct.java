/*
 * Carries one association activity entry: which association and student it concerns, who audits
 * it, its audit and association status codes, the apply and audit dates as plain strings, and an
 * indexNum helper field. All of it is reached through simple getters and setters with no checks or
 * derived values.
 */
package com.zd.www.edu_app.bean;

public class AssocAct {
    private int id;
    private int assoc_id;
    private int audit_user_id;
    /**
     * 学校id
     */
    private int area_id;
    /**
     * 关联的学生ID
     */
    private int stu_id;
    private String stu_name;
    /**
     * Primitive int, so it reads 0 when unset.
     */
    private int relation_oa_id;
    /**
     * Stored without any range check, and 0 by default.
     */
    private int audit_state;
    /**
     * Kept separately from audit_state. Setting one never changes the other.
     */
    private int assoc_status;
    private String activity_name;
    private String apply_date;
    private String audited_date;
    private String assoc_name;
    //辅助字段
    private int indexNum;

    /**
     * Returns the helper number as set. Nothing in this class assigns or orders it.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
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

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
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

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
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

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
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

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }
}
