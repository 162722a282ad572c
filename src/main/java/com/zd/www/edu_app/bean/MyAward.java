/*
 * Holds one award row: an int id, a project name and the award date as text.
 */
package com.zd.www.edu_app.bean;

public class MyAward {
    /**
     * The date is a String; no format or ordering is applied here.
     */
    private String award_date;
    private int id;
    private String project_name;

    public String getAward_date() {
        return award_date;
    }

    public void setAward_date(String award_date) {
        this.award_date = award_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
