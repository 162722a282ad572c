/*
 * Pairs display text with a nullable Integer value; toString returns only the text, which is null
 * until setText is called.
 */
package com.zd.www.edu_app.bean;

public class TextValueBean {
    private String text;
    private Integer value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
