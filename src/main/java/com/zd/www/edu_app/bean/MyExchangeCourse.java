/*
 * Carries one course-exchange application record as a mutable bean: teachers, course, class,
 * grade, term, schedule, audit state and attachment details, plus ready-made display strings. Each
 * accessor only reads or writes its own field, and no field is derived from another. As a result,
 * numeric codes and their *_str or name labels, and the two deletion flags, agree only if whoever
 * fills the bean sets both. Numeric fields are primitive int and flags are primitive boolean, so
 * an unset one reads as 0 or false, which cannot be told apart from a real zero or false; strings
 * start as null.
 */
package com.zd.www.edu_app.bean;

public class MyExchangeCourse {

    /**
     * An unset school year reads as 0, as does every int field here, so this bean cannot
     * distinguish a missing value from zero.
     */
    private int school_year;
    /**
     * This code is paired with exchange_type_str only by name; setting the code does not refresh
     * the label.
     */
    private int exchange_type;
    private int area_id;
    /**
     * Camel-case names such as weekRestName and indexNum sit beside underscore names. Accessor
     * names follow each field name as written, so bean properties come out in both styles.
     */
    private String weekRestName;
    /**
     * Both apply_date and apply_date_str are strings set separately; neither is parsed from or
     * formatted into the other here.
     */
    private String apply_date;
    private int class_type;
    private int project_id;
    private String a_teacher_name;
    private String a_lessons_date;
    private int id;
    /**
     * c_teacher_id, a_teacher_id and apply_teacher_id are three separate ids, each with its own
     * name field. The bean never checks that an id and its name describe the same teacher.
     */
    private int c_teacher_id;
    private String exchange_type_str;
    private int a_course_id;
    private int a_arrange_rest_id;
    private String audit_date_str;
    private String apply_reason;
    private int a_teacher_id;
    private String add_name;
    /**
     * schedule_id, project_id, grade_id and class_id are plain int ids with no range check, so any
     * value, including a negative one, is stored as given.
     */
    private int schedule_id;
    /**
     * The leading underscore carries into get_apply_reason_title and set_apply_reason_title, so
     * bean introspection names this property _apply_reason_title; _content_title is handled the
     * same way.
     */
    private String _apply_reason_title;
    private int time_type;
    private String _content_title;
    private String a_course_name;
    private String apply_teacher_name;
    private String content;
    private int add_id;
    private int apply_teacher_id;
    /**
     * audit_status_str is not computed from this code, so after changing the status a caller must
     * also set the matching label.
     */
    private int audit_status;
    private int grade_id;
    /**
     * This flag is separate from canDelete further down, and each has its own accessor (isCan_del
     * and isCanDelete). Neither updates the other, so code must read the flag that its source
     * actually fills.
     */
    private boolean can_del;
    private String apply_date_str;
    private String class_name;
    private String audit_status_str;
    private int indexNum;
    private int a_week;
    /**
     * This id is stored as a String although the other ids here are int, so it keeps whatever text
     * is supplied, including null, with no numeric check.
     */
    private String a_result_id;
    private String time_type_str;
    private int school_term;
    /**
     * grade_name and class_name are free text kept apart from grade_id and class_id, so a name can
     * be present while its id is still 0.
     */
    private String grade_name;
    private String a_arrange_resk_name;
    private String c_teacher_name;
    private int class_id;
    /**
     * This is a stored flag, not computed from apply_date, a_lessons_date or any other date field,
     * so it is only as current as the value last set.
     */
    private boolean overdue;//是否过期;
    /**
     * attachment_name and attachment_url are set separately, so one may be null while the other is
     * filled.
     */
    private String attachment_name; //附件名;
    private String attachment_url;  //  附件的url;

    private boolean canDelete;


    /**
     * This is the getter for canDelete, not can_del; isCan_del reads the other flag.
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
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

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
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

    public String getA_arrange_resk_name() {
        return a_arrange_resk_name;
    }

    public void setA_arrange_resk_name(String a_arrange_resk_name) {
        this.a_arrange_resk_name = a_arrange_resk_name;
    }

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

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getA_week() {
        return a_week;
    }

    public void setA_week(int a_week) {
        this.a_week = a_week;
    }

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

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
