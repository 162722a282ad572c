/*
 * Holds one elective course plan for auditing as mutable fields exposed through plain getters and
 * setters, with no validation or derivation. Numeric codes such as plan_status and course_type sit
 * beside text fields such as plan_status_text and course_type_name, which the class never fills
 * from the codes. Grade data is held twice, under snake_case and camelCase names, so whoever
 * builds an instance decides which fields are populated and must keep paired fields consistent.
 */
package com.zd.www.edu_app.bean;

public class OptionalCourse2Audit {
    /**
     * All int fields default to 0 and all boolean fields to false, so a missing value cannot be
     * told apart from a real 0 or false.
     */
    private int id;
    private int plan_status;
    /**
     * grade_object and gradeObject are distinct fields with distinct accessors, getGrade_object
     * and getGradeObject, and writing one leaves the other unchanged. The same holds for
     * grade_type_object and gradeTypeObject.
     */
    private String grade_object;
    private int exploit_type;
    private int subject_id;
    private int course_type;
    private String grade_type_object;
    private int course_id;
    private String course_name;
    private int index_no;
    /**
     * period and credit are ints, so fractional values cannot be held. A value such as 1.5 would
     * have to be rounded before it is set.
     */
    private int period;
    private int credit;
    private int plan_count;
    /**
     * teacher_id is a String while classroom_id, course_id and subject_id are ints, so teacher ids
     * must be compared as strings.
     */
    private String teacher_id;
    private String teacher_name;
    private int classroom_id;
    private String classroom_name;
    /**
     * apt_allow_mod and classroom_allow_mod are primitive booleans, so their getters use the is
     * prefix and return false when never set.
     */
    private boolean apt_allow_mod;
    private boolean classroom_allow_mod;
    /**
     * confirm_date and confirm_date_text are stored apart, as are add_date and add_date_text. No
     * formatting links them, so updating a date leaves its text stale until the text is set too.
     */
    private String confirm_date;
    private String confirm_date_text;
    private boolean use_status;
    private String add_date;
    /**
     * exm_date is kept as a String, so ordering or comparing exam dates needs parsing first.
     */
    private String exm_date;
    /**
     * evaluate_type, method, chapter and detail are stored exactly as given, with no length or
     * format check.
     */
    private String evaluate_type;
    private String method;
    private String chapter;
    private String detail;
    private String use_status_text;
    private String out_side_name;
    /**
     * out_side and out_side_name are set separately, and nothing clears the name when the flag is
     * false.
     */
    private boolean out_side;
    private String add_date_text;
    private int area_id;
    private int add_id;
    /**
     * plan_use_status is an int code while use_status is a boolean. They are independent fields
     * with separate accessors, and changing one does not affect the other.
     */
    private int plan_use_status;
    private String plan_status_text;
    private String subject_name;
    private String gradeObject;
    private String gradeTypeObject;
    private String add_name;
    private String course_type_name;

    public int getPlan_use_status() {
        return plan_use_status;
    }

    public void setPlan_use_status(int plan_use_status) {
        this.plan_use_status = plan_use_status;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getGrade_object() {
        return grade_object;
    }

    public void setGrade_object(String grade_object) {
        this.grade_object = grade_object;
    }

    public String getPlan_status_text() {
        return plan_status_text;
    }

    public void setPlan_status_text(String plan_status_text) {
        this.plan_status_text = plan_status_text;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public boolean isApt_allow_mod() {
        return apt_allow_mod;
    }

    public void setApt_allow_mod(boolean apt_allow_mod) {
        this.apt_allow_mod = apt_allow_mod;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public boolean isUse_status() {
        return use_status;
    }

    public void setUse_status(boolean use_status) {
        this.use_status = use_status;
    }

    public String getUse_status_text() {
        return use_status_text;
    }

    public void setUse_status_text(String use_status_text) {
        this.use_status_text = use_status_text;
    }

    public String getAdd_date_text() {
        return add_date_text;
    }

    public void setAdd_date_text(String add_date_text) {
        this.add_date_text = add_date_text;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getExploit_type() {
        return exploit_type;
    }

    public void setExploit_type(int exploit_type) {
        this.exploit_type = exploit_type;
    }

    public String getGradeTypeObject() {
        return gradeTypeObject;
    }

    public void setGradeTypeObject(String gradeTypeObject) {
        this.gradeTypeObject = gradeTypeObject;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public boolean isOut_side() {
        return out_side;
    }

    public void setOut_side(boolean out_side) {
        this.out_side = out_side;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGradeObject() {
        return gradeObject;
    }

    public void setGradeObject(String gradeObject) {
        this.gradeObject = gradeObject;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public String getConfirm_date_text() {
        return confirm_date_text;
    }

    public void setConfirm_date_text(String confirm_date_text) {
        this.confirm_date_text = confirm_date_text;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public boolean isClassroom_allow_mod() {
        return classroom_allow_mod;
    }

    public void setClassroom_allow_mod(boolean classroom_allow_mod) {
        this.classroom_allow_mod = classroom_allow_mod;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(int plan_count) {
        this.plan_count = plan_count;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getIndex_no() {
        return index_no;
    }

    public void setIndex_no(int index_no) {
        this.index_no = index_no;
    }

    public String getGrade_type_object() {
        return grade_type_object;
    }

    public void setGrade_type_object(String grade_type_object) {
        this.grade_type_object = grade_type_object;
    }

    public int getPlan_status() {
        return plan_status;
    }

    public void setPlan_status(int plan_status) {
        this.plan_status = plan_status;
    }

    public String getExm_date() {
        return exm_date;
    }

    public void setExm_date(String exm_date) {
        this.exm_date = exm_date;
    }

    public String getConfirm_date() {
        return confirm_date;
    }

    public void setConfirm_date(String confirm_date) {
        this.confirm_date = confirm_date;
    }

    public String getClassroom_name() {
        return classroom_name;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public String getEvaluate_type() {
        return evaluate_type;
    }

    public void setEvaluate_type(String evaluate_type) {
        this.evaluate_type = evaluate_type;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOut_side_name() {
        return out_side_name;
    }

    public void setOut_side_name(String out_side_name) {
        this.out_side_name = out_side_name;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
