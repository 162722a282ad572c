/*
 * Holds one row of a student's selected-course study list: the student, the elective class,
 * publish and plan ids, names, dates and a seat number. Each private field is read and written
 * directly by its getter and setter, with no checks or derived values. Most numeric fields are
 * primitive int, so a missing value reads as 0 rather than null, while electives_stu_seat_no is
 * the one boxed Integer and can be null.
 */
package com.zd.www.edu_app.bean;

//已选课程学习列表
public class OptionalCourseStudy
{
    /**
     * Any int is accepted, and an instance whose state was never set reads 0, which is neither of
     * the values listed beside the field.
     */
    private int electives_state;//1加入批次;2导入课表
    private String add_date;
    private int stu_class_id;//2,
    private int publish_id;//12,
    private String course_name;//"本科目的计划名称加:__年级__",
    /**
     * Stored as ready-made text; the class keeps no numeric audit state, so nothing maps between a
     * code and this label here.
     */
    private String audit_state_text;//"待审核",
    private String teacher_name_list;//"教学班老师名称列表",
    private int school_year;//1
    private int area_id;//1,
    private String lessons_date;//"选课日期",
    private int add_id;//1,
    private int stu_id;//1,
    private String class_room_name;//"选课教室名称",
    /**
     * Kept apart from school_year and school_term; the String is neither built from nor checked
     * against those two ints.
     */
    private String school_year_term;
    private int school_term;//1
    /**
     * Set separately from electives_class_name and never cross-checked against it, so the id and
     * name can disagree if a caller sets only one.
     */
    private int electives_class_id;

    private String electives_class_name;//选课班名称
    private String stu_name;//学生名称
    private int id;//2832,
    /**
     * The only boxed number in the class, so a missing seat stays null; unboxing it to int without
     * a check throws NullPointerException.
     */
    private Integer electives_stu_seat_no;//45,
    private String class_name;//："课程名称 +主教学班名称",
    private int plan_id;//"选课计划id"

    /**
     * Like the other int getters, returns 0 when the field was never set, so an unset value cannot
     * be told apart from an explicit 0.
     */
    public int getElectives_state() {
        return electives_state;
    }

    public void setElectives_state(int electives_state) {
        this.electives_state = electives_state;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getStu_class_id() {
        return stu_class_id;
    }

    public void setStu_class_id(int stu_class_id) {
        this.stu_class_id = stu_class_id;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getAudit_state_text() {
        return audit_state_text;
    }

    public void setAudit_state_text(String audit_state_text) {
        this.audit_state_text = audit_state_text;
    }

    public String getTeacher_name_list() {
        return teacher_name_list;
    }

    public void setTeacher_name_list(String teacher_name_list) {
        this.teacher_name_list = teacher_name_list;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getLessons_date() {
        return lessons_date;
    }

    public void setLessons_date(String lessons_date) {
        this.lessons_date = lessons_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getElectives_class_id() {
        return electives_class_id;
    }

    public void setElectives_class_id(int electives_class_id) {
        this.electives_class_id = electives_class_id;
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

    public Integer getElectives_stu_seat_no() {
        return electives_stu_seat_no;
    }

    public void setElectives_stu_seat_no(Integer electives_stu_seat_no) {
        this.electives_stu_seat_no = electives_stu_seat_no;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }
}
