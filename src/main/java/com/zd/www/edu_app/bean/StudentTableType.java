/*
 * Pairs a text with an int value. Both are free-form, and value reads 0 until setValue runs.
 */
package com.zd.www.edu_app.bean;

public class StudentTableType {
    private String text;
    private int value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
