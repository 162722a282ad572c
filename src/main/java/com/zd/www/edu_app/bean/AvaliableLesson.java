/*
 * Describes one lesson slot, with its class, course, date, week and rest-period names and their
 * ids, as independent get/set fields with no derived values.
 */
package com.zd.www.edu_app.bean;

public class AvaliableLesson {
    private int arrangeRestId;
    private int baseId;
    private int classId;
    /**
     * A string of its own next to the int classId; nothing here builds one from the other.
     */
    private String classKey;
    private String className;
    private int courseId;
    private String courseName;
    private String dayDate;
    /**
     * dayDate and dayDateStr are two separate strings; setting one never updates the other.
     */
    private String dayDateStr;
    /**
     * Unlike the other ids, id and resultId are strings, so comparing them takes equals rather
     * than ==.
     */
    private String id;
    private String lessonsRestName;
    private String resultId;
    /**
     * An int that reads 0 when never set; no range is checked.
     */
    private int week;
    /**
     * The rest-period names are stored next to arrangeRestId; no lookup ties the names to the id.
     */
    private String weekRestName;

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

    public String getClassKey() {
        return classKey;
    }

    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLessonsRestName() {
        return lessonsRestName;
    }

    public void setLessonsRestName(String lessonsRestName) {
        this.lessonsRestName = lessonsRestName;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getWeekRestName() {
        return weekRestName;
    }

    public void setWeekRestName(String weekRestName) {
        this.weekRestName = weekRestName;
    }
}
