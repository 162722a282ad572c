/*
 * Pairs display text with a string value; toString returns the text alone, so the value never
 * shows in string form.
 */
package com.zd.www.edu_app.bean;

public class TextValue2 {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
