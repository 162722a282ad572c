/*
 * Groups the term entries of one grade. The outer object carries the grade id and name plus a list
 * of per-term entries. The static nested class describes one term with year numbers, a term
 * number, prebuilt display texts and a selected flag. Both types override toString to return a
 * text field, gradeName for the outer object and yearTermText for each entry. The entries repeat
 * gradeId and gradeName, and nothing here keeps those copies equal to the outer fields.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GradeTermInfoNew {

    private int gradeId;
    private String gradeName;
    private List<GradeTermInfoListBean> gradeTermInfoList;

    @Override
    public String toString() {
        return this.gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public List<GradeTermInfoListBean> getGradeTermInfoList() {
        return gradeTermInfoList;
    }

    public void setGradeTermInfoList(List<GradeTermInfoListBean> gradeTermInfoList) {
        this.gradeTermInfoList = gradeTermInfoList;
    }

    /**
     * Static, so entries can be created without an outer GradeTermInfoNew instance and hold no
     * reference to one.
     */
    public static class GradeTermInfoListBean {

        private int enrollmentYear;
        private int gradeId;
        private String gradeName;
        private int nextSchoolYear;
        private int schoolTerm;
        private int schoolYear;
        /**
         * Primitive boolean, so every entry starts unselected until setSelected(true) is called.
         */
        private boolean selected;
        private String termName;
        /**
         * yearTermGradeText and yearTermText are stored texts, not built from schoolYear,
         * nextSchoolYear or schoolTerm, so changing those numbers leaves the texts as they were.
         */
        private String yearTermGradeText;
        private String yearTermText;

        /**
         * Returns yearTermText as stored, which is null if it was never set.
         */
        @Override
        public String toString() {
            return this.yearTermText;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getEnrollmentYear() {
            return enrollmentYear;
        }

        public void setEnrollmentYear(int enrollmentYear) {
            this.enrollmentYear = enrollmentYear;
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

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
        }

        public String getYearTermGradeText() {
            return yearTermGradeText;
        }

        public void setYearTermGradeText(String yearTermGradeText) {
            this.yearTermGradeText = yearTermGradeText;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
