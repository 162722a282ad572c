/*
 * Holds the request for the stage-score query: a MsgType string and an InputBean of nine String
 * filters, whose field names match the keys of the sample JSON in the comment below one for one.
 * Setters store values and getters return them unchanged. Nothing is checked or converted, and any
 * field that is never set stays null.
 */
package com.zd.www.edu_app.bean;

//成绩操作-阶段成绩/
public class School_ScoreStageQuery_Req {


    /**
     * MsgType : School_ScoreStageQuery_Req
     * Input : {"UScoreProjectID":"1","UIsGrade":"父母心痛如割","UGradeID":"打赌","UClassID":"1","UCourseID":"1","UCourseType":"1","UUserID":"1","UType":"1","UKey":"1"}
     */

    private String MsgType;
    /**
     * Input stays null until setInput is called, so on a fresh object a chained read such as
     * getInput().getUKey() throws NullPointerException.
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
     * Static nested class, so it can be built without an outer instance, as new
     * School_ScoreStageQuery_Req.InputBean(), and then passed to setInput.
     */
    public static class InputBean {
        /**
         * UScoreProjectID : 1
         * UIsGrade : 父母心痛如割
         * UGradeID : 打赌
         * UClassID : 1
         * UCourseID : 1
         * UCourseType : 1
         * UUserID : 1
         * UType : 1
         * UKey : 1
         */

        private String UScoreProjectID;
        /**
         * In the sample, UIsGrade and UGradeID carry free text while the other keys hold digit
         * strings. No setter checks the format, so whatever String is passed is kept as it is,
         * including null or an empty value.
         */
        private String UIsGrade;
        private String UGradeID;
        private String UClassID;
        private String UCourseID;
        private String UCourseType;
        private String UUserID;
        private String UType;
        private String UKey;

        public String getUScoreProjectID() {
            return UScoreProjectID;
        }

        public void setUScoreProjectID(String UScoreProjectID) {
            this.UScoreProjectID = UScoreProjectID;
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
