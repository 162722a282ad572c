/*
 * Carries one attendance record as flat fields: attendance type, class, course, grade, rest name,
 * student name, a date kept as text and an int type. Every value is stored as given, with no
 * parsing or validation, so the date string keeps whatever form it was set in.
 */
package com.zd.www.edu_app.bean;

public class GroupAttedance {
    /**
     * Accessor names follow these snake_case fields (getAttendance_type and so on), so renaming a
     * field and its accessors together changes the bean property name seen by anything that reads
     * by name.
     */
    private String attendance_type;
    private String class_name;
    private String course_name;
    private String date;
    private String grade_name;
    private String lessons_rest_name;
    private String student_name;
    /**
     * A primitive int, so an unset type reads 0 rather than null, unlike every string field above.
     */
    private int type;

    public String getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(String attendance_type) {
        this.attendance_type = attendance_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
