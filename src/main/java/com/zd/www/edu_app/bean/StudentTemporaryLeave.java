/*
 * Holds one temporary leave record as plain fields with matching getters and setters: a begin and
 * end time, class ids and names, student type ids and names, and a note. Nothing is parsed,
 * checked or derived, so each setter stores its argument as given and each getter returns it
 * unchanged.
 */
package com.zd.www.edu_app.bean;

public class StudentTemporaryLeave {

    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly without the accessors. Until set, id reads 0 and every String reads null, and the
     * time Strings keep whatever format they were given.
     */
    int id;
    String beginTime;
    String endTime;
    String classIdList;
    String classNameList;
    String studentTypeIdList;
    String studentTypeNameList;
    String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClassIdList() {
        return classIdList;
    }

    public void setClassIdList(String classIdList) {
        this.classIdList = classIdList;
    }

    public String getClassNameList() {
        return classNameList;
    }

    public void setClassNameList(String classNameList) {
        this.classNameList = classNameList;
    }

    public String getStudentTypeIdList() {
        return studentTypeIdList;
    }

    public void setStudentTypeIdList(String studentTypeIdList) {
        this.studentTypeIdList = studentTypeIdList;
    }

    public String getStudentTypeNameList() {
        return studentTypeNameList;
    }

    public void setStudentTypeNameList(String studentTypeNameList) {
        this.studentTypeNameList = studentTypeNameList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
