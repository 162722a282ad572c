/*
 * Holds a school year and term with their display names and a selection flag, and supplies
 * yearTermText as the label that the picker library reads through IPickerViewData. toString and
 * getPickerViewText both return yearTermText, so a plain list and a picker show the same label,
 * and both return null when it is unset.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class ArrangeTerm implements IPickerViewData {

    private String yearTermText;
    private String schoolYearName;
    private String schoolTermName;
    /**
     * schoolTerm and schoolYear are boxed Integer, so they are null after the no-argument
     * constructor until set, and unboxing them then throws NullPointerException.
     */
    private Integer schoolTerm; // 学期
    private Integer schoolYear; // 学年
    private String schoolYearTermName;
    private int nextSchoolYear;
    private boolean selected;

    public ArrangeTerm() {
    }

    @Override
    public String toString() {
        return yearTermText;
    }

    /**
     * Sets only the label, term and year, and term comes before year in the argument list. The
     * name fields, nextSchoolYear and selected keep their defaults.
     */
    public ArrangeTerm(String yearTermText, Integer schoolTerm, Integer schoolYear) {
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

    /**
     * These setters take a primitive int, so they can never store null back; the value is
     * autoboxed into the Integer field.
     */
    public void setSchoolTerm(int schoolTerm) {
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

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getNextSchoolYear() {
        return nextSchoolYear;
    }

    public void setNextSchoolYear(int nextSchoolYear) {
        this.nextSchoolYear = nextSchoolYear;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * PickerView 重写getPickerViewText方法
     * 如果实体类实现了IPickerViewData接口,直接返回将要显示的文本类型String即可
     * 便于PickerView直接调用getPickerViewText()方法获取数据
     */
    @Override
    public String getPickerViewText() {
        return this.yearTermText;
    }
}
