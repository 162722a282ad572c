/*
 * Represents one school year and term as an entry for a contrarywind pickerview picker, and is
 * Serializable. getYearTermText builds the label from schoolYear, nextSchoolYear and
 * schoolTermName, then stores it in yearTermText, which toString returns unchanged.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class CurrentYearTerm implements IPickerViewData, Serializable {

    public CurrentYearTerm() {
    }

    public CurrentYearTerm(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    /**
     * 重写显示的名字
     */
    @Override
    public String toString() {
        // Returns the stored text without rebuilding it. After the no-arg constructor it is null
        // until setYearTermText or one of the yearTermText getters assigns it.
        return yearTermText;
    }

    private Integer schoolYear;

    public Integer getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(Integer schoolYear) {
        this.schoolYear = schoolYear;
    }

    private Integer schoolTerm;

    public Integer getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(Integer schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    private String getSchoolYearName(){
        return getSchoolYear() + "学年";
    }

    public String getSchoolYearTermName(){
        return getSchoolYearName() + getSchoolTermName();
    }

    private String schoolTermName;

    private String getSchoolTermName() {
        return schoolTermName;
    }

    public void setSchoolTermName(String schoolTermName) {
        this.schoolTermName = schoolTermName;
    }

    private int nextSchoolYear;

    public int getNextSchoolYear() {
        return nextSchoolYear;
    }

    public void setNextSchoolYear(int nextSchoolYear) {
        this.nextSchoolYear = nextSchoolYear;
    }

    private String yearTermText;

    public String getYearTermText() {
        // Rebuilds and stores the label on every call. For example, 2019, 2020 and term name X
        // give 2019至2020学年X. A null schoolYear or schoolTermName prints as null, and an unset
        // nextSchoolYear prints as 0.
        yearTermText = String.format("%d至%d学年%s", schoolYear, nextSchoolYear, schoolTermName);
        return yearTermText;
    }
    public String getYearTermTextWithAll() {
        // Leaves the literal 全部 as given; any other value, including null, is rebuilt the same way
        // getYearTermText does it.
        if(!"全部".equals(yearTermText)) {
            yearTermText = String.format("%d至%d学年%s", schoolYear, nextSchoolYear, schoolTermName);
        }
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * pickerview 会调用此方法显示
     * 如果没有实现IPickerViewData接口，则调用toString()
     */
    @Override
    public String getPickerViewText() {
        // Goes through getYearTermText, so showing an entry in the picker also overwrites
        // yearTermText, including a 全部 label.
        return getYearTermText();
    }
}
