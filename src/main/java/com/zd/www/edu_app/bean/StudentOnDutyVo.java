/*
 * Carries a week number together with student names and ids, both held as single strings rather
 * than lists. The class does no splitting and no checking of how the two strings correspond.
 */
package com.zd.www.edu_app.bean;

public class StudentOnDutyVo {
    private String studentNames;
    private int week;
    private String studentIds;

    public String getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(String studentNames) {
        this.studentNames = studentNames;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }
}
