/*
 * Describes one account entry with an area name, id, name and type, each with a getter and setter
 * and no logic.
 */
package com.zd.www.edu_app.bean;

public class MultAccontStruct {
    private String area_name;
    private int id;
    private String name;
    /**
     * type is a bare int that reads 0 when unset; no range check is applied here.
     */
    private int type;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
