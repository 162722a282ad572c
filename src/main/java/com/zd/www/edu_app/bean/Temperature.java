/*
 * Holds one temperature record as plain mutable fields with getters and setters and no logic or
 * validation. Every value except id is a String, so temp and create_date are kept as text and are
 * never parsed or checked here.
 */
package com.zd.www.edu_app.bean;

public class Temperature {
    private String class_name;
    private String create_date;
    private String grade_name;
    /**
     * id is a primitive int, so a record whose id was never set reports 0 rather than null, and 0
     * cannot be told apart from a real id of 0.
     */
    private int id;
    private String relate_name;
    private String temp;
    private String type_str;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }
}
