/*
 * Holds an id and a type_name. toString returns type_name, so any toString-based display shows
 * just the name, or null if none was set.
 */
package com.zd.www.edu_app.bean;

public class QuestionType {
    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    @Override
    public String toString() {
        return type_name;
    }
}
