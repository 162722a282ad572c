/*
 * Course row with its own id, a name and a subject_id; both ids are ints and read 0 until set.
 */
package com.zd.www.edu_app.bean;

public class CourseInfo {
    private int id;
    private String name;
    private int subject_id;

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

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }
}
