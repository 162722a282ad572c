/*
 * Carries one row of an abnormal-access list: student, grade and class names, a creation date, a
 * picture path and several numeric codes. Each field has a plain getter and setter, and no value
 * is checked.
 */
package com.zd.www.edu_app.bean;

public class StuAbnormalAccessListItem {
    /**
     * The boxed codes, such as access_type, mark_type and recognize_type, stay null when never
     * set, so callers that unbox them to int must check for null first.
     */
    private Integer access_type;
    private String class_name;
    private Integer content_id;
    /**
     * The date is kept as the raw String it was given; nothing here parses it or checks its
     * format.
     */
    private String create_date;
    private String grade_name;
    private Integer mark_type;
    private String picture_path;
    private Integer recognize_type;
    private String student_name;
    /**
     * table_id is a primitive, unlike the boxed codes above, so it reads 0 rather than null when
     * unset.
     */
    private int table_id;

    public Integer getAccess_type() {
        return access_type;
    }

    public void setAccess_type(Integer access_type) {
        this.access_type = access_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public Integer getMark_type() {
        return mark_type;
    }

    public void setMark_type(Integer mark_type) {
        this.mark_type = mark_type;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public Integer getRecognize_type() {
        return recognize_type;
    }

    public void setRecognize_type(Integer recognize_type) {
        this.recognize_type = recognize_type;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }
}
