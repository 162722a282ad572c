/*
 * Holds one attendance record for a student, tying a date, week and attendance type to a class,
 * course, elective class or residence, together with the school year and term and who added and
 * last updated the entry. All numeric fields are boxed Integer, so each can be null until it is
 * set. Every accessor stores or returns its field unchanged, and paired fields such as course_id
 * and course_name, or type and type_text, are separate values that nothing keeps consistent.
 */
package com.zd.www.edu_app.bean;

public class Attendance {
    /**
     * Because every number here is an Integer, unboxing a getter result into an int, for example
     * int c = getClass_id(), throws NullPointerException when the field was never set.
     */
    private Integer class_id;
    private Integer table_id;
    private Integer id;
    private Integer week;
    private String date;
    /**
     * The attendance type appears in three independent fields: the Integer type, type_text, and
     * attendance_type_str further down; setting one leaves the others unchanged.
     */
    private Integer type;
    private String type_text;
    /**
     * The id and name of the lesson or rest slot are set separately; the name is not looked up
     * from the id.
     */
    private Integer lessons_rest_id;
    private String lessons_rest_name;


    private Integer student_id;
    /**
     * add_date, date and last_update_date are all unparsed strings, so their format and order are
     * not checked by this class.
     */
    private String add_date;
    private Integer area_id;

    private String student_name;
    private String grade_name;
    private String class_name;
    private Integer class_type;
    private Integer school_year;
    private Integer school_term;
    private Integer grade_id;

    /**
     * course_id is an Integer while curriculum_id below is a String, so the two ids are not
     * interchangeable without conversion.
     */
    private Integer course_id;
    private String course_name;
    private Integer electives_class_id;
    private String electives_class_name;

    /**
     * Residence fields sit beside the class, course and elective fields; nothing here requires any
     * one of these groups to be filled in or forbids filling several.
     */
    private Integer residence_id;
    private String residence_name;



    /**
     * Both last_update_name and update_name exist with their own accessors and are never copied
     * into each other, so a reader must know which one the source filled.
     */
    private Integer last_update_id;
    private String last_update_name;
    private String last_update_date;

    private Integer add_id;
    private String add_name;

    private Integer content_id;
    private String curriculum_id;
    private String reason_for_leave;
    private String attendance_type_str;
    private String update_name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Integer getClass_id() {
        return class_id;
    }

    public void setClass_id(Integer class_id) {
        this.class_id = class_id;
    }

    public Integer getLessons_rest_id() {
        return lessons_rest_id;
    }

    public void setLessons_rest_id(Integer lessons_rest_id) {
        this.lessons_rest_id = lessons_rest_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTable_id() {
        return table_id;
    }

    public void setTable_id(Integer table_id) {
        this.table_id = table_id;
    }

    public Integer getSchool_year() {
        return school_year;
    }

    public void setSchool_year(Integer school_year) {
        this.school_year = school_year;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public Integer getClass_type() {
        return class_type;
    }

    public void setClass_type(Integer class_type) {
        this.class_type = class_type;
    }

    public Integer getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(Integer grade_id) {
        this.grade_id = grade_id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * week_text is separate from the Integer week; neither is converted from the other, and the
     * field itself is declared below these accessors.
     */
    public String getWeek_text() {
        return week_text;
    }

    public void setWeek_text(String week_text) {
        this.week_text = week_text;
    }

    private String week_text;
    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Integer getLast_update_id() {
        return last_update_id;
    }

    public void setLast_update_id(Integer last_update_id) {
        this.last_update_id = last_update_id;
    }

    public String getLast_update_date() {
        return last_update_date;
    }

    public void setLast_update_date(String last_update_date) {
        this.last_update_date = last_update_date;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public String getReason_for_leave() {
        return reason_for_leave;
    }

    public void setReason_for_leave(String reason_for_leave) {
        this.reason_for_leave = reason_for_leave;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public Integer getStudent_id() {
        return student_id;
    }

    public void setStudent_id(Integer student_id) {
        this.student_id = student_id;
    }

    public String getCurriculum_id() {
        return curriculum_id;
    }

    public void setCurriculum_id(String curriculum_id) {
        this.curriculum_id = curriculum_id;
    }

    public String getLast_update_name() {
        return last_update_name;
    }

    public void setLast_update_name(String last_update_name) {
        this.last_update_name = last_update_name;
    }

    public String getLessons_rest_name() {
        return lessons_rest_name;
    }

    public void setLessons_rest_name(String lessons_rest_name) {
        this.lessons_rest_name = lessons_rest_name;
    }

    public Integer getSchool_term() {
        return school_term;
    }

    public void setSchool_term(Integer school_term) {
        this.school_term = school_term;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    public Integer getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(Integer residence_id) {
        this.residence_id = residence_id;
    }

    public String getAttendance_type_str() {
        return attendance_type_str;
    }

    public void setAttendance_type_str(String attendance_type_str) {
        this.attendance_type_str = attendance_type_str;
    }

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }

    public Integer getElectives_class_id() {
        return electives_class_id;
    }

    public void setElectives_class_id(Integer electives_class_id) {
        this.electives_class_id = electives_class_id;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }

    /**
     * Plain accessors for week_rest_name, whose field is declared at the end of the class; it is
     * independent of week and week_text.
     */
    public String getWeek_rest_name() {
        return week_rest_name;
    }

    public void setWeek_rest_name(String week_rest_name) {
        this.week_rest_name = week_rest_name;
    }

    private String week_rest_name;
}
