/*
 * One teacher entry: teacherId, teacherName and a departmentDuty string.
 */
package com.zd.www.edu_app.bean;

public class DutyList {
    /**
     * A single String, not a list of Duty objects; nothing here splits or builds it.
     */
    private String departmentDuty;
    /**
     * An int, so 0 until set.
     */
    private int teacherId;
    private String teacherName;

    public String getDepartmentDuty() {
        return departmentDuty;
    }

    public void setDepartmentDuty(String departmentDuty) {
        this.departmentDuty = departmentDuty;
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
}
