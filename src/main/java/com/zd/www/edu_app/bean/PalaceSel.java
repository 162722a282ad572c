/*
 * Pairs an id and name with a list of IdNameBean entries; the list getter returns the stored
 * reference, so edits through it change this object, and it stays null until setList runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PalaceSel {
    private int id;
    private List<IdNameBean> list;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<IdNameBean> getList() {
        return list;
    }

    public void setList(List<IdNameBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
