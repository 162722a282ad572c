/*
 * Models the per-student score query response: a Result list with status strings, and List1, a
 * flat list holding one List1Bean per score row. There is no nesting beyond that and no logic.
 * Every value, including ranks, scores and flags, is stored and returned as a String, and a list
 * that was never set is null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class School_ScoreStuQuery_Resp {


    /**
     * Result and List1 both begin with a capital letter. Keep the spellings as they are, since the
     * class gives no other name mapping.
     */
    private List<ResultBean> Result;
    /**
     * Null until setList1 is called. A caller iterating it should test for null and treat an empty
     * list as no rows.
     */
    private List<List1Bean> List1;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Returns the stored list without copying, so sorting it in place also reorders this
     * response's rows.
     */
    public List<List1Bean> getList1() {
        return List1;
    }

    public void setList1(List<List1Bean> List1) {
        this.List1 = List1;
    }

    /**
     * Has the same five status fields as the ResultBean in the stage-score response, but it is a
     * distinct nested type. An instance of one cannot be passed where the other is expected, and a
     * change to one class is not carried over to the other.
     */
    public static class ResultBean {
        /**
         * retCount1 : 20
         * retPrompt : 查询成功.
         * retResult : 1
         * retCount2 : 1
         * retReSetCount : 1
         */

        private String retCount1;
        private String retPrompt;
        /**
         * retResult is digit text, so compare it with equals, not ==, because two equal Strings
         * may be different objects.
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
     * One student's score in one course, with 26 String fields prefixed T_School_ScoreStu_. The
     * class computes nothing. TotalScore is stored as sent rather than derived from ObjectScore
     * and SubjectScore. The rank fields ClassIndex and GradeIndex sit beside JoinClass and
     * JoinGrade with no check tying a rank to its 0 or 1 flag.
     */
    public static class List1Bean {
        /**
         * T_School_ScoreStu_Year : 2015-2016
         * T_School_ScoreStu_StuClassID : 6
         * T_School_ScoreStu_AreaID : 1
         * T_School_ScoreStu_GradeIndexGrowUp : 1 （高级 =1，中级 =2，低级 =3）
         * T_School_ScoreStu_StuRoll : 20 （学号）
         * T_School_ScoreStu_ClassIndex : 1 （班级排名）
         * T_School_ScoreStu_LevelScore : 第二层知识
         * T_School_ScoreStu_CourseName : 道德与法治
         * T_School_ScoreStu_ObjectScore : 60 （选择题分数）
         * T_School_ScoreStu_StuSeatNo : 60 （座位号）
         * T_School_ScoreStu_CourseID : 1
         * T_School_ScoreStu_JoinClass : 1 （是否参与班级排名：0或1）
         * T_School_ScoreStu_ScoreProjectID : 1
         * T_School_ScoreStu_CourseType : 4
         * T_School_ScoreStu_StuID : 1
         * T_School_ScoreStu_TotalScore : 20 （总分）
         * T_School_ScoreStu_JoinGrade : 0 （是否参与年级排名：0或1）
         * T_School_ScoreStu_StuName : （学生姓名）
         * T_School_ScoreStu_AddDate : 2018-5-27 11:49:05
         * T_School_ScoreStu_ID : 1
         * T_School_ScoreStu_ClassIndexGrowUp : 1 （高级 =1，中级 =2，低级 =3，不在有效分数时为0）
         * T_School_ScoreStu_AddID : 6
         * T_School_ScoreStu_SubjectScore : 80（主观题分数）
         * T_School_ScoreStu_Term : 下学期
         * T_School_ScoreStu_GradeIndex : 1 （年级排名）
         * T_School_ScoreStu_StuClassName : 三年级二班
         */

        private String T_School_ScoreStu_Year;
        private String T_School_ScoreStu_StuClassID;
        private String T_School_ScoreStu_AreaID;
        /**
         * GradeIndexGrowUp and ClassIndexGrowUp are digit codes held as Strings. Compare them as
         * strings or parse them, and expect null when they were never set.
         */
        private String T_School_ScoreStu_GradeIndexGrowUp;
        private String T_School_ScoreStu_StuRoll;
        /**
         * ClassIndex, like GradeIndex, is rank text. Sorting rows by it as Strings puts "10"
         * before "2", so parse to int before comparing.
         */
        private String T_School_ScoreStu_ClassIndex;
        private String T_School_ScoreStu_LevelScore;
        private String T_School_ScoreStu_CourseName;
        /**
         * ObjectScore and SubjectScore are separate Strings, so adding them needs parsing: "60" +
         * "80" joined as Strings gives "6080", while as ints it gives 140.
         */
        private String T_School_ScoreStu_ObjectScore;
        private String T_School_ScoreStu_StuSeatNo;
        private String T_School_ScoreStu_CourseID;
        private String T_School_ScoreStu_JoinClass;
        private String T_School_ScoreStu_ScoreProjectID;
        private String T_School_ScoreStu_CourseType;
        private String T_School_ScoreStu_StuID;
        private String T_School_ScoreStu_TotalScore;
        private String T_School_ScoreStu_JoinGrade;
        private String T_School_ScoreStu_StuName;
        /**
         * Date-time text whose month is not zero-padded in the sample, so a fixed-width pattern
         * such as two-digit month fields will not parse it.
         */
        private String T_School_ScoreStu_AddDate;
        private String T_School_ScoreStu_ID;
        private String T_School_ScoreStu_ClassIndexGrowUp;
        private String T_School_ScoreStu_AddID;
        private String T_School_ScoreStu_SubjectScore;
        /**
         * In the sample, Term holds a text word rather than a number, so it cannot be parsed as an
         * integer the way the ID fields can.
         */
        private String T_School_ScoreStu_Term;
        private String T_School_ScoreStu_GradeIndex;
        private String T_School_ScoreStu_StuClassName;

        /**
         * Returns Year as stored. The sample holds two years joined by a hyphen, so
         * Integer.parseInt on it throws NumberFormatException.
         */
        public String getT_School_ScoreStu_Year() {
            return T_School_ScoreStu_Year;
        }

        public void setT_School_ScoreStu_Year(String T_School_ScoreStu_Year) {
            this.T_School_ScoreStu_Year = T_School_ScoreStu_Year;
        }

        public String getT_School_ScoreStu_StuClassID() {
            return T_School_ScoreStu_StuClassID;
        }

        public void setT_School_ScoreStu_StuClassID(String T_School_ScoreStu_StuClassID) {
            this.T_School_ScoreStu_StuClassID = T_School_ScoreStu_StuClassID;
        }

        public String getT_School_ScoreStu_AreaID() {
            return T_School_ScoreStu_AreaID;
        }

        public void setT_School_ScoreStu_AreaID(String T_School_ScoreStu_AreaID) {
            this.T_School_ScoreStu_AreaID = T_School_ScoreStu_AreaID;
        }

        public String getT_School_ScoreStu_GradeIndexGrowUp() {
            return T_School_ScoreStu_GradeIndexGrowUp;
        }

        public void setT_School_ScoreStu_GradeIndexGrowUp(String T_School_ScoreStu_GradeIndexGrowUp) {
            this.T_School_ScoreStu_GradeIndexGrowUp = T_School_ScoreStu_GradeIndexGrowUp;
        }

        public String getT_School_ScoreStu_StuRoll() {
            return T_School_ScoreStu_StuRoll;
        }

        public void setT_School_ScoreStu_StuRoll(String T_School_ScoreStu_StuRoll) {
            this.T_School_ScoreStu_StuRoll = T_School_ScoreStu_StuRoll;
        }

        public String getT_School_ScoreStu_ClassIndex() {
            return T_School_ScoreStu_ClassIndex;
        }

        public void setT_School_ScoreStu_ClassIndex(String T_School_ScoreStu_ClassIndex) {
            this.T_School_ScoreStu_ClassIndex = T_School_ScoreStu_ClassIndex;
        }

        public String getT_School_ScoreStu_LevelScore() {
            return T_School_ScoreStu_LevelScore;
        }

        public void setT_School_ScoreStu_LevelScore(String T_School_ScoreStu_LevelScore) {
            this.T_School_ScoreStu_LevelScore = T_School_ScoreStu_LevelScore;
        }

        public String getT_School_ScoreStu_CourseName() {
            return T_School_ScoreStu_CourseName;
        }

        public void setT_School_ScoreStu_CourseName(String T_School_ScoreStu_CourseName) {
            this.T_School_ScoreStu_CourseName = T_School_ScoreStu_CourseName;
        }

        public String getT_School_ScoreStu_ObjectScore() {
            return T_School_ScoreStu_ObjectScore;
        }

        public void setT_School_ScoreStu_ObjectScore(String T_School_ScoreStu_ObjectScore) {
            this.T_School_ScoreStu_ObjectScore = T_School_ScoreStu_ObjectScore;
        }

        public String getT_School_ScoreStu_StuSeatNo() {
            return T_School_ScoreStu_StuSeatNo;
        }

        public void setT_School_ScoreStu_StuSeatNo(String T_School_ScoreStu_StuSeatNo) {
            this.T_School_ScoreStu_StuSeatNo = T_School_ScoreStu_StuSeatNo;
        }

        public String getT_School_ScoreStu_CourseID() {
            return T_School_ScoreStu_CourseID;
        }

        public void setT_School_ScoreStu_CourseID(String T_School_ScoreStu_CourseID) {
            this.T_School_ScoreStu_CourseID = T_School_ScoreStu_CourseID;
        }

        public String getT_School_ScoreStu_JoinClass() {
            return T_School_ScoreStu_JoinClass;
        }

        public void setT_School_ScoreStu_JoinClass(String T_School_ScoreStu_JoinClass) {
            this.T_School_ScoreStu_JoinClass = T_School_ScoreStu_JoinClass;
        }

        public String getT_School_ScoreStu_ScoreProjectID() {
            return T_School_ScoreStu_ScoreProjectID;
        }

        public void setT_School_ScoreStu_ScoreProjectID(String T_School_ScoreStu_ScoreProjectID) {
            this.T_School_ScoreStu_ScoreProjectID = T_School_ScoreStu_ScoreProjectID;
        }

        public String getT_School_ScoreStu_CourseType() {
            return T_School_ScoreStu_CourseType;
        }

        public void setT_School_ScoreStu_CourseType(String T_School_ScoreStu_CourseType) {
            this.T_School_ScoreStu_CourseType = T_School_ScoreStu_CourseType;
        }

        public String getT_School_ScoreStu_StuID() {
            return T_School_ScoreStu_StuID;
        }

        public void setT_School_ScoreStu_StuID(String T_School_ScoreStu_StuID) {
            this.T_School_ScoreStu_StuID = T_School_ScoreStu_StuID;
        }

        /**
         * Ordering rows by total score needs this text parsed first. A value with a decimal part
         * would make Integer.parseInt throw, while Double.parseDouble accepts both forms.
         */
        public String getT_School_ScoreStu_TotalScore() {
            return T_School_ScoreStu_TotalScore;
        }

        public void setT_School_ScoreStu_TotalScore(String T_School_ScoreStu_TotalScore) {
            this.T_School_ScoreStu_TotalScore = T_School_ScoreStu_TotalScore;
        }

        public String getT_School_ScoreStu_JoinGrade() {
            return T_School_ScoreStu_JoinGrade;
        }

        public void setT_School_ScoreStu_JoinGrade(String T_School_ScoreStu_JoinGrade) {
            this.T_School_ScoreStu_JoinGrade = T_School_ScoreStu_JoinGrade;
        }

        public String getT_School_ScoreStu_StuName() {
            return T_School_ScoreStu_StuName;
        }

        public void setT_School_ScoreStu_StuName(String T_School_ScoreStu_StuName) {
            this.T_School_ScoreStu_StuName = T_School_ScoreStu_StuName;
        }

        public String getT_School_ScoreStu_AddDate() {
            return T_School_ScoreStu_AddDate;
        }

        public void setT_School_ScoreStu_AddDate(String T_School_ScoreStu_AddDate) {
            this.T_School_ScoreStu_AddDate = T_School_ScoreStu_AddDate;
        }

        public String getT_School_ScoreStu_ID() {
            return T_School_ScoreStu_ID;
        }

        public void setT_School_ScoreStu_ID(String T_School_ScoreStu_ID) {
            this.T_School_ScoreStu_ID = T_School_ScoreStu_ID;
        }

        public String getT_School_ScoreStu_ClassIndexGrowUp() {
            return T_School_ScoreStu_ClassIndexGrowUp;
        }

        public void setT_School_ScoreStu_ClassIndexGrowUp(String T_School_ScoreStu_ClassIndexGrowUp) {
            this.T_School_ScoreStu_ClassIndexGrowUp = T_School_ScoreStu_ClassIndexGrowUp;
        }

        public String getT_School_ScoreStu_AddID() {
            return T_School_ScoreStu_AddID;
        }

        public void setT_School_ScoreStu_AddID(String T_School_ScoreStu_AddID) {
            this.T_School_ScoreStu_AddID = T_School_ScoreStu_AddID;
        }

        public String getT_School_ScoreStu_SubjectScore() {
            return T_School_ScoreStu_SubjectScore;
        }

        public void setT_School_ScoreStu_SubjectScore(String T_School_ScoreStu_SubjectScore) {
            this.T_School_ScoreStu_SubjectScore = T_School_ScoreStu_SubjectScore;
        }

        public String getT_School_ScoreStu_Term() {
            return T_School_ScoreStu_Term;
        }

        public void setT_School_ScoreStu_Term(String T_School_ScoreStu_Term) {
            this.T_School_ScoreStu_Term = T_School_ScoreStu_Term;
        }

        /**
         * Rank text, read alongside JoinGrade. The getter returns whatever was stored, even when
         * JoinGrade is "0".
         */
        public String getT_School_ScoreStu_GradeIndex() {
            return T_School_ScoreStu_GradeIndex;
        }

        public void setT_School_ScoreStu_GradeIndex(String T_School_ScoreStu_GradeIndex) {
            this.T_School_ScoreStu_GradeIndex = T_School_ScoreStu_GradeIndex;
        }

        public String getT_School_ScoreStu_StuClassName() {
            return T_School_ScoreStu_StuClassName;
        }

        /**
         * Last setter. Like each one here, it overwrites the field with no check.
         */
        public void setT_School_ScoreStu_StuClassName(String T_School_ScoreStu_StuClassName) {
            this.T_School_ScoreStu_StuClassName = T_School_ScoreStu_StuClassName;
        }
    }
}
