/*
 * Carries one published study-application entry, with its name, course, teacher and description
 * and the counts and flags that go with it, as plain fields with get/set pairs and no logic
 * between them.
 */
package com.zd.www.edu_app.bean;

public class ApplyStudyPublish {
    private int applyMaxNum;
    /**
     * applyStuNum and applyMaxNum are stored as given; nothing here keeps the count under the
     * maximum or computes the free places. For example, a maximum of 30 and a count of 28 leaves 2
     * only if a caller subtracts them.
     */
    private int applyStuNum;
    private int btnType;
    /**
     * A boolean of its own, not derived from btnType or the counts, so the caller sets it
     * alongside them.
     */
    private boolean canOperation;
    private String courseName;
    private String description;
    private int id;
    private String msg;
    private String name;
    /**
     * Held apart from id; the two are separate numbers and neither is set from the other.
     */
    private int publishId;
    private String teacherName;

    public int getApplyMaxNum() {
        return applyMaxNum;
    }

    public void setApplyMaxNum(int applyMaxNum) {
        this.applyMaxNum = applyMaxNum;
    }

    public int getApplyStuNum() {
        return applyStuNum;
    }

    public void setApplyStuNum(int applyStuNum) {
        this.applyStuNum = applyStuNum;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public boolean isCanOperation() {
        return canOperation;
    }

    public void setCanOperation(boolean canOperation) {
        this.canOperation = canOperation;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
