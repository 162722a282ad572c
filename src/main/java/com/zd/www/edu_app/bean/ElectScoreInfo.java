/*
 * Holder for one score record: class, course and elective class names, a seat number, a school
 * year and term, a teacher list and a total score. All members are direct getters and setters.
 */
package com.zd.www.edu_app.bean;

public class ElectScoreInfo {
    private String class_name;
    private String course_name;
    private String electives_class_name;
    /**
     * As a primitive int, the seat number reads 0 when never set, unlike ElectiveStatListItem,
     * where seat_no is an Integer that can stay null.
     */
    private int electives_stu_seat_no;
    private String school_year_term;
    /**
     * The teacher list is a single string rather than a collection, so any splitting into separate
     * names is left to whoever reads the value.
     */
    private String teacher_name_list;
    /**
     * total_score is text rather than a number, so sorting or summing it needs a parse first, and
     * it may be null.
     */
    private String total_score;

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

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }

    public int getElectives_stu_seat_no() {
        return electives_stu_seat_no;
    }

    public void setElectives_stu_seat_no(int electives_stu_seat_no) {
        this.electives_stu_seat_no = electives_stu_seat_no;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getTeacher_name_list() {
        return teacher_name_list;
    }

    public void setTeacher_name_list(String teacher_name_list) {
        this.teacher_name_list = teacher_name_list;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }
}
