/*
 * Mutable record of one student's place in an elective class, kept as private fields that each
 * have a plain getter and setter with no checks or derived values. Unlike ElectivesInfo it does
 * not implement Parcelable. Unset ints read as 0 and unset strings as null, so a 0 cannot be told
 * apart from a value that was never set.
 */
package com.zd.www.edu_app.bean;

public class ElectivesStudentInfo {

    /**
     * electives_state and status_text are set separately. Nothing here derives the text from the
     * number, so the two stay consistent only if the caller sets both.
     */
    private int electives_state;
    private String stu_grade_name;
    private String no;
    private String stu_class_name;
    private String add_date;
    private int stu_class_id;
    private int publish_id;
    /**
     * class_id, stu_class_id and electives_class_id are three independent ints here, and none is
     * copied into another.
     */
    private int class_id;
    private int sex;
    /**
     * seat_no and electives_stu_seat_no are kept apart, each with its own setter.
     */
    private int seat_no;
    private String mobile;
    private int school_year;
    private int area_id;
    private int add_id;
    private int stu_id;
    /**
     * student_name and stu_name are two independent fields, so setting one leaves the other as it
     * was.
     */
    private String student_name;
    private int school_term;
    private int electives_class_id;
    private String stu_name;
    private int id;
    private String status_text;
    private int electives_stu_seat_no;
    private String electives_class_name;

    public int getElectives_state() {
        return electives_state;
    }

    public void setElectives_state(int electives_state) {
        this.electives_state = electives_state;
    }

    public String getStu_grade_name() {
        return stu_grade_name;
    }

    public void setStu_grade_name(String stu_grade_name) {
        this.stu_grade_name = stu_grade_name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStu_class_name() {
        return stu_class_name;
    }

    public void setStu_class_name(String stu_class_name) {
        this.stu_class_name = stu_class_name;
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

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getElectives_stu_seat_no() {
        return electives_stu_seat_no;
    }

    public void setElectives_stu_seat_no(int electives_stu_seat_no) {
        this.electives_stu_seat_no = electives_stu_seat_no;
    }

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }
}
