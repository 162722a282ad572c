/*
 * Holds display fields for one person as strings plus an int sex. The getters and setters follow
 * the field names exactly, including getMoblie and getPicture_path.
 */
package com.zd.www.edu_app.bean;

public class TeacherMobileInfo {
    private String duty;
    private String moblie;
    private String name;
    private String picture_path;
    /**
     * Primitive int, so an unset value reads as 0; the meaning of each number is not defined in
     * this class.
     */
    private int sex;

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
