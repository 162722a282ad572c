/*
 * Holds one entry for a school rest: its id and name, the order date, content and a status.
 */
package com.zd.www.edu_app.bean;

public class CustomRestPlaceInfo {
    private String content;
    /**
     * A String date, stored without parsing.
     */
    private String orderDate;
    /**
     * An int id reading 0 until set; schoolRestName is a separate field and is not looked up from
     * it.
     */
    private int schoolRestId;
    private String schoolRestName;
    /**
     * An unconstrained int; any value can be set.
     */
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getSchoolRestId() {
        return schoolRestId;
    }

    public void setSchoolRestId(int schoolRestId) {
        this.schoolRestId = schoolRestId;
    }

    public String getSchoolRestName() {
        return schoolRestName;
    }

    public void setSchoolRestName(String schoolRestName) {
        this.schoolRestName = schoolRestName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
