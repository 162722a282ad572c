/*
 * Supplies options for a statistics picker: grades, classes and year-term entries. Each option
 * type implements IPickerViewData from the picker library, whose getPickerViewText gives the label
 * the picker shows. A GradeListBean carries its own listClass and listYearTerm, so options can be
 * grouped under each grade as well as kept in the flat top-level lists.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class StuStatisticsParam {
    private List<ClassListBean> classList;
    private List<GradeListBean> gradeList;
    private List<YearTermListBean> yearTermList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<YearTermListBean> getYearTermList() {
        return yearTermList;
    }

    public void setYearTermList(List<YearTermListBean> yearTermList) {
        this.yearTermList = yearTermList;
    }

    /**
     * The picker labels this class with class_name, so a class with no name gets a null label.
     */
    public static class ClassListBean implements IPickerViewData {
        private String class_name;
        private int grade_id;
        private int id;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String getPickerViewText() {
            return class_name;
        }
    }

    /**
     * Besides its id and name, a grade holds the class and year-term options nested under it; both
     * lists stay null until set.
     */
    public static class GradeListBean implements IPickerViewData {
        private String grade_name;
        private int id;
        private List<ClassListBean> listClass;
        private List<YearTermListBean> listYearTerm;

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ClassListBean> getListClass() {
            return listClass;
        }

        public void setListClass(List<ClassListBean> listClass) {
            this.listClass = listClass;
        }

        public List<YearTermListBean> getListYearTerm() {
            return listYearTerm;
        }

        public void setListYearTerm(List<YearTermListBean> listYearTerm) {
            this.listYearTerm = listYearTerm;
        }

        /**
         * Labels the grade by grade_name alone, without its id.
         */
        @Override
        public String getPickerViewText() {
            return grade_name;
        }
    }

    public static class YearTermListBean implements IPickerViewData {
        /**
         * Unlike the year-term entry in StuScoreParams, every number here is a primitive int, so a
         * missing year or term reads 0 rather than null.
         */
        private int gradeId;
        private int schoolTerm;
        private int schoolYear;
        private String yearTermText;

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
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

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        /**
         * The picker shows yearTermText, not the year and term numbers, so the text must be set
         * for the option to have a label.
         */
        @Override
        public String getPickerViewText() {
            return yearTermText;
        }
    }
}
