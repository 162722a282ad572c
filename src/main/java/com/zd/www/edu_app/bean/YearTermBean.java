/*
 * Describes a school year and term pair with display names, a next-year number and a selection
 * flag. toString returns yearTermText, so any widget that renders items by toString shows that
 * label.
 */
package com.zd.www.edu_app.bean;

public class YearTermBean {
    private String schoolYearName;
    private String schoolTermName;
    private String yearTermText;
    /**
     * Year and term are boxed Integers, so they can be null when unset, unlike the primitive
     * selected flag, which defaults to false.
     */
    private Integer schoolYear;
    private Integer schoolTerm;
    private String schoolYearTermName;
    private Integer nextSchoolYear;
    private boolean selected;


    @Override
    public String toString() {
        // Returns yearTermText as it stands, which is null after the no-arg constructor until
        // setYearTermText is called.
        return yearTermText;
    }

    public YearTermBean(){}
    
    /**
     * Sets only year, term and display text. The name fields and nextSchoolYear stay null and
     * selected stays false, so callers needing those must set them afterwards.
     */
    public YearTermBean(Integer schoolYear,Integer schoolTerm,String yearTermText){
        this.yearTermText = yearTermText;
        this.schoolTerm = schoolTerm;
        this.schoolYear = schoolYear;
    }
    
    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    public String getSchoolYearName() {
        return schoolYearName;
    }

    public void setSchoolYearName(String schoolYearName) {
        this.schoolYearName = schoolYearName;
    }

    public String getSchoolTermName() {
        return schoolTermName;
    }

    public void setSchoolTermName(String schoolTermName) {
        this.schoolTermName = schoolTermName;
    }

    public Integer getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(Integer schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public String getSchoolYearTermName() {
        return schoolYearTermName;
    }

    public void setSchoolYearTermName(String schoolYearTermName) {
        this.schoolYearTermName = schoolYearTermName;
    }

    public Integer getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(Integer schoolYear) {
        this.schoolYear = schoolYear;
    }

    public Integer getNextSchoolYear() {
        return nextSchoolYear;
    }

    public void setNextSchoolYear(Integer nextSchoolYear) {
        this.nextSchoolYear = nextSchoolYear;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
