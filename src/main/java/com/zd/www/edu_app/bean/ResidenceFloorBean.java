/*
 * Groups a list of ResidenceDetailBean entries under one name; getList returns the stored list
 * itself, and that list is null until setList runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceFloorBean {
    private List<ResidenceDetailBean> list;
    private String name;

    public List<ResidenceDetailBean> getList() {
        return list;
    }

    public void setList(List<ResidenceDetailBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
