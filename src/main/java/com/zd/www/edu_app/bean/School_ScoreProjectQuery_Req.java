/*
 * Holds the request for a score-project query: a message type and an Input object with the
 * caller's user ID, key and type plus score type, grade, year, term and project type filters.
 * Every value is a String left null until set, with no checks or defaults.
 */
package com.zd.www.edu_app.bean;

public class School_ScoreProjectQuery_Req {

    private String MsgType;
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
     * Static nested, so it is built independently with the implicit no-argument constructor and
     * then handed to setInput, which keeps that same object.
     */
    public static class InputBean {

        private String UUserID;
        private String UKey;
        private String UType;
        private String UScoreTypeID;
        private String UGradeID;
        /**
         * UYear and UTerm are plain text; no range or format is enforced, so any value the caller
         * sets is kept as given.
         */
        private String UYear;
        private String UTerm;
        private String UProjectType;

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

        public String getUScoreTypeID() {
            return UScoreTypeID;
        }

        public void setUScoreTypeID(String UScoreTypeID) {
            this.UScoreTypeID = UScoreTypeID;
        }

        public String getUGradeID() {
            return UGradeID;
        }

        public void setUGradeID(String UGradeID) {
            this.UGradeID = UGradeID;
        }

        public String getUYear() {
            return UYear;
        }

        public void setUYear(String UYear) {
            this.UYear = UYear;
        }

        public String getUTerm() {
            return UTerm;
        }

        public void setUTerm(String UTerm) {
            this.UTerm = UTerm;
        }

        public String getUProjectType() {
            return UProjectType;
        }

        public void setUProjectType(String UProjectType) {
            this.UProjectType = UProjectType;
        }
    }
}
