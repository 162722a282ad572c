/*
 * Carries a flag plus a list of grade/term entries, and each entry can serve directly as an option
 * in a picker from the contrarywind picker library. The picker asks each entry for its label
 * through getPickerViewText, which returns yearTermGradeText. Every other field is plain data set
 * through setters or the JSON mapping.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MyStudyLearningYearTerm {

    private boolean parent;
    /**
     * Stays null until set; nothing here creates an empty list.
     */
    private List<GradeTermsBean> gradeTerms;

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public List<GradeTermsBean> getGradeTerms() {
        return gradeTerms;
    }

    public void setGradeTerms(List<GradeTermsBean> gradeTerms) {
        this.gradeTerms = gradeTerms;
    }

    /**
     * Implementing IPickerViewData lets a list of these entries be handed to the picker as options
     * without a wrapper.
     */
    public static class GradeTermsBean implements IPickerViewData {

        private int gradeId;
        private String gradeName;
        private int enrollmentYear;
        /**
         * schoolTerm and schoolYear are boxed Integer rather than int, so they can be null when
         * unknown. gradeId and nextSchoolYear default to 0 instead.
         */
        private Integer schoolTerm;
        private Integer schoolYear;
        private int nextSchoolYear;
        private String termName;
        private String yearTermText;
        private String yearTermGradeText;
        private boolean selected;

        public GradeTermsBean() {
        }

        /**
         * Builds an entry that works as a picker option straight away. For example, new
         * GradeTermsBean(null, 2, "text") shows "text" in the picker, with schoolYear null and
         * schoolTerm 2. gradeId, enrollmentYear and nextSchoolYear stay 0, the other texts stay
         * null and selected stays false. The arguments come year first, then term.
         */
        public GradeTermsBean(Integer schoolYear, Integer schoolTerm, String yearTermGradeText) {
            this.schoolTerm = schoolTerm;
            this.schoolYear = schoolYear;
            this.yearTermGradeText = yearTermGradeText;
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

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String getPickerViewText() {
            return yearTermGradeText;
        }
    }
}
