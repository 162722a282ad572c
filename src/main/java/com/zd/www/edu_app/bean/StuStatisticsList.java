/*
 * Holds one student's entry in a statistics listing: identity and class fields plus int counters
 * for total, finished, unfinished, active, inactive and unaudited counts. Each accessor stores or
 * returns its field without checks or derivation. The counters are therefore not computed from one
 * another here, and nothing keeps them consistent; whoever fills the object sets each one.
 */
package com.zd.www.edu_app.bean;

public class StuStatisticsList {
    private int activeCount;
    private String allTeacherNames;
    /**
     * Field names mix underscores (class_id, grade_class_name, seat_no) and camel case, and the
     * accessor names copy them as they stand, so getClass_id pairs with class_id. If entries are
     * bound by field or property name, renaming either side changes that binding.
     */
    private int class_id;
    private int finishedCount;
    private String grade_class_name;
    private int grade_id;
    private int id;
    private int inactiveCount;
    private int indexNum;
    private String name;
    private String no;
    /**
     * An int, so a seat number that was never set reads as 0 rather than null, unlike the Integer
     * seat number in the comment list item.
     */
    private int seat_no;
    private int sex;
    private int status;
    /**
     * Counters default to 0, so the class cannot tell an unset count from a real zero.
     */
    private int totalCount;
    private int unAuditCount;
    private int unfinishedCount;

    public String getAllTeacherNames() {
        return allTeacherNames;
    }

    public void setAllTeacherNames(String allTeacherNames) {
        this.allTeacherNames = allTeacherNames;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnAuditCount() {
        return unAuditCount;
    }

    public void setUnAuditCount(int unAuditCount) {
        this.unAuditCount = unAuditCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInactiveCount() {
        return inactiveCount;
    }

    public void setInactiveCount(int inactiveCount) {
        this.inactiveCount = inactiveCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
