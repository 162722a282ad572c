/*
 * Describes one attendance record for a student, with its class, grade, course, date, rest period
 * and type, plus can_delete and can_modify flags, as plain get/set fields with no logic.
 */
package com.zd.www.edu_app.bean;

public class AttendanceRecordItem {
    /**
     * Both flags are stored as given and default to false, so a record whose flags were never set
     * reads as neither deletable nor modifiable.
     */
    private boolean can_delete;
    private boolean can_modify;
    /**
     * The ids and the matching names are stored side by side; nothing here looks one up from the
     * other, so the caller sets both.
     */
    private int class_id;
    private String class_name;
    private int course_id;
    private String course_name;
    /**
     * Kept as a string, with no parsing or format check.
     */
    private String date;
    private String grade_name;
    private int id;
    private String lessons_rest_name;
    private String student_name;
    /**
     * Boxed, so it is null until set; unboxing a null type into an int throws a
     * NullPointerException.
     */
    private Integer type;

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public boolean isCan_modify() {
        return can_modify;
    }

    public void setCan_modify(boolean can_modify) {
        this.can_modify = can_modify;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLessons_rest_name() {
        return lessons_rest_name;
    }

    public void setLessons_rest_name(String lessons_rest_name) {
        this.lessons_rest_name = lessons_rest_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
