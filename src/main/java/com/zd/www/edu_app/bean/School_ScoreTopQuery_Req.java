/*
 * Holds the request for the top-score query: MsgType plus an InputBean of ten String filters.
 * Setters store them, getters return them unchanged, and anything never set is null.
 */
package com.zd.www.edu_app.bean;

public class School_ScoreTopQuery_Req {

    /**
     * MsgType : School_ScoreTopQuery_Req
     * Input : {"UIsTop":"年级单科前20名","UScoreProjectID":"1","UIsGrade":"1","UGradeID":"1","UClassID":"1","UCourseID":"1","UCourseType":"1","UUserID":"1","UType":"1","UKey":"123"}
     */

    private String MsgType;
    /**
     * Null until setInput is called, so reading a filter through getInput() before that throws
     * NullPointerException.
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
     * The accessors below are declared in a different order from the fields, which has no effect
     * on behaviour: each getter still pairs with the field of the same name. In the sample, UIsTop
     * holds a text label rather than a number, and the bean has no separate count field, so any
     * limit travels only inside that label.
     */
    public static class InputBean {
        /**
         * UIsTop : 年级单科前20名
         * UScoreProjectID : 1
         * UIsGrade : 1
         * UGradeID : 1
         * UClassID : 1
         * UCourseID : 1
         * UCourseType : 1
         * UUserID : 1
         * UType : 1
         * UKey : 123
         */

        private String UIsTop;
        private String UScoreProjectID;
        /**
         * UIsGrade is the digit 1 here but free text in the stage-score request sample, and
         * neither bean checks its format.
         */
        private String UIsGrade;
        private String UGradeID;
        private String UClassID;
        private String UCourseID;
        private String UCourseType;
        private String UUserID;
        private String UType;
        private String UKey;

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

        public String getUIsGrade() {
            return UIsGrade;
        }

        public void setUIsGrade(String UIsGrade) {
            this.UIsGrade = UIsGrade;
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

        public String getUIsTop() {
            return UIsTop;
        }

        /**
         * Last setter. It stores the label exactly as given.
         */
        public void setUIsTop(String UIsTop) {
            this.UIsTop = UIsTop;
        }
    }
}
