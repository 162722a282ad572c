/*
 * Pairs a student id with a name; toString returns the name, so text rendering of the object shows
 * it, or null when unset.
 */
package com.zd.www.edu_app.bean;

public class AuthClassScheduleStu {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
