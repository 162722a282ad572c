/*
 * Pairs a value with a related value as two Strings, each read and replaced through plain
 * accessors.
 */
package com.zd.www.edu_app.bean;

public class SingleSelRelate {
    /**
     * Both fields stay null until set, and nothing checks that they are non-empty.
     */
    private String relateValue; private String value;
    public String getRelateValue() {
        return relateValue;
    }

    public void setRelateValue(String relateValue) {
        this.relateValue = relateValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
