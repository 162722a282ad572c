package com.zd.www.edu_app.bean;

/**
 * One row of a weekly timetable. order holds the row's label, and each of the seven day fields
 * holds that row's text for one weekday, all as strings. The fields are declared alphabetically,
 * not in week order, and a day that is never set reads back as null.
 */
public class weekSchedule {
    private String fri;
    private String mon;
    private String order;
    private String sat;
    private String sun;
    private String thu;
    private String tue;
    private String wed;

    public String getFri() {
        return fri;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getThu() {
        return thu;
    }

    public void setThu(String thu) {
        this.thu = thu;
    }

    public String getTue() {
        return tue;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public String getWed() {
        return wed;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }
}
