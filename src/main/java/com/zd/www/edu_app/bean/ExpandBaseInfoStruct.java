/*
 * Represents a named entry with a String id and a child list of BaseInfoStruct items, giving a
 * two-level parent and child grouping. toString returns name, so the entry displays by its name.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;

public class ExpandBaseInfoStruct {
    private String id;
    private String name;
    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class; it stays null
     * until set.
     */
    private ArrayList<BaseInfoStruct> subList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<BaseInfoStruct> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<BaseInfoStruct> subList) {
        this.subList = subList;
    }

    @Override
    public String toString() {
        return name;
    }
}
