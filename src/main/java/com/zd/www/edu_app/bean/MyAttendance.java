/*
 * Holds one attendance record as text: the course, elective class, residence and rest-period
 * names, the attendance type, its display text, a date, and who added and last updated it. Every
 * field is a String with a getter and setter and no parsing, so dates and types arrive and leave
 * as the text they were set to.
 */
package com.zd.www.edu_app.bean;

public class MyAttendance {
    private String add_name;
    /**
     * attendance_type and type_text are separate Strings; setting one never updates the other.
     */
    private String attendance_type;
    private String course_name;
    /**
     * The date is stored as text, so sorting or comparing records by date needs parsing elsewhere.
     */
    private String date;
    /**
     * The course, elective class, residence and rest names are independent; a record may fill any
     * subset and leave the rest null.
     */
    private String electives_class_name;
    private String lessons_rest_name;
    private String residence_name;
    private String type_text;
    /**
     * add_name and update_name are separate fields, so a record can carry a different adder and
     * updater.
     */
    private String update_name;

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(String attendance_type) {
        this.attendance_type = attendance_type;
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

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }

    public String getLessons_rest_name() {
        return lessons_rest_name;
    }

    public void setLessons_rest_name(String lessons_rest_name) {
        this.lessons_rest_name = lessons_rest_name;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }
}
