/*
 * Holds a rule text with an int score. toString builds a label from both, so rule_content "A" with
 * score 3 gives "A(扣3分)" and a null text gives "null(扣3分)".
 */
package com.zd.www.edu_app.bean;

public class ResidenceIllegalRule {
    private String rule_content;
    private int score;

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return rule_content + "(扣" + score + "分)";
    }
}
