/*
 * Holds an id, a name, and begin and end dates kept as strings; the accessors assign and return
 * the fields directly.
 */
package com.zd.www.edu_app.bean;

public class ElecPublishInfo {
    /**
     * The dates stay as text, so nothing here checks their format or that begin comes before end.
     */
    private String begin_date;
    private String end_date;
    private int id;
    private String name;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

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
}
