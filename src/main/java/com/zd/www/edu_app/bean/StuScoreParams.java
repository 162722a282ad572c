/*
 * Carries the options for a score query: classes, courses, grades and year-term entries, plus a
 * gradeId. Each ClassListBean records a grade_id next to its own id. The toString of each option
 * type returns its display name or text, so printing a list of them shows those labels.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuScoreParams {
    private List<ClassListBean> classList;
    private List<IdNameBean> courseList;
    /**
     * gradeId is an int and reads 0 when unset, so a stored 0 cannot be told apart from an unset
     * grade.
     */
    private int gradeId;
    private List<GradeListBean> gradeList;
    private List<YearTermListBean> yearTermList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<IdNameBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<IdNameBean> courseList) {
        this.courseList = courseList;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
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

    public static class ClassListBean {
        private String class_name;
        /**
         * grade_id is stored per class, so the classes of one grade can be picked out by comparing
         * it with a grade's id; this class does no such filtering itself.
         */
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

        /**
         * Returns class_name only, which is null when the name was never set.
         */
        @Override
        public String toString() {
            return class_name;
        }
    }

    public static class GradeListBean {
        private String grade_name;
        private int id;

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

        /**
         * Returns grade_name only, so the label shows no id.
         */
        @Override
        public String toString() {
            return grade_name;
        }
    }

    public static class YearTermListBean {
        private int gradeId;
        /**
         * schoolTerm and schoolYear are boxed and may be null, while gradeId is a primitive that
         * reads 0 when unset.
         */
        private Integer schoolTerm;
        private Integer schoolYear;
        private String yearTermText;

        /**
         * The empty constructor leaves every field unset: both boxed numbers and the text are
         * null, and gradeId is 0.
         */
        public YearTermListBean() {
        }

        /**
         * Sets year, term and text but not gradeId. For example, new YearTermListBean(5, 1, text)
         * has gradeId 0 until setGradeId is called.
         */
        public YearTermListBean(Integer schoolYear, Integer schoolTerm, String yearTermText) {
            this.schoolYear = schoolYear;
            this.schoolTerm = schoolTerm;
            this.yearTermText = yearTermText;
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

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        /**
         * Returns yearTermText only, so the year and term numbers do not appear in the printed
         * label.
         */
        @Override
        public String toString() {
            return yearTermText;
        }
    }
}
