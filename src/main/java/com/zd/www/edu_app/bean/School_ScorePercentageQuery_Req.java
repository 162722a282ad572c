/*
 * Carries the request for a score-percentage query: a message type plus an Input object. Input
 * holds the caller's user ID, key and type, and filters for grade, score project, class, student,
 * course and course type, plus an ordering choice, a course ID list and a threshold. All values
 * are Strings, null until set, and nothing here validates, parses or defaults them.
 */
package com.zd.www.edu_app.bean;

public class School_ScorePercentageQuery_Req {

    private String MsgType;
    /**
     * Stored and returned by reference, so changes made to the InputBean after setInput show up in
     * this request.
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
     * Static nested, so it can be created and filled on its own and then attached with setInput;
     * it has only the implicit no-argument constructor.
     */
    public static class InputBean {

        private String UUserID;
        private String UKey;
        private String UType;
        private String UGradeID;
        private String UScoreProjectID;
        private String UClassID;
        private String UStuID;
        private String UCourseID;
        private String UCourseType;
        /**
         * UOrderByType is free text; this class does not fix which orderings exist or check the
         * value.
         */
        private String UOrderByType;
        /**
         * CourseIDList is one String, not a List, so several course IDs must be packed into a
         * single text value by the caller; no separator is defined, and nothing here splits it.
         */
        private String CourseIDList;
        /**
         * Threshold is text even though it reads as a number; any comparison with scores needs it
         * parsed first, and it stays null when the setter is never called.
         */
        private String Threshold;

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

        public String getUScoreProjectID() {
            return UScoreProjectID;
        }

        public void setUScoreProjectID(String UScoreProjectID) {
            this.UScoreProjectID = UScoreProjectID;
        }

        public String getUClassID() {
            return UClassID;
        }

        public void setUClassID(String UClassID) {
            this.UClassID = UClassID;
        }

        public String getUStuID() {
            return UStuID;
        }

        public void setUStuID(String UStuID) {
            this.UStuID = UStuID;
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

        public String getUOrderByType() {
            return UOrderByType;
        }

        public void setUOrderByType(String UOrderByType) {
            this.UOrderByType = UOrderByType;
        }

        public String getCourseIDList() {
            return CourseIDList;
        }

        public void setCourseIDList(String CourseIDList) {
            this.CourseIDList = CourseIDList;
        }

        public String getThreshold() {
            return Threshold;
        }

        public void setThreshold(String Threshold) {
            this.Threshold = Threshold;
        }
    }
}
