/*
 * Holds one dashboard count: a label, an int number and a link String.
 */
package com.zd.www.edu_app.bean;

public class MyData {
    private String countName;
    /**
     * countNum is an int that reads 0 when unset, so a zero count and a missing count look the
     * same.
     */
    private int countNum;
    /**
     * The link is stored as given with no validation.
     */
    private String linkUrl;

    public String getCountName() {
        return countName;
    }

    public void setCountName(String countName) {
        this.countName = countName;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
