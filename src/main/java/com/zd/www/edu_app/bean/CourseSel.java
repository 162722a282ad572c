/*
 * Named group of CourseInfo entries with its own id; toString returns only the group name, and the
 * list is the same object passed to setList, null until then.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class CourseSel {
    private int id;
    private List<CourseInfo> list;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CourseInfo> getList() {
        return list;
    }

    public void setList(List<CourseInfo> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
