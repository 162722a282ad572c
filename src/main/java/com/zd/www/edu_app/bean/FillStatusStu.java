/*
 * Records one person's id, name and fill_cnt count. Both ints default to 0, so a missing count
 * reads the same as a count of zero.
 */
package com.zd.www.edu_app.bean;

public class FillStatusStu {
    private int fill_cnt;
    private int id;
    private String name;

    public int getFill_cnt() {
        return fill_cnt;
    }

    public void setFill_cnt(int fill_cnt) {
        this.fill_cnt = fill_cnt;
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
