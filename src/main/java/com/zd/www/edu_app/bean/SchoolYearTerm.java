/*
 * Describes one school year and term with its display text, a grade id and a selected flag. The
 * class's toString returns only yearTermText, so anything that converts an instance to text shows
 * that label. The year and term are Integer, so they can be null, while gradeId is an int that
 * defaults to 0.
 */
package com.zd.www.edu_app.bean;

public class SchoolYearTerm {
    /**
     * This is a primitive int. Neither constructor sets it, so it stays 0 until setGradeId is
     * called.
     */
    private int gradeId;
    private Integer schoolTerm;
    private Integer schoolYear;
    private boolean selected;
    private String yearTermText;

    /**
     * After this constructor all references are null, gradeId is 0 and selected is false.
     */
    public SchoolYearTerm() {
    }

    /**
     * Sets only the text, year and term, in that argument order. gradeId stays 0 and selected
     * stays false.
     */
    public SchoolYearTerm(String yearTermText, Integer schoolYear, Integer schoolTerm) {
        this.yearTermText = yearTermText;
        this.schoolYear = schoolYear;
        this.schoolTerm = schoolTerm;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    /**
     * Returns yearTermText as stored, so the result is null if the text was never set.
     */
    @Override
    public String toString() {
        return yearTermText;
    }
}
