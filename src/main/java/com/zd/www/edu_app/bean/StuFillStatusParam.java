/*
 * Bundles filter options for a fill-status query: class types, grade entries, and the school year
 * and term as ints. A ClassType pairs a display text with an int value and prints as its text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuFillStatusParam {
    private List<ClassType> classTypeList;
    private List<QualityGradeAndClass> grades;
    /**
     * Both ints default to 0 when never set, so here a year or term of zero cannot be told apart
     * from an unset one.
     */
    private int schoolTerm;
    private int schoolYear;

    public List<ClassType> getClassTypeList() {
        return classTypeList;
    }

    public void setClassTypeList(List<ClassType> classTypeList) {
        this.classTypeList = classTypeList;
    }

    public List<QualityGradeAndClass> getGrades() {
        return grades;
    }

    public void setGrades(List<QualityGradeAndClass> grades) {
        this.grades = grades;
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

    public static class ClassType {
        private String text;
        private int value;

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
         * toString returns only text, so a ClassType with no text prints as null.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
