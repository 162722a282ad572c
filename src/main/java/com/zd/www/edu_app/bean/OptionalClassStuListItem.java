/*
 * Holds one row of a student list for an elective class as mutable fields with direct getters and
 * setters and no logic. Field names keep snake_case. Several values appear twice under different
 * names, for example stu_name and student_name, seat_no and electives_stu_seat_no, and id and
 * stu_id. Each copy is stored separately and nothing keeps the two in step, so callers must read
 * the one their source actually filled.
 */
package com.zd.www.edu_app.bean;

public class OptionalClassStuListItem {
    /**
     * The int ids default to 0, so an unset id cannot be told apart from a real 0. Only the two
     * seat numbers are Integer and can be null.
     */
    private int electives_class_id;
    private String electives_class_name;
    /**
     * electives_stu_seat_no and seat_no are Integer, so assigning either to an int unboxes it and
     * throws NullPointerException if it was never set.
     */
    private Integer electives_stu_seat_no;
    private int stu_id;
    private String student_name;
    private String no;
    /**
     * sex is a bare int code, and this class gives its values no meaning.
     */
    private int sex;
    private String mobile;
    private int stu_class_id;
    private String stu_class_name;
    private String stu_grade_name;
    /**
     * school_year and school_term are ints that default to 0, so a missing term reads the same as
     * a term numbered 0.
     */
    private int school_year;
    private int school_term;
    private int area_id;
    private String add_date;
    private String update_date;
    private int add_id;
    private int publish_id;
    /**
     * class_id, electives_class_id and stu_class_id are three separate ints, and the class does
     * not tie any of them to the others.
     */
    private int class_id;
    private int id;
    private String stu_name;
    private Integer seat_no;
    /**
     * total_score is a String, so sorting or summing scores needs parsing first. A non-numeric
     * value fails at that parsing step, not when it is set here.
     */
    private String total_score;
    private int electives_state;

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

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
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

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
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

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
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

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }
}
