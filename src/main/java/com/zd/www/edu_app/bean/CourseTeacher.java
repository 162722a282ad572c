/*
 * Links one course to one teacher, each by id and name.
 */
package com.zd.www.edu_app.bean;

public class CourseTeacher {
    private int courseId;
    private String courseName;
    /**
     * The int ids read 0 until set.
     */
    private int teacherId;
    private String teacherName;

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

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        // Course name followed by the teacher name in full-width brackets: course "A" and teacher
        // "B" give "A（B）"; an unset name appears as the text "null".
        return courseName + "（" + teacherName + "）";
    }
}
