/*
 * Flat record of one student entry: two integer ids, a seat number, a sex code, a student number
 * and name, grade and class names, and a creation date string.
 */
package com.zd.www.edu_app.bean;

public class MyTutorStu {
    private String class_name;
    private String created_date;
    private String grade_name;
    /**
     * id and stu_id are distinct fields; both default to 0 when unset, so 0 cannot be told from a
     * missing value.
     */
    private int id;
    private int seat_no;
    /**
     * sex is kept as a raw int code; no mapping to text lives here, so display code must translate
     * it.
     */
    private int sex;
    private int stu_id;
    private String stu_name;
    /**
     * stu_no is a String, not a number, so leading zeros or letters survive exactly as given.
     */
    private String stu_no;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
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

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }
}
