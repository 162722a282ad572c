/*
 * Summary of one course test: course name, begin and end dates, three counts, a grade-wide average
 * and one average per class in classAverageList. Every value is stored as set; nothing here
 * computes an average or checks one count against another.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class CourseTestSummary {
    /**
     * Dates are kept as Strings, so no parsing or range check happens between begin_date and
     * end_date.
     */
    private String begin_date;
    /**
     * check_num, commit_num and total_num are separate ints that read 0 until set.
     */
    private int check_num;
    private List<ClassAverageListBean> classAverageList;
    private int commit_num;
    private String course_name;
    private String end_date;
    /**
     * Not derived from classAverageList; the class keeps the two independent, and a summary with
     * no class entries still holds whatever value was given.
     */
    private float gradeAverageScore;
    private int total_num;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public int getCheck_num() {
        return check_num;
    }

    public void setCheck_num(int check_num) {
        this.check_num = check_num;
    }

    public List<ClassAverageListBean> getClassAverageList() {
        return classAverageList;
    }

    public void setClassAverageList(List<ClassAverageListBean> classAverageList) {
        this.classAverageList = classAverageList;
    }

    public int getCommit_num() {
        return commit_num;
    }

    public void setCommit_num(int commit_num) {
        this.commit_num = commit_num;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public float getGradeAverageScore() {
        return gradeAverageScore;
    }

    public void setGradeAverageScore(float gradeAverageScore) {
        this.gradeAverageScore = gradeAverageScore;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * One entry of classAverageList: a class name and its float average, which reads 0.0 until
     * set.
     */
    public static class ClassAverageListBean {
        private float averageScore;
        private String className;

        public float getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(float averageScore) {
            this.averageScore = averageScore;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
