/*
 * Groups the option lists offered when a student's scores are queried: courses, project types,
 * score types and year terms. Each nested option class overrides toString to return just its
 * label, so converting it to text shows that label, or null when the label is unset. The
 * convenience constructors let callers build entries directly without setters, but their argument
 * orders differ.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScoreOption4Stu {
    /**
     * Uses IdNameBean entries. The list is null until set, and the setter keeps the caller's
     * reference.
     */
    private List<IdNameBean> courses;
    private List<ProjectTypesBean> projectTypes;
    private List<ScoresTypesBean> scoresTypes;
    private List<YearTermsBean> yearTerms;

    public List<IdNameBean> getCourses() {
        return courses;
    }

    public void setCourses(List<IdNameBean> courses) {
        this.courses = courses;
    }

    public List<ProjectTypesBean> getProjectTypes() {
        return projectTypes;
    }

    public void setProjectTypes(List<ProjectTypesBean> projectTypes) {
        this.projectTypes = projectTypes;
    }

    public List<ScoresTypesBean> getScoresTypes() {
        return scoresTypes;
    }

    public void setScoresTypes(List<ScoresTypesBean> scoresTypes) {
        this.scoresTypes = scoresTypes;
    }

    public List<YearTermsBean> getYearTerms() {
        return yearTerms;
    }

    public void setYearTerms(List<YearTermsBean> yearTerms) {
        this.yearTerms = yearTerms;
    }

    /**
     * A text label and an int value. The value defaults to 0 when the no-argument constructor is
     * used.
     */
    public static class ProjectTypesBean {
        private String text;
        private int value;

        public ProjectTypesBean() {
        }

        /**
         * Takes the label first and the value second. For example, ("X", 2) gives text "X" and
         * value 2.
         */
        public ProjectTypesBean(String text, int value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Returns only the label and leaves out the value.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * A score type id and name. The accessors getType_name and setType_name keep the underscore,
     * so the property is type_name.
     */
    public static class ScoresTypesBean {
        private int id;
        private String type_name;

        public ScoresTypesBean() {
        }

        /**
         * The name comes first and the id second, the opposite of the ScoreType constructor.
         * Swapping them will not compile, because the parameter types differ.
         */
        public ScoresTypesBean(String type_name, int id) {
            this.type_name = type_name;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        @Override
        public String toString() {
            return type_name;
        }
    }

    /**
     * A year and term option whose year and term are Integers, so they can be null.
     */
    public static class YearTermsBean {
        private Integer schoolTerm;
        private Integer schoolYear;
        private String yearTermText;

        public YearTermsBean() {
        }

        /**
         * Sets only the display text. schoolYear and schoolTerm stay null.
         */
        public YearTermsBean(String yearTermText) {
            this.yearTermText = yearTermText;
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
         * Returns only yearTermText, ignoring the year and term values.
         */
        @Override
        public String toString() {
            return yearTermText;
        }
    }
}
