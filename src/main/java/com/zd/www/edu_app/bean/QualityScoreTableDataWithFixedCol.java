/*
 * Wraps a list of ValuesBean rows, each holding one student's line: name and seat number, subject
 * and course names, a credit, a period and a total_score. The outer class only stores the list,
 * and callers iterate getValues to build rows.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QualityScoreTableDataWithFixedCol {
    /**
     * The list is stored by reference and is null until set.
     */
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String course_name;
        /**
         * credit, period and student_seat_no are boxed Integers that stay null when absent.
         */
        private Integer credit;
        private Integer period;
        private String student_name;
        private Integer student_seat_no;
        private String subject_name;
        /**
         * total_score is a String, so it is never summed or compared numerically here and can hold
         * non-numeric text.
         */
        private String total_score;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public Integer getCredit() {
            return credit;
        }

        public void setCredit(Integer credit) {
            this.credit = credit;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public Integer getStudent_seat_no() {
            return student_seat_no;
        }

        public void setStudent_seat_no(Integer student_seat_no) {
            this.student_seat_no = student_seat_no;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }
    }
}
