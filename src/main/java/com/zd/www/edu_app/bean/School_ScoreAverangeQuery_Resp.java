/*
 * Models the score-average query response as two lists: Result carries status rows with prompt,
 * result and count strings, and List1 carries data rows that mirror the T_School_ScoreAverage_
 * columns. Both lists and every field start as null and are filled only through setters. Code
 * reading a response must therefore expect null lists as well as null fields. All values,
 * including dates, IDs, counts and the average value, are kept as text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class School_ScoreAverangeQuery_Resp {


    /**
     * The setters store the caller's list reference without copying, and the getters return that
     * same list, so adding to or clearing a list obtained from getResult or getList1 changes this
     * response.
     */
    private List<ResultBean> Result;
    private List<List1Bean> List1;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public List<List1Bean> getList1() {
        return List1;
    }

    public void setList1(List<List1Bean> List1) {
        this.List1 = List1;
    }

    /**
     * Status row type; it is its own nested class, distinct from the same-shaped ResultBean in
     * other response classes, so objects of the two cannot be assigned to each other even though
     * their fields match.
     */
    public static class ResultBean {

        /**
         * retCount1, retCount2 and retReSetCount hold counts as strings; a caller that needs
         * arithmetic must parse them and deal with null or non-numeric text itself, since nothing
         * here converts or validates.
         */
        private String retCount1;
        private String retPrompt;
        /**
         * retResult is raw text; which values count as success is decided by the code that reads
         * it, not by this class.
         */
        private String retResult;
        private String retCount2;
        private String retReSetCount;

        public String getRetCount1() {
            return retCount1;
        }

        public void setRetCount1(String retCount1) {
            this.retCount1 = retCount1;
        }

        public String getRetPrompt() {
            return retPrompt;
        }

        public void setRetPrompt(String retPrompt) {
            this.retPrompt = retPrompt;
        }

        public String getRetResult() {
            return retResult;
        }

        public void setRetResult(String retResult) {
            this.retResult = retResult;
        }

        public String getRetCount2() {
            return retCount2;
        }

        public void setRetCount2(String retCount2) {
            this.retCount2 = retCount2;
        }

        public String getRetReSetCount() {
            return retReSetCount;
        }

        public void setRetReSetCount(String retReSetCount) {
            this.retReSetCount = retReSetCount;
        }
    }

    /**
     * One data row per List1 entry, filled only through setters; it does not override equals or
     * hashCode, so two rows with identical values are still different keys in a set or map.
     */
    public static class List1Bean {

        private String T_School_ScoreAverage_CourseName;
        private String T_School_ScoreAverage_ScoreProjectID;
        private String T_School_ScoreAverage_CourseID;
        /**
         * AddDate keeps whatever date text was set, with no parsing or format check, so sorting or
         * comparing rows by it is a string comparison unless the caller parses it.
         */
        private String T_School_ScoreAverage_AddDate;
        private String T_School_ScoreAverage_ClassName;
        private String T_School_ScoreAverage_AreaID;
        private String T_School_ScoreAverage_GradeID;
        private String T_School_ScoreAverage_Year;
        private String T_School_ScoreAverage_ID;
        /**
         * IsGrade stays a string rather than a boolean, so filtering rows on it means comparing
         * text.
         */
        private String T_School_ScoreAverage_IsGrade;
        private String T_School_ScoreAverage_AddID;
        private String T_School_ScoreAverage_Term;
        private String T_School_ScoreAverage_CourseType;
        private String T_School_ScoreAverage_ClassID;
        /**
         * CountValue and StuCount are strings; computing with them needs parsing, and an unset
         * field yields null, which has to be handled before that.
         */
        private String T_School_ScoreAverage_CountValue;
        private String T_School_ScoreAverage_Type;
        private String T_School_ScoreAverage_StuCount;

        public String getT_School_ScoreAverage_CourseName() {
            return T_School_ScoreAverage_CourseName;
        }

        public void setT_School_ScoreAverage_CourseName(String T_School_ScoreAverage_CourseName) {
            this.T_School_ScoreAverage_CourseName = T_School_ScoreAverage_CourseName;
        }

        public String getT_School_ScoreAverage_ScoreProjectID() {
            return T_School_ScoreAverage_ScoreProjectID;
        }

        public void setT_School_ScoreAverage_ScoreProjectID(String T_School_ScoreAverage_ScoreProjectID) {
            this.T_School_ScoreAverage_ScoreProjectID = T_School_ScoreAverage_ScoreProjectID;
        }

        public String getT_School_ScoreAverage_CourseID() {
            return T_School_ScoreAverage_CourseID;
        }

        public void setT_School_ScoreAverage_CourseID(String T_School_ScoreAverage_CourseID) {
            this.T_School_ScoreAverage_CourseID = T_School_ScoreAverage_CourseID;
        }

        public String getT_School_ScoreAverage_AddDate() {
            return T_School_ScoreAverage_AddDate;
        }

        public void setT_School_ScoreAverage_AddDate(String T_School_ScoreAverage_AddDate) {
            this.T_School_ScoreAverage_AddDate = T_School_ScoreAverage_AddDate;
        }

        public String getT_School_ScoreAverage_ClassName() {
            return T_School_ScoreAverage_ClassName;
        }

        public void setT_School_ScoreAverage_ClassName(String T_School_ScoreAverage_ClassName) {
            this.T_School_ScoreAverage_ClassName = T_School_ScoreAverage_ClassName;
        }

        public String getT_School_ScoreAverage_AreaID() {
            return T_School_ScoreAverage_AreaID;
        }

        public void setT_School_ScoreAverage_AreaID(String T_School_ScoreAverage_AreaID) {
            this.T_School_ScoreAverage_AreaID = T_School_ScoreAverage_AreaID;
        }

        public String getT_School_ScoreAverage_GradeID() {
            return T_School_ScoreAverage_GradeID;
        }

        public void setT_School_ScoreAverage_GradeID(String T_School_ScoreAverage_GradeID) {
            this.T_School_ScoreAverage_GradeID = T_School_ScoreAverage_GradeID;
        }

        public String getT_School_ScoreAverage_Year() {
            return T_School_ScoreAverage_Year;
        }

        public void setT_School_ScoreAverage_Year(String T_School_ScoreAverage_Year) {
            this.T_School_ScoreAverage_Year = T_School_ScoreAverage_Year;
        }

        public String getT_School_ScoreAverage_ID() {
            return T_School_ScoreAverage_ID;
        }

        public void setT_School_ScoreAverage_ID(String T_School_ScoreAverage_ID) {
            this.T_School_ScoreAverage_ID = T_School_ScoreAverage_ID;
        }

        public String getT_School_ScoreAverage_IsGrade() {
            return T_School_ScoreAverage_IsGrade;
        }

        public void setT_School_ScoreAverage_IsGrade(String T_School_ScoreAverage_IsGrade) {
            this.T_School_ScoreAverage_IsGrade = T_School_ScoreAverage_IsGrade;
        }

        public String getT_School_ScoreAverage_AddID() {
            return T_School_ScoreAverage_AddID;
        }

        public void setT_School_ScoreAverage_AddID(String T_School_ScoreAverage_AddID) {
            this.T_School_ScoreAverage_AddID = T_School_ScoreAverage_AddID;
        }

        public String getT_School_ScoreAverage_Term() {
            return T_School_ScoreAverage_Term;
        }

        public void setT_School_ScoreAverage_Term(String T_School_ScoreAverage_Term) {
            this.T_School_ScoreAverage_Term = T_School_ScoreAverage_Term;
        }

        public String getT_School_ScoreAverage_CourseType() {
            return T_School_ScoreAverage_CourseType;
        }

        public void setT_School_ScoreAverage_CourseType(String T_School_ScoreAverage_CourseType) {
            this.T_School_ScoreAverage_CourseType = T_School_ScoreAverage_CourseType;
        }

        public String getT_School_ScoreAverage_ClassID() {
            return T_School_ScoreAverage_ClassID;
        }

        public void setT_School_ScoreAverage_ClassID(String T_School_ScoreAverage_ClassID) {
            this.T_School_ScoreAverage_ClassID = T_School_ScoreAverage_ClassID;
        }

        public String getT_School_ScoreAverage_CountValue() {
            return T_School_ScoreAverage_CountValue;
        }

        public void setT_School_ScoreAverage_CountValue(String T_School_ScoreAverage_CountValue) {
            this.T_School_ScoreAverage_CountValue = T_School_ScoreAverage_CountValue;
        }

        public String getT_School_ScoreAverage_Type() {
            return T_School_ScoreAverage_Type;
        }

        public void setT_School_ScoreAverage_Type(String T_School_ScoreAverage_Type) {
            this.T_School_ScoreAverage_Type = T_School_ScoreAverage_Type;
        }

        /**
         * Accessor names repeat the field spelling exactly, underscores and capitals included, so
         * a rename must change the field, its getter and its setter together to keep them paired.
         */
        public String getT_School_ScoreAverage_StuCount() {
            return T_School_ScoreAverage_StuCount;
        }

        public void setT_School_ScoreAverage_StuCount(String T_School_ScoreAverage_StuCount) {
            this.T_School_ScoreAverage_StuCount = T_School_ScoreAverage_StuCount;
        }
    }
}
