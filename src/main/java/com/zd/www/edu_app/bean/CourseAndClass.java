package com.zd.www.edu_app.bean;

public class CourseAndClass {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
