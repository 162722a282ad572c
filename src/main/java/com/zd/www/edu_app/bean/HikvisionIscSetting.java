/*
 * Holds a campus id and a name; campus_id is a primitive int, so it reads 0 when never set.
 */
package com.zd.www.edu_app.bean;

public class HikvisionIscSetting {
    private int campus_id;
    private String name;

    public int getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(int campus_id) {
        this.campus_id = campus_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
