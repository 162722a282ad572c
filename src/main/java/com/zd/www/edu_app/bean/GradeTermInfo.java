/*
 * Holds a school year and term, their display text and a grade id; toString returns the text, so
 * the object shows directly wherever it is rendered through toString.
 */
package com.zd.www.edu_app.bean;

public class GradeTermInfo {
    private Integer gradeId;
    private Integer schoolTerm;
    private Integer schoolYear;
    private String yearTermText;

    public GradeTermInfo() {
    }

    /**
     * Parameters run text, term, year; swapping the last two still compiles because both are
     * Integer. gradeId is left null until setGradeId runs.
     */
    public GradeTermInfo(String yearTermText, Integer schoolTerm, Integer schoolYear) {
        this.yearTermText = yearTermText;
        this.schoolTerm = schoolTerm;
        this.schoolYear = schoolYear;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public Integer getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(Integer schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public Integer getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(Integer schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    @Override
    public String toString() {
        return yearTermText;
    }
}
