/*
 * Holds one list entry with an id, a course name, a teacher name and introduction, and a sex code,
 * as plain fields with accessors.
 */
package com.zd.www.edu_app.bean;

public class TutorListItem {
    private String course_name;
    private int id;
    /**
     * sex is kept as a raw int code that defaults to 0; nothing here maps it to text, so any
     * mapping lives with the caller.
     */
    private int sex;
    private String teacher_introduce;
    private String teacher_name;

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTeacher_introduce() {
        return teacher_introduce;
    }

    public void setTeacher_introduce(String teacher_introduce) {
        this.teacher_introduce = teacher_introduce;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
