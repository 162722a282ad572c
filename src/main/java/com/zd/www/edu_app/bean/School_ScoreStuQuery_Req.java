/*
 * Holds the request for the per-student score query: MsgType plus an InputBean of ten String
 * filters, set one by one and read back unchanged with no checks. Any unset field, including Input
 * itself, stays null.
 */
package com.zd.www.edu_app.bean;

public class School_ScoreStuQuery_Req {

    /**
     * MsgType : School_ScoreStuQuery_Req
     * Input : {"UStuID":"60723","UOrderByType":"总分降序","UCourseID":"-1","UCourseType":"-1","UScoreProjectID":"1","UGradeID":"1","UClassID":"1","UUserID":"1","UType":"1","UKey":"1"}
     */

    private String MsgType;
    /**
     * Null until setInput is called. getInput returns the same InputBean object, so setting fields
     * on it after setInput still changes this request.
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
     * Static nested class, created as new School_ScoreStuQuery_Req.InputBean(). The sample puts -1
     * in UCourseID and UCourseType while the other ID fields hold positive digits, and
     * UOrderByType holds a text label rather than a code. The bean stores all of these as given,
     * so any meaning of -1 or of the label rests with whatever reads the request.
     */
    public static class InputBean {
        /**
         * UStuID : 60723
         * UOrderByType : 总分降序
         * UCourseID : -1
         * UCourseType : -1
         * UScoreProjectID : 1
         * UGradeID : 1
         * UClassID : 1
         * UUserID : 1
         * UType : 1
         * UKey : 1
         */

        private String UStuID;
        /**
         * Free text, not an enum, so a misspelt label raises no error here.
         */
        private String UOrderByType;
        private String UCourseID;
        private String UCourseType;
        private String UScoreProjectID;
        private String UGradeID;
        private String UClassID;
        private String UUserID;
        private String UType;
        private String UKey;

        public String getUStuID() {
            return UStuID;
        }

        public void setUStuID(String UStuID) {
            this.UStuID = UStuID;
        }

        public String getUOrderByType() {
            return UOrderByType;
        }

        public void setUOrderByType(String UOrderByType) {
            this.UOrderByType = UOrderByType;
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

        public String getUScoreProjectID() {
            return UScoreProjectID;
        }

        public void setUScoreProjectID(String UScoreProjectID) {
            this.UScoreProjectID = UScoreProjectID;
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

        public String getUKey() {
            return UKey;
        }

        public void setUKey(String UKey) {
            this.UKey = UKey;
        }
    }
}
