/*
 * Holds four strings, a hidden value, a name value, an ordering value and a row value, with plain
 * accessors and no derived logic.
 */
package com.zd.www.edu_app.bean;

public class OaMultiLineItem {
    private String hiddenValue;
    private String nameValue;
    /**
     * orderBy and row are strings, so sorting by them compares text: "10" sorts before "9" unless
     * parsed to numbers first.
     */
    private String orderBy;
    private String row;

    public String getHiddenValue() {
        return hiddenValue;
    }

    public void setHiddenValue(String hiddenValue) {
        this.hiddenValue = hiddenValue;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }
}
