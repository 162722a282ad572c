package com.zd.www.edu_app.bean;

/**
 * Pairs two primitive ints, type and value, with plain accessors; both read 0 when never set.
 */
public class ValueNameBean {
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
