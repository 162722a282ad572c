/*
 * Holds an id, mobile, name and student_id as a mutable bean; both ids are primitive ints that
 * read 0 until set, so an unset link to a student looks the same as id 0.
 */
package com.zd.www.edu_app.bean;

public class Parent {
    private int id;
    private String mobile;
    private String name;
    private int student_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
