/*
 * Holds one fill record's detail: an abs text, course names, a teacher name and a boxed id, all
 * read and written through plain accessors.
 */
package com.zd.www.edu_app.bean;

public class StuFillDetail {
    private String abs;
    private String course_names;
    /**
     * The id is an Integer, so it is null rather than 0 until setId is called.
     */
    private Integer id;
    private String teacher_name;

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getCourse_names() {
        return course_names;
    }

    public void setCourse_names(String course_names) {
        this.course_names = course_names;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
