/*
 * Holds one attendance setting: a begin and end date, grade ids with their names, a numeric type
 * with its text, and for each weekday a raw String paired with a matching Str String. Every value
 * passes through its accessor unchanged, and nothing in the class reads one field to fill or check
 * another.
 */
package com.zd.www.edu_app.bean;

public class ResidenceAttendanceSetting {
    /**
     * Dates are plain Strings, so any format or ordering rule between beginDate and endDate is
     * left to whoever fills this bean.
     */
    private String beginDate;
    private String endDate;
    /**
     * Each weekday has two fields, for example friday and fridayStr, and setting one leaves the
     * other as it was, so a change to a day's value does not update its text.
     */
    private String friday;
    private String fridayStr;
    /**
     * gradeIds and gradeNames are single Strings rather than lists, so any splitting into several
     * grades happens outside this class.
     */
    private String gradeIds;
    private String gradeNames;
    /**
     * Integer, so it stays null until set, which lets a setting without an id be told apart from
     * one whose id is 0.
     */
    private Integer id;
    private String monday;
    private String mondayStr;
    private String saturday;
    private String saturdayStr;
    private String sunday;
    private String sundayStr;
    private String thursday;
    private String thursdayStr;
    private String tuesday;
    private String tuesdayStr;
    /**
     * Primitive int, so an unset type reads as 0, unlike the nullable id, and typeStr is a
     * separate field that is not derived from it.
     */
    private int type;
    private String typeStr;
    private String wednesday;
    private String wednesdayStr;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getFridayStr() {
        return fridayStr;
    }

    public void setFridayStr(String fridayStr) {
        this.fridayStr = fridayStr;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }

    public String getGradeNames() {
        return gradeNames;
    }

    public void setGradeNames(String gradeNames) {
        this.gradeNames = gradeNames;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getMondayStr() {
        return mondayStr;
    }

    public void setMondayStr(String mondayStr) {
        this.mondayStr = mondayStr;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSaturdayStr() {
        return saturdayStr;
    }

    public void setSaturdayStr(String saturdayStr) {
        this.saturdayStr = saturdayStr;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getSundayStr() {
        return sundayStr;
    }

    public void setSundayStr(String sundayStr) {
        this.sundayStr = sundayStr;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getThursdayStr() {
        return thursdayStr;
    }

    public void setThursdayStr(String thursdayStr) {
        this.thursdayStr = thursdayStr;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getTuesdayStr() {
        return tuesdayStr;
    }

    public void setTuesdayStr(String tuesdayStr) {
        this.tuesdayStr = tuesdayStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getWednesdayStr() {
        return wednesdayStr;
    }

    public void setWednesdayStr(String wednesdayStr) {
        this.wednesdayStr = wednesdayStr;
    }
}
