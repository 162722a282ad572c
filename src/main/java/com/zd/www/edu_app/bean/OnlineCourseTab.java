/*
 * Pairs a boolean manage flag with an int value; both default to false and 0 until their setters
 * run.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTab {
    private boolean manage;
    private int value;

    public boolean isManage() {
        return manage;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
