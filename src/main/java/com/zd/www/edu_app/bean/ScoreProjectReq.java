/*
 * Holds the five numeric filters of a score project request: grade, project type, term, year and
 * score type id. Every field is a primitive int, so a field the caller never sets is sent as 0,
 * not left out or null.
 */
package com.zd.www.edu_app.bean;

public class ScoreProjectReq {
    /**
     * Unlike the Integer fields in SchoolYearTerm, this cannot hold null. When a value is copied
     * in from an Integer, Java unboxes it, and a null would throw NullPointerException at that
     * call.
     */
    private int gradeId;
    private int projectType;
    private int schoolTerm;
    private int schoolYear;
    private int scoresTypeId;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getScoresTypeId() {
        return scoresTypeId;
    }

    public void setScoresTypeId(int scoresTypeId) {
        this.scoresTypeId = scoresTypeId;
    }
}
