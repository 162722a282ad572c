/*
 * Groups a list of TeacherInfo entries under an int id and a name, all through plain getters and
 * setters. The list is null until setList runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TeacherDepartment {
    private int id;
    private List<TeacherInfo> list;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TeacherInfo> getList() {
        return list;
    }

    public void setList(List<TeacherInfo> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
