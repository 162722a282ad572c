/*
 * Pairs a user's answer record with a test's content: userTestAnswer holds the submission, and
 * testAnswer holds an OnlineTestContent. The nested UserTestAnswerBean stores timing, ids, commit
 * and review flags, a score, dates, names and free text. Its getters return stored values
 * unchanged, except getUser_class_name, which turns null into an empty string. Callers reach the
 * record through getUserTestAnswer and must handle its being null when it was never set.
 */
package com.zd.www.edu_app.bean;

public class TestPaperDetail {

    /**
     * Both references start null and are independent; setting one does not touch the other.
     */
    private UserTestAnswerBean userTestAnswer;
    private OnlineTestContent testAnswer;

    public OnlineTestContent getTestAnswer() {
        return testAnswer;
    }

    public void setTestAnswer(OnlineTestContent testAnswer) {
        this.testAnswer = testAnswer;
    }

    public UserTestAnswerBean getUserTestAnswer() {
        return userTestAnswer;
    }

    public void setUserTestAnswer(UserTestAnswerBean userTestAnswer) {
        this.userTestAnswer = userTestAnswer;
    }

    /**
     * Static nested class, so instances exist without a TestPaperDetail.
     */
    public static class  UserTestAnswerBean {
        /**
         * Numeric ids, user type and durations are primitive doubles, so an unset value reads as
         * 0.0 rather than null. Anyone comparing ids must therefore compare doubles, for example
         * getId() == 5.0.
         */
        private double total_second;
        private double user_id;
        private boolean commit_test;
        private String answer_detail;
        private String teacher_comment;
        private double area_id;
        private boolean send_down_test;
        private double reviwers_id;
        /**
         * total_score is a Double wrapper, so it stays null until set and can mark a missing
         * score. Assigning a null getTotal_score() to a primitive double throws
         * NullPointerException, while the other double getters never do.
         */
        private Double total_score;
        private double id;
        private double test_id;
        /**
         * has_reviwers is stored as a String, not a boolean, so callers must compare its text
         * rather than test it as a flag.
         */
        private String has_reviwers;
        private String reviwers_name;
        /**
         * total_second_minute is a separate field; nothing here computes it from total_second, and
         * setting one leaves the other unchanged.
         */
        private double total_second_minute;
        private String commit_date;
        private String add_date;
        private String reviwers_date;
        private double user_type;
        private String user_type_text;
        private String user_name;
        private String user_class_name;

        /**
         * Returns "" instead of null, so callers can concatenate or measure the class name without
         * a null check. A null stored through the setter still comes back as "".
         */
        public String getUser_class_name() {
            return user_class_name==null?"":user_class_name;
        }

        public void setUser_class_name(String user_class_name) {
            this.user_class_name = user_class_name;
        }

        public String getCommit_date() {
            return commit_date;
        }

        public void setCommit_date(String commit_date) {
            this.commit_date = commit_date;
        }

        public String getUser_type_text() {
            return user_type_text;
        }

        public void setUser_type_text(String user_type_text) {
            this.user_type_text = user_type_text;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getReviwers_name() {
            return reviwers_name;
        }

        public void setReviwers_name(String reviwers_name) {
            this.reviwers_name = reviwers_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public boolean isCommit_test() {
            return commit_test;
        }

        public void setCommit_test(boolean commit_test) {
            this.commit_test = commit_test;
        }

        public String getAnswer_detail() {
            return answer_detail;
        }

        public void setAnswer_detail(String answer_detail) {
            this.answer_detail = answer_detail;
        }

        public double getTotal_second() {
            return total_second;
        }

        public void setTotal_second(double total_second) {
            this.total_second = total_second;
        }

        public double getArea_id() {
            return area_id;
        }

        public void setArea_id(double area_id) {
            this.area_id = area_id;
        }

        public boolean isSend_down_test() {
            return send_down_test;
        }

        public void setSend_down_test(boolean send_down_test) {
            this.send_down_test = send_down_test;
        }

        public double getTotal_second_minute() {
            return total_second_minute;
        }

        public void setTotal_second_minute(double total_second_minute) {
            this.total_second_minute = total_second_minute;
        }

        public double getUser_type() {
            return user_type;
        }

        public void setUser_type(double user_type) {
            this.user_type = user_type;
        }

        public String getTeacher_comment() {
            return teacher_comment;
        }

        public void setTeacher_comment(String teacher_comment) {
            this.teacher_comment = teacher_comment;
        }

        public String getReviwers_date() {
            return reviwers_date;
        }

        public void setReviwers_date(String reviwers_date) {
            this.reviwers_date = reviwers_date;
        }

        public double getUser_id() {
            return user_id;
        }

        public void setUser_id(double user_id) {
            this.user_id = user_id;
        }

        public String getHas_reviwers() {
            return has_reviwers;
        }

        public void setHas_reviwers(String has_reviwers) {
            this.has_reviwers = has_reviwers;
        }

        public double getReviwers_id() {
            return reviwers_id;
        }

        public void setReviwers_id(double reviwers_id) {
            this.reviwers_id = reviwers_id;
        }

        public Double getTotal_score() {
            return total_score;
        }

        public void setTotal_score(Double total_score) {
            this.total_score = total_score;
        }

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public double getTest_id() {
            return test_id;
        }

        public void setTest_id(double test_id) {
            this.test_id = test_id;
        }
    }

}
