/*
 * Carries one residence score line as four independent values with plain getters and setters and
 * no logic.
 */
package com.zd.www.edu_app.bean;

/**
 * One entry of a boarder's residence score record: the day, the points (e.g. -2), their type and
 * what they were given for.
 */
public class ResidenceScoreDetail {
    private String scoreDateStr;
    /**
     * Boxed, so a line with no score yields null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer score;
    private String scoreType;
    private String content;

    public String getScoreDateStr() {
        return scoreDateStr;
    }

    public void setScoreDateStr(String scoreDateStr) {
        this.scoreDateStr = scoreDateStr;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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
}
