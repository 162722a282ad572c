/*
 * Holds the request for a score-average query as two levels: a message type string beside an Input
 * object. Input carries the caller's user ID, key and type, plus grade, class, score project,
 * course, course type, score type and grade-flag filters. Every value is a String that stays null
 * until its setter runs. Nothing here checks, defaults or parses a value, so whatever builds the
 * request decides the formats.
 */
package com.zd.www.edu_app.bean;

public class School_ScoreAverangeQuery_Req {

    private String MsgType;
    /**
     * Input is held by reference: setInput stores the given object and getInput returns that same
     * object, so later setter calls on it change what this request carries.
     */
    private InputBean Input;

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public InputBean getInput() {
        return Input;
    }

    public void setInput(InputBean Input) {
        this.Input = Input;
    }

    /**
     * Static nested, so an InputBean can be built with new
     * School_ScoreAverangeQuery_Req.InputBean() and filled before any outer request exists; only
     * the implicit no-argument constructor is available.
     */
    public static class InputBean {

        private String UUserID;
        private String UKey;
        private String UType;
        /**
         * UIsGrade is text like the rest and is not turned into a boolean, so any test of it must
         * compare strings; its accessors sitting before the later field declarations has no
         * effect, since Java methods may use fields declared further down.
         */
        private String UIsGrade;

        public String getUIsGrade() {
            return UIsGrade;
        }

        public void setUIsGrade(String UIsGrade) {
            this.UIsGrade = UIsGrade;
        }

        private String UGradeID;
        private String UClassID;
        private String UScoreProjectID;
        private String UCourseID;
        private String UCourseType;
        private String UScoreType;

        public String getUKey() {
            return UKey;
        }

        public void setUKey(String UKey) {
            this.UKey = UKey;
        }

        public String getUUserID() {
            return UUserID;
        }

        public void setUUserID(String UUserID) {
            this.UUserID = UUserID;
        }

        public String getUType() {
            return UType;
        }

        public void setUType(String UType) {
            this.UType = UType;
        }

        public String getUGradeID() {
            return UGradeID;
        }

        public void setUGradeID(String UGradeID) {
            this.UGradeID = UGradeID;
        }

        public String getUClassID() {
            return UClassID;
        }

        public void setUClassID(String UClassID) {
            this.UClassID = UClassID;
        }

        public String getUScoreProjectID() {
            return UScoreProjectID;
        }

        public void setUScoreProjectID(String UScoreProjectID) {
            this.UScoreProjectID = UScoreProjectID;
        }

        public String getUCourseID() {
            return UCourseID;
        }

        public void setUCourseID(String UCourseID) {
            this.UCourseID = UCourseID;
        }

        public String getUCourseType() {
            return UCourseType;
        }

        public void setUCourseType(String UCourseType) {
            this.UCourseType = UCourseType;
        }

        public String getUScoreType() {
            return UScoreType;
        }

        public void setUScoreType(String UScoreType) {
            this.UScoreType = UScoreType;
        }
    }
}
