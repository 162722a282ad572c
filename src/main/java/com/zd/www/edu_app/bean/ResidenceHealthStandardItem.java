/*
 * Pairs an int standard id with content text, and toString returns content unchanged, so items
 * display as their text and a null content makes toString return null.
 */
package com.zd.www.edu_app.bean;

public class ResidenceHealthStandardItem {
    private String content;
    private int standard_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(int standard_id) {
        this.standard_id = standard_id;
    }

    @Override
    public String toString() {
        return content;
    }
}
