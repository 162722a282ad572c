/*
 * Holds one response as a numeric code, two status flags and a list of year-term entries. Each
 * YearTermsBean carries enrollment year, grade, school year and term, a selection flag and several
 * ready-made texts. No method derives one field from another: every setter stores its argument and
 * every getter returns it, with no copy made of the list. The entries and the outer object share
 * no state beyond that list reference.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class Term4OptionalCourseScore {
    private int code;
    private boolean isFail;
    private boolean isOk;
    /**
     * Stays null until setYearTerms is called, so callers must check for null before iterating.
     */
    private List<YearTermsBean> yearTerms;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The getter is named isIsFail because the field itself is called isFail, which gives the bean
     * property the name isFail.
     */
    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<YearTermsBean> getYearTerms() {
        return yearTerms;
    }

    public void setYearTerms(List<YearTermsBean> yearTerms) {
        this.yearTerms = yearTerms;
    }

    /**
     * Static nested class, so an entry can be created without an outer Term4OptionalCourseScore
     * instance.
     */
    public static class YearTermsBean {
        private int enrollmentYear;
        private int gradeId;
        private String gradeName;
        private int nextSchoolYear;
        /**
         * schoolTerm and schoolYear are Integer and can be null, unlike the int fields, which read
         * 0 when unset. Unboxing a null one into an int throws NullPointerException.
         */
        private Integer schoolTerm;
        private Integer schoolYear;
        private boolean selected;
        private String termName;
        private String yearTermGradeText;
        private String yearTermText;

        /**
         * Sets only the display text; every other field keeps its default. For example, new
         * YearTermsBean("x") has gradeId 0, selected false and termName null.
         */
        public YearTermsBean(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        /**
         * Leaves every field at its default, including yearTermText, which is null, so toString
         * also returns null until the text is set.
         */
        public YearTermsBean() {
        }

        /**
         * Returns only yearTermText, so any place that turns an entry into a string shows that
         * text and none of the numeric fields.
         */
        @Override
        public String toString() {
            return yearTermText;
        }

        public int getEnrollmentYear() {
            return enrollmentYear;
        }

        public void setEnrollmentYear(int enrollmentYear) {
            this.enrollmentYear = enrollmentYear;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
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

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        public String getYearTermGradeText() {
            return yearTermGradeText;
        }

        public void setYearTermGradeText(String yearTermGradeText) {
            this.yearTermGradeText = yearTermGradeText;
        }

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }
    }

}
