package com.zd.www.edu_app.bean;

public class LessonRest {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
