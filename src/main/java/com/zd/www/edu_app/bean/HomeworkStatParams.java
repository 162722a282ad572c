/*
 * Holds three option lists: grades, search types and year-term pairs. Each option type overrides
 * toString to return its label, so the lists can be handed straight to widgets that render items
 * through toString. The numeric ids stay on the beans for whatever is built from a choice.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HomeworkStatParams {
    /**
     * Each list is null until set, and its getter returns the stored reference rather than a copy.
     */
    private List<GradeListBean> gradeList;
    private List<SearchTypeListBean> searchTypeList;
    private List<YearTermListBean> yearTermList;

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<SearchTypeListBean> getSearchTypeList() {
        return searchTypeList;
    }

    public void setSearchTypeList(List<SearchTypeListBean> searchTypeList) {
        this.searchTypeList = searchTypeList;
    }

    public List<YearTermListBean> getYearTermList() {
        return yearTermList;
    }

    public void setYearTermList(List<YearTermListBean> yearTermList) {
        this.yearTermList = yearTermList;
    }

    public static class GradeListBean {
        /**
         * id is a primitive int, so an unset id reads 0 and cannot be told apart from a real id of
         * 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class SearchTypeListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * schoolYear and schoolTerm are kept as two separate ints next to yearTermText. Nothing
     * derives the text from the numbers, so the label that toString shows can disagree with them
     * if they are set separately.
     */
    public static class YearTermListBean {
        private int schoolTerm;
        private int schoolYear;
        private String yearTermText;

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

        @Override
        public String toString() {
            return yearTermText;
        }
    }
}
