/*
 * Carries a reply made of two lists: status records in Result, and named entries in List1, where
 * each entry is a row of six string values. Getters return the same lists that were set, and any
 * list or value never set stays null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class School_ScoreTypeQuery_Resp {


    /**
     * The capitalised field names Result and List1 are kept as written and are reached only
     * through their getters and setters.
     */
    private List<ResultBean> Result;
    private List<List1Bean> List1;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Returns the stored list, not a copy, and gives null when setList1 was never called.
     */
    public List<List1Bean> getList1() {
        return List1;
    }

    public void setList1(List<List1Bean> List1) {
        this.List1 = List1;
    }

    /**
     * Same five-string status shape as the ResultBean in School_ScoreTopQuery_Resp, but declared
     * separately, so the two types are not interchangeable even though their fields match.
     */
    public static class ResultBean {

        private String retCount1;
        private String retPrompt;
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

    public static class List1Bean {

        /**
         * Every entry value is text, including the ID, so comparing IDs means comparing strings.
         */
        private String T_School_ScoreType_ID;
        private String T_School_ScoreType_AreaID;
        private String T_School_ScoreType_Name;
        private String T_School_ScoreType_AddID;
        /**
         * Held as text, so ordering entries by this value compares strings unless it is parsed
         * first; for example, "2" comes after "10".
         */
        private String T_School_ScoreType_OrderBy;
        /**
         * Raw text, stored without any date parsing or format check.
         */
        private String T_School_ScoreType_AddDate;

        public String getT_School_ScoreType_ID() {
            return T_School_ScoreType_ID;
        }

        /**
         * Setters accept null and store it unchanged.
         */
        public void setT_School_ScoreType_ID(String T_School_ScoreType_ID) {
            this.T_School_ScoreType_ID = T_School_ScoreType_ID;
        }

        public String getT_School_ScoreType_AreaID() {
            return T_School_ScoreType_AreaID;
        }

        public void setT_School_ScoreType_AreaID(String T_School_ScoreType_AreaID) {
            this.T_School_ScoreType_AreaID = T_School_ScoreType_AreaID;
        }

        public String getT_School_ScoreType_Name() {
            return T_School_ScoreType_Name;
        }

        public void setT_School_ScoreType_Name(String T_School_ScoreType_Name) {
            this.T_School_ScoreType_Name = T_School_ScoreType_Name;
        }

        public String getT_School_ScoreType_AddID() {
            return T_School_ScoreType_AddID;
        }

        public void setT_School_ScoreType_AddID(String T_School_ScoreType_AddID) {
            this.T_School_ScoreType_AddID = T_School_ScoreType_AddID;
        }

        public String getT_School_ScoreType_OrderBy() {
            return T_School_ScoreType_OrderBy;
        }

        public void setT_School_ScoreType_OrderBy(String T_School_ScoreType_OrderBy) {
            this.T_School_ScoreType_OrderBy = T_School_ScoreType_OrderBy;
        }

        public String getT_School_ScoreType_AddDate() {
            return T_School_ScoreType_AddDate;
        }

        public void setT_School_ScoreType_AddDate(String T_School_ScoreType_AddDate) {
            this.T_School_ScoreType_AddDate = T_School_ScoreType_AddDate;
        }
    }
}
