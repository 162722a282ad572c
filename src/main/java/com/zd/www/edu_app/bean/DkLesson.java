/*
 * Holds one lesson record: class, teacher and course names with their ids, a day as two strings, a
 * week number and lessonsRestName. Every field is set and read on its own; no method keeps the ids
 * and names consistent.
 */
package com.zd.www.edu_app.bean;

public class DkLesson {
    /**
     * arrangeRestId, baseId, classId, resultId and teacherId are ints that read 0 until set, so
     * here 0 cannot be told apart from an unset id.
     */
    private int arrangeRestId;
    private int baseId;
    private int classId;
    private String className;
    private String courseName;
    /**
     * dayDate and dayDateStr are separate Strings; setting one leaves the other unchanged.
     */
    private String dayDate;
    private String dayDateStr;
    private String lessonsRestName;
    private int resultId;
    private int teacherId;
    private String teacherName;
    /**
     * A bare int with no range check.
     */
    private int week;

    public int getArrangeRestId() {
        return arrangeRestId;
    }

    public void setArrangeRestId(int arrangeRestId) {
        this.arrangeRestId = arrangeRestId;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Independent of classId; the bean holds whatever pair the caller sets.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getDayDateStr() {
        return dayDateStr;
    }

    public void setDayDateStr(String dayDateStr) {
        this.dayDateStr = dayDateStr;
    }

    public String getLessonsRestName() {
        return lessonsRestName;
    }

    public void setLessonsRestName(String lessonsRestName) {
        this.lessonsRestName = lessonsRestName;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Likewise independent of teacherId.
     */
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
