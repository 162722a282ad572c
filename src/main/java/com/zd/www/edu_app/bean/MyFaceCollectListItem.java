/*
 * Holds one face collection task row: grade and class names, a responsible user, teacher names,
 * begin and end times, an id, a progress value and a list of Student entries. Everything is stored
 * as set, with no checks or derived values. The id, progress and studentList fields have the same
 * names and types as in MyFaceCollectProgress, so data read from one can be copied field by field
 * into the other.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyFaceCollectListItem {
    /**
     * beginTime and endTime are Strings, so comparing or ordering them needs parsing elsewhere.
     */
    private String beginTime;
    private String className;
    private String dutyUserName;
    private String endTime;
    private String gradeName;
    private int id;
    /**
     * progress is text rather than a number; nothing here computes it from studentList.
     */
    private String progress;
    /**
     * Null until set; the getter returns the held list itself, so changes to it show through this
     * item.
     */
    private List<Student> studentList;
    /**
     * teacherNames is a single String, not a list, even when several teachers apply.
     */
    private String teacherNames;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDutyUserName() {
        return dutyUserName;
    }

    public void setDutyUserName(String dutyUserName) {
        this.dutyUserName = dutyUserName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }

    public String getTeacherNames() {
        return teacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        this.teacherNames = teacherNames;
    }
}
