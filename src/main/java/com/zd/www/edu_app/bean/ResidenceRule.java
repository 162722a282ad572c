/*
 * Pairs an int id with a rule text; an unset id reads as 0 and an unset text as null.
 */
package com.zd.www.edu_app.bean;

public class ResidenceRule {
    private int id;
    private String rule_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }
}
