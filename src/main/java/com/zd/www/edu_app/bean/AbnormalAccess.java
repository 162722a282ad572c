/*
 * Holds one abnormal access record as plain fields, each with a matching getter and setter and no
 * logic. The _str fields hold ready-to-show text, and create_date is kept as a string, so nothing
 * here parses or formats it.
 */
package com.zd.www.edu_app.bean;

public class AbnormalAccess {
    private String access_type_str;
    private String class_name;
    /**
     * content_id is boxed and may stay null when the value is absent, whereas table_id below is a
     * primitive and reads 0 in that case.
     */
    private Integer content_id;
    private String create_date;
    private String grade_name;
    private String mark_type_str;
    /**
     * picture_path is stored as given; this class neither checks nor builds the path.
     */
    private String picture_path;
    private int table_id;

    public String getAccess_type_str() {
        return access_type_str;
    }

    public void setAccess_type_str(String access_type_str) {
        this.access_type_str = access_type_str;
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

    public String getMark_type_str() {
        return mark_type_str;
    }

    public void setMark_type_str(String mark_type_str) {
        this.mark_type_str = mark_type_str;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }
}
