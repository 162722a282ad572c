/*
 * Holds one person record as a mutable bean: identity, contact, plate and face path strings, begin
 * and end dates as text, and coded sex and type values each paired with a display string. Getters
 * and setters pass values through unchanged, and the coded values and their strings are stored
 * independently, so nothing keeps them in step. Dates stay strings, so no check that begin_date
 * precedes end_date happens here.
 */
package com.zd.www.edu_app.bean;

public class Outsider {
    private String begin_date;
    private String belong_unit;
    private String end_date;
    private String face_path;
    private int id;
    private String identity_no;
    private String mobile;
    private String name;
    private String plate_no;
    /**
     * sex and type are boxed Integers that read null until set, unlike the primitive id, which
     * reads 0; unboxing a null one throws NullPointerException.
     */
    private Integer sex;
    /**
     * sexStr is not derived from sex, so a caller setting sex must also set sexStr if both are
     * read.
     */
    private String sexStr;
    private Integer type;
    private String typeStr;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getBelong_unit() {
        return belong_unit;
    }

    public void setBelong_unit(String belong_unit) {
        this.belong_unit = belong_unit;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFace_path() {
        return face_path;
    }

    public void setFace_path(String face_path) {
        this.face_path = face_path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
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

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
