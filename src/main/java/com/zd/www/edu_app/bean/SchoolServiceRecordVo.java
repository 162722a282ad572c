/*
 * Carries one service record for a student as plain data, with getters and setters and no logic.
 * Most numeric fields are boxed Integers, so each can be null when absent. The two flags, valid
 * and operation, are primitive booleans and default to false.
 */
package com.zd.www.edu_app.bean;

import java.math.BigDecimal;

/**
 * Several values come in two sets: studentType, studentTypeSubList, studentTypeSubWeek and
 * subTypeStr, and the same four names prefixed with new. Each set is stored independently, and
 * nothing here keeps the two in step.
 */
public class SchoolServiceRecordVo {
    /**
     * Boxed Integer. Unboxing a null studentId, schoolYear, schoolTerm or any other Integer field
     * into an int throws NullPointerException.
     */
    private Integer studentId;
    private Integer schoolYear;
    private Integer schoolTerm;
    private String recordDate;
    private String weekName;
    private Integer type;
    private String typeName;
    private Integer studentType;
    private String studentTypeSubList;
    private String studentTypeSubWeek;
    private String subTypeStr;
    private Integer newStudentType;
    private String newStudentTypeSubList;
    private String newStudentTypeSubWeek;
    private String newSubTypeStr;
    private Integer periodNum;
    /**
     * Kept as BigDecimal so a price keeps its exact decimal digits instead of being rounded as a
     * double would be. It is null until set.
     */
    private BigDecimal periodPrice;

    /**
     * Boxed like the other ids, so a record not yet saved can carry null here.
     */
    private Integer recordId;

    private Integer contentId;//服务内容id

    private Integer applicationId;

    private boolean valid;//是否有效

    private boolean operation;//是否可操作

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Integer getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(Integer schoolYear) {
        this.schoolYear = schoolYear;
    }

    public Integer getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(Integer schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getStudentType() {
        return studentType;
    }

    public void setStudentType(Integer studentType) {
        this.studentType = studentType;
    }

    public String getStudentTypeSubList() {
        return studentTypeSubList;
    }

    public void setStudentTypeSubList(String studentTypeSubList) {
        this.studentTypeSubList = studentTypeSubList;
    }

    public String getStudentTypeSubWeek() {
        return studentTypeSubWeek;
    }

    public void setStudentTypeSubWeek(String studentTypeSubWeek) {
        this.studentTypeSubWeek = studentTypeSubWeek;
    }

    public String getSubTypeStr() {
        return subTypeStr;
    }

    public void setSubTypeStr(String subTypeStr) {
        this.subTypeStr = subTypeStr;
    }

    public Integer getNewStudentType() {
        return newStudentType;
    }

    public void setNewStudentType(Integer newStudentType) {
        this.newStudentType = newStudentType;
    }

    public String getNewStudentTypeSubList() {
        return newStudentTypeSubList;
    }

    public void setNewStudentTypeSubList(String newStudentTypeSubList) {
        this.newStudentTypeSubList = newStudentTypeSubList;
    }

    public String getNewStudentTypeSubWeek() {
        return newStudentTypeSubWeek;
    }

    public void setNewStudentTypeSubWeek(String newStudentTypeSubWeek) {
        this.newStudentTypeSubWeek = newStudentTypeSubWeek;
    }

    public String getNewSubTypeStr() {
        return newSubTypeStr;
    }

    public void setNewSubTypeStr(String newSubTypeStr) {
        this.newSubTypeStr = newSubTypeStr;
    }

    public Integer getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(Integer periodNum) {
        this.periodNum = periodNum;
    }

    public BigDecimal getPeriodPrice() {
        return periodPrice;
    }

    public void setPeriodPrice(BigDecimal periodPrice) {
        this.periodPrice = periodPrice;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Reads false for any record whose flag was never set.
     */
    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }
}
