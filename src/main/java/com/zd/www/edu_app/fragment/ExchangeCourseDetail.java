/*
 * Holds one course-exchange record as plain mutable properties, each a private field with a public
 * getter and setter that read or write it with no checks or conversion. Nothing here validates
 * fields or links them to each other. Until a setter runs, int fields read as 0, the boolean as
 * false and String fields as null.
 */
package com.zd.www.edu_app.fragment;

public class ExchangeCourseDetail {

    /**
     * Field names mix camelCase and snake_case, and each accessor keeps its field's spelling after
     * get, set or is, so anything matching by property name sees these mixed forms as they stand.
     */
    private String auditRemark;  // 审核备注
    private String attachment_url;  // 附件链接
    private String attachment_name; // 附件名称
    private String audit_name;
    /**
     * Ids such as class_id are primitive int, so an unset value cannot be told apart from a real
     * 0.
     */
    private int class_id;
    private String c_teacher_name;
    private String a_arrange_resk_name;
    /**
     * audit_status holds a number and audit_status_str a separate String; setting one never
     * updates the other, so both must be set to stay consistent.
     */
    private int audit_status;
    private int school_year;
    /**
     * exchange_type and exchange_type_str are an independent pair in the same way as the audit
     * status fields.
     */
    private int exchange_type;
    private int area_id;
    private String weekRestName; // 时间段名称
    /**
     * apply_date and apply_date_str are two independent Strings; neither setter derives or
     * reformats the other.
     */
    private String apply_date;
    private int class_type;
    private int project_id;
    private String a_teacher_name;
    private String a_lessons_date;  // 上课日期
    private int id;
    private int c_teacher_id;
    private String exchange_type_str;
    private int a_course_id;
    private int a_arrange_rest_id;
    /**
     * audit_date_str has no raw date companion here, unlike apply_date.
     */
    private String audit_date_str;
    private String apply_reason;    // 申请理由
    private String auditTeacherNames;
    private int a_teacher_id;
    private String add_name;
    private int schedule_id;
    /**
     * Because of the leading underscore, the accessors are get_apply_reason_title and
     * set_apply_reason_title, and JavaBean decapitalization keeps the underscore in the property
     * name.
     */
    private String _apply_reason_title;  // 申请理由标题
    private String content; // 课程内容
    /**
     * time_type and time_type_str are another number and text pair with no link between them.
     */
    private int time_type;
    private String _content_title;  // 课程内容标题
    private String a_course_name;
    private String apply_teacher_name;
    private int add_id;
    private int apply_teacher_id;
    private int grade_id;
    /**
     * can_del is a primitive boolean, so it is false until set, and its getter uses the is prefix.
     */
    private boolean can_del;
    private String apply_date_str;
    private String class_name;
    /**
     * a_result_id is a String while every other id field is an int, so it can be null and compares
     * as text.
     */
    private String a_result_id;
    private String audit_status_str;
    private int a_week;
    private String time_type_str;
    private int school_term;
    private String grade_name;


    /**
     * Each getter returns the stored reference itself, so a caller sees exactly what the last
     * setter passed in, including null.
     */
    public String getAuditRemark() {
        return auditRemark;
    }

    /**
     * Each setter overwrites the field with no null, empty or range check.
     */
    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAudit_name() {
        return audit_name;
    }

    public void setAudit_name(String audit_name) {
        this.audit_name = audit_name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getC_teacher_name() {
        return c_teacher_name;
    }

    public void setC_teacher_name(String c_teacher_name) {
        this.c_teacher_name = c_teacher_name;
    }

    /**
     * The accessor names copy the field spelling a_arrange_resk_name exactly, so they do not
     * follow the a_arrange_rest_id naming.
     */
    public String getA_arrange_resk_name() {
        return a_arrange_resk_name;
    }

    public void setA_arrange_resk_name(String a_arrange_resk_name) {
        this.a_arrange_resk_name = a_arrange_resk_name;
    }

    /**
     * Returns the raw number; the text form comes only from getAudit_status_str.
     */
    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(int exchange_type) {
        this.exchange_type = exchange_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getWeekRestName() {
        return weekRestName;
    }

    public void setWeekRestName(String weekRestName) {
        this.weekRestName = weekRestName;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getA_teacher_name() {
        return a_teacher_name;
    }

    public void setA_teacher_name(String a_teacher_name) {
        this.a_teacher_name = a_teacher_name;
    }

    public String getA_lessons_date() {
        return a_lessons_date;
    }

    public void setA_lessons_date(String a_lessons_date) {
        this.a_lessons_date = a_lessons_date;
    }

    /**
     * Returns 0 when no id was set, the same value as a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getC_teacher_id() {
        return c_teacher_id;
    }

    public void setC_teacher_id(int c_teacher_id) {
        this.c_teacher_id = c_teacher_id;
    }

    public String getExchange_type_str() {
        return exchange_type_str;
    }

    public void setExchange_type_str(String exchange_type_str) {
        this.exchange_type_str = exchange_type_str;
    }

    public int getA_course_id() {
        return a_course_id;
    }

    public void setA_course_id(int a_course_id) {
        this.a_course_id = a_course_id;
    }

    public int getA_arrange_rest_id() {
        return a_arrange_rest_id;
    }

    public void setA_arrange_rest_id(int a_arrange_rest_id) {
        this.a_arrange_rest_id = a_arrange_rest_id;
    }

    public String getAudit_date_str() {
        return audit_date_str;
    }

    public void setAudit_date_str(String audit_date_str) {
        this.audit_date_str = audit_date_str;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public String getAuditTeacherNames() {
        return auditTeacherNames;
    }

    public void setAuditTeacherNames(String auditTeacherNames) {
        this.auditTeacherNames = auditTeacherNames;
    }

    public int getA_teacher_id() {
        return a_teacher_id;
    }

    public void setA_teacher_id(int a_teacher_id) {
        this.a_teacher_id = a_teacher_id;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    /**
     * The getter name keeps the field's leading underscore instead of using a camelCase form.
     */
    public String get_apply_reason_title() {
        return _apply_reason_title;
    }

    public void set_apply_reason_title(String _apply_reason_title) {
        this._apply_reason_title = _apply_reason_title;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    /**
     * Same underscore naming as get_apply_reason_title, here for the content title field.
     */
    public String get_content_title() {
        return _content_title;
    }

    public void set_content_title(String _content_title) {
        this._content_title = _content_title;
    }

    public String getA_course_name() {
        return a_course_name;
    }

    public void setA_course_name(String a_course_name) {
        this.a_course_name = a_course_name;
    }

    public String getApply_teacher_name() {
        return apply_teacher_name;
    }

    public void setApply_teacher_name(String apply_teacher_name) {
        this.apply_teacher_name = apply_teacher_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getApply_teacher_id() {
        return apply_teacher_id;
    }

    public void setApply_teacher_id(int apply_teacher_id) {
        this.apply_teacher_id = apply_teacher_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean.
     */
    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
    }

    public String getApply_date_str() {
        return apply_date_str;
    }

    public void setApply_date_str(String apply_date_str) {
        this.apply_date_str = apply_date_str;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getAudit_status_str() {
        return audit_status_str;
    }

    public void setAudit_status_str(String audit_status_str) {
        this.audit_status_str = audit_status_str;
    }

    public int getA_week() {
        return a_week;
    }

    public void setA_week(int a_week) {
        this.a_week = a_week;
    }

    /**
     * Returns null when unset, unlike the int id getters, which return 0.
     */
    public String getA_result_id() {
        return a_result_id;
    }

    public void setA_result_id(String a_result_id) {
        this.a_result_id = a_result_id;
    }

    public String getTime_type_str() {
        return time_type_str;
    }

    public void setTime_type_str(String time_type_str) {
        this.time_type_str = time_type_str;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public String getGrade_name() {
        return grade_name;
    }

    /**
     * As with every setter here, the value is stored as given, and grade_name is not kept in step
     * with grade_id.
     */
    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
