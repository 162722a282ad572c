/*
 * Carries a message, an element id and an ordering number. The ordering number is a primitive int
 * that reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class OACheckBean {
    private String msg;
    private String elementId;
    private int orderBy;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
