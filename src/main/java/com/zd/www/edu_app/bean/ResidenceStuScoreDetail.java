/*
 * Carries one scoring entry for a student: a date in two string forms, a type, a text description
 * and an integer score. It has only plain getters and setters.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStuScoreDetail {

    private String scoreDate;
    /**
     * scoreDate and scoreDateStr are independent fields. Setting one never fills or changes the
     * other.
     */
    private String scoreDateStr;
    private String scoreType;
    private String content;
    /**
     * The score is a boxed Integer, so it stays null until it is set, and callers that unbox it
     * must handle that.
     */
    private Integer score;

    public String getScoreDate() {
        return scoreDate;
    }

    public void setScoreDate(String scoreDate) {
        this.scoreDate = scoreDate;
    }

    public String getScoreDateStr() {
        return scoreDateStr;
    }

    public void setScoreDateStr(String scoreDateStr) {
        this.scoreDateStr = scoreDateStr;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
