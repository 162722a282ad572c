/*
 * Carries one teacher's entry as plain fields: the teacher's id and name, plus a projects string
 * and a projects_text string, with getters and setters that store and return values unchanged.
 */
package com.zd.www.edu_app.bean;

public class PhysicalInputAuthListItem {
    private String projects;
    /**
     * teacher_id is a primitive int, so an item that was never set reports 0 rather than null.
     */
    private int teacher_id;
    private String teacher_name;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    private String projects_text;

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getProjects_text() {
        return projects_text;
    }

    public void setProjects_text(String projects_text) {
        this.projects_text = projects_text;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }
}
