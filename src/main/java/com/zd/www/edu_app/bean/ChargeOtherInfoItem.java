/*
 * One titled entry with an int id and string type, value and required fields. required is a String
 * rather than a boolean, so callers compare its text instead of testing a flag.
 */
package com.zd.www.edu_app.bean;

public class ChargeOtherInfoItem {
    private int id;
    private String required;
    private String title;
    private String type;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores whatever text is given, with no check against type or required.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
