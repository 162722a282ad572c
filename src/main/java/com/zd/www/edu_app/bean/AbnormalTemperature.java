/*
 * Holds one abnormal-temperature record as plain get/set pairs; no method checks, converts or
 * derives any value, so each getter returns exactly what its setter last stored.
 */
package com.zd.www.edu_app.bean;

public class AbnormalTemperature {
    private String class_name;
    private String create_date;
    private String grade_name;
    private String relate_name;
    /**
     * Kept as text, not as a number, so any numeric comparison has to parse it first.
     */
    private String temp;
    private int type;
    /**
     * Boxed, unlike type: it is null until set, and unboxing it into an int then throws a
     * NullPointerException, whereas type reads 0.
     */
    private Integer user_type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }
}
