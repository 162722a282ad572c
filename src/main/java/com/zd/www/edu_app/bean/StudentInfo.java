/*
 * Holds one student's record as plain mutable fields with a getter and setter for each, so callers
 * can fill or change it in any order. The two-argument constructor sets only name and id. Every
 * other field stays null, false or 0 until its setter runs. toString returns just the name, so
 * wherever the object is turned into text it shows as that name.
 */
package com.zd.www.edu_app.bean;

public class StudentInfo {
    private String class_name;
    private String grade_name;
    private boolean handled;
    /**
     * Boxed, unlike sex, so an unset id is null rather than 0. Unboxing it into an int while it is
     * unset throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String name_index;
    private String picture_path;
    /**
     * Also boxed, so it is null until set and must be checked before it is unboxed.
     */
    private Integer seat_no;
    private int sex;
    private String stu_class_duty_names;
    private String stu_duty_names;

    public StudentInfo() {
    }

    public StudentInfo(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_index() {
        return name_index;
    }

    public void setName_index(String name_index) {
        this.name_index = name_index;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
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

    public String getStu_class_duty_names() {
        return stu_class_duty_names;
    }

    public void setStu_class_duty_names(String stu_class_duty_names) {
        this.stu_class_duty_names = stu_class_duty_names;
    }

    public String getStu_duty_names() {
        return stu_duty_names;
    }

    public void setStu_duty_names(String stu_duty_names) {
        this.stu_duty_names = stu_duty_names;
    }

    /**
     * Returns name unchanged, including null when neither the constructor nor setName has set it.
     */
    @Override
    public String toString() {
        return name;
    }
}
