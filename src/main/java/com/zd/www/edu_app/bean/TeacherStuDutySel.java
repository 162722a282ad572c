/*
 * Collects four option lists: classes, courses, duties and grades. Courses and duties share one
 * element type. Each list is null until its setter runs, so callers should check before iterating.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TeacherStuDutySel {
    private List<ClassBean> classes;
    /**
     * Same element type as duties, so one handling path can serve both lists.
     */
    private List<IdNameBean> courses;
    private List<IdNameBean> duties;
    private List<GradeBean> grades;

    public List<ClassBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassBean> classes) {
        this.classes = classes;
    }

    public List<IdNameBean> getCourses() {
        return courses;
    }

    public void setCourses(List<IdNameBean> courses) {
        this.courses = courses;
    }

    public List<IdNameBean> getDuties() {
        return duties;
    }

    public void setDuties(List<IdNameBean> duties) {
        this.duties = duties;
    }

    public List<GradeBean> getGrades() {
        return grades;
    }

    public void setGrades(List<GradeBean> grades) {
        this.grades = grades;
    }
}
