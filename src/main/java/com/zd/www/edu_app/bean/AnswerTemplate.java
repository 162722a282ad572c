/*
 * Describes one question of an answer template: its number, title, type and score settings, plus a
 * list of AnswerTemplateItem entries, all as plain get/set fields.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AnswerTemplate {
    private List<AnswerTemplateItem> list;
    private int no;
    /**
     * A float, so a fractional value such as 2.5 is kept as given; userScore below is an Integer
     * and so holds whole numbers only.
     */
    private float score;
    private int scoreType;
    private String title;
    private int type;
    private String typeName;
    /**
     * Null until set, unlike score, which reads 0.0; unboxing a null userScore into an int throws
     * a NullPointerException.
     */
    private Integer userScore;

    public List<AnswerTemplateItem> getList() {
        return list;
    }

    public void setList(List<AnswerTemplateItem> list) {
        this.list = list;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getUserScore() {
        return userScore;
    }

    public void setUserScore(Integer userScore) {
        this.userScore = userScore;
    }
}
