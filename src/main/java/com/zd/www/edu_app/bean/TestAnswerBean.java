/*
 * Pairs an int id with an answer string; the no-argument constructor leaves id at 0 and answer
 * null, while the two-argument one sets both at once.
 */
package com.zd.www.edu_app.bean;

public class TestAnswerBean {
    private int id;
    private String answer;

    public TestAnswerBean() {
    }

    public TestAnswerBean(int id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
