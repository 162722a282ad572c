/*
 * Groups three chart payloads, for class rank, grade rank and score, with an int code; every
 * accessor only stores or returns its field.
 */
package com.zd.www.edu_app.bean;

public class StuScoreStatNew {
    private ChartBean classRankData;
    private ChartBean gradeRankData;
    private ChartBean scoreData;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without
     * getCode; it is 0 until set.
     */
    int code;

    public ChartBean getClassRankData() {
        return classRankData;
    }

    public void setClassRankData(ChartBean classRankData) {
        this.classRankData = classRankData;
    }

    public ChartBean getGradeRankData() {
        return gradeRankData;
    }

    public void setGradeRankData(ChartBean gradeRankData) {
        this.gradeRankData = gradeRankData;
    }

    public ChartBean getScoreData() {
        return scoreData;
    }

    public void setScoreData(ChartBean scoreData) {
        this.scoreData = scoreData;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
