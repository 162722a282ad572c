/*
 * Holds a text-and-value option that can nest. subList and typeSel are both lists of the same
 * type, so one option may carry two separate child lists, and each child may hold further nested
 * options. Selection state and the subjective flag are plain booleans that start false.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TextValue1 {
    private String color;
    private boolean selected;
    private List<TextValue1> subList;
    private boolean subjective;
    private String text;
    private List<TextValue1> typeSel;
    /**
     * value is a boxed Integer, so null marks an unset value, unlike TextValue0 where an unset
     * value reads 0.
     */
    private Integer value;

    public TextValue1() {
    }

    /**
     * Sets only text and value; both child lists stay null until set, so code walking the tree
     * must check each list for null.
     */
    public TextValue1(String text, Integer value) {
        this.text = text;
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<TextValue1> getSubList() {
        return subList;
    }

    public void setSubList(List<TextValue1> subList) {
        this.subList = subList;
    }

    public boolean isSubjective() {
        return subjective;
    }

    public void setSubjective(boolean subjective) {
        this.subjective = subjective;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TextValue1> getTypeSel() {
        return typeSel;
    }

    public void setTypeSel(List<TextValue1> typeSel) {
        this.typeSel = typeSel;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
