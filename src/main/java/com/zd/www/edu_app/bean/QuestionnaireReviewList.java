/*
 * Holds one questionnaire entry as plain fields with a getter and setter for each, and has no
 * other logic. Every value is stored exactly as it is set: the dates stay as text, and the numeric
 * status sits next to its display text without any check that the two agree.
 */
package com.zd.www.edu_app.bean;

public class QuestionnaireReviewList {
    /**
     * Start and end dates are kept as unparsed strings, so any ordering or range check has to
     * parse them first.
     */
    private String end_date;
    private int id;
    private String name;
    private String scope_name;
    private String start_date;
    /**
     * The code keeps this field and status_name separately, and nothing updates one when the other
     * changes.
     */
    private int status;
    private String status_name;
    private String title;
    /**
     * This is a primitive field, so when it is never set it reads as 0 rather than as absent.
     */
    private int total;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScope_name() {
        return scope_name;
    }

    public void setScope_name(String scope_name) {
        this.scope_name = scope_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
