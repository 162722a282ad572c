/*
 * Pairs a course with a class: class id and name, course id, name and cover, and teacher name.
 */
package com.zd.www.edu_app.bean;

/**
 * Its fields match same-named fields of OnlineCourseListItem, but the two classes are unrelated
 * types.
 */
public class OnlineCourse4Enroll {
    /**
     * classId and courseId are primitives, so an unset one reads 0 and looks the same as an id of
     * 0.
     */
    private int classId;
    private String className;
    /**
     * courseCover is stored as text and is not loaded or checked here.
     */
    private String courseCover;
    private int courseId;
    private String courseName;
    private String teacherName;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
