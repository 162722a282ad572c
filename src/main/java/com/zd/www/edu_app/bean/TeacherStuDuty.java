/*
 * Describes one row through plain getters and setters. It holds class, grade, course and duty
 * names, a mobile, a name, a seat number, and sex both as an int and as text. course_names and
 * duty_names are each one String, not a list. The int sex and sex_text are separate fields, and
 * nothing here keeps them consistent.
 */
package com.zd.www.edu_app.bean;

public class TeacherStuDuty {
    private String class_name;
    private String course_names;
    private String duty_names;
    private String grade_name;
    private String mobile;
    private String name;
    /**
     * Boxed, unlike sex, so a row without a seat number holds null; check before unboxing into an
     * int.
     */
    private Integer seat_no;
    private int sex;
    private String sex_text;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCourse_names() {
        return course_names;
    }

    public void setCourse_names(String course_names) {
        this.course_names = course_names;
    }

    public String getDuty_names() {
        return duty_names;
    }

    public void setDuty_names(String duty_names) {
        this.duty_names = duty_names;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSex_text() {
        return sex_text;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }
}
