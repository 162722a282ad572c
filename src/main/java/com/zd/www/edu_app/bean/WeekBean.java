package com.zd.www.edu_app.bean;

/**
 * A week label with a selected flag. The two-argument constructor sets both at once; the
 * no-argument constructor leaves text null and selected false.
 */
public class WeekBean {
    private boolean selected;
    private String text;

    public WeekBean() {
    }

    public WeekBean(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
