/*
 * Course entry whose Integer id stays null until set; the two-argument constructor takes the name
 * first, then the id, and toString returns the name.
 */
package com.zd.www.edu_app.bean;

public class Course4Exam {
    private Integer id;
    private String name;

    public Course4Exam() {
    }

    public Course4Exam(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
