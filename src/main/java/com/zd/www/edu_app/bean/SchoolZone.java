/*
 * Holds a zone's numeric id and its name, each stored as given.
 */
package com.zd.www.edu_app.bean;

public class SchoolZone {
    private int id;
    /**
     * The accessor getZone_name keeps the underscore, so the bean property is zone_name.
     */
    private String zone_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }
}
