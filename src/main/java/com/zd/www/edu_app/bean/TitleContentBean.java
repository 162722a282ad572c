/*
 * Holds a title and content string plus display flags, with constructors that each set the two
 * strings and one group of optional settings. Every flag is a primitive boolean that starts false,
 * and nothing here acts on the flags or checks them against each other, so a caller can set
 * several at once. urls and subContent are plain strings that stay null unless a constructor or
 * setter fills them.
 */
package com.zd.www.edu_app.bean;

public class TitleContentBean {
    private boolean attr;
    private boolean clickCopy;
    private boolean clickShare;
    private String content;
    private boolean divideBySemicolon;
    private boolean showAsDoubleLines;
    private String subContent;
    private String title;
    private String urls;

    public TitleContentBean() {
    }

    public TitleContentBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Like the two-argument form but also fills subContent; every flag stays false.
     */
    public TitleContentBean(String title, String content, String subContent) {
        this.title = title;
        this.content = content;
        this.subContent = subContent;
    }

    /**
     * Sets only clickCopy besides title and content; clickShare and attr stay false and need their
     * setters.
     */
    public TitleContentBean(String title, String content, boolean clickCopy) {
        this.title = title;
        this.content = content;
        this.clickCopy = clickCopy;
    }

    /**
     * Sets the two layout flags together in the order showAsDoubleLines, then divideBySemicolon;
     * swapping the arguments would silently set the wrong flag, since both are booleans.
     */
    public TitleContentBean(String title, String content, boolean showAsDoubleLines, boolean divideBySemicolon) {
        this.title = title;
        this.content = content;
        this.showAsDoubleLines = showAsDoubleLines;
        this.divideBySemicolon = divideBySemicolon;
    }

    public boolean isAttr() {
        return attr;
    }

    public void setAttr(boolean attr) {
        this.attr = attr;
    }

    public boolean isClickCopy() {
        return clickCopy;
    }

    public void setClickCopy(boolean clickCopy) {
        this.clickCopy = clickCopy;
    }

    public boolean isClickShare() {
        return clickShare;
    }

    public void setClickShare(boolean clickShare) {
        this.clickShare = clickShare;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDivideBySemicolon() {
        return divideBySemicolon;
    }

    public void setDivideBySemicolon(boolean divideBySemicolon) {
        this.divideBySemicolon = divideBySemicolon;
    }

    public boolean isShowAsDoubleLines() {
        return showAsDoubleLines;
    }

    public void setShowAsDoubleLines(boolean showAsDoubleLines) {
        this.showAsDoubleLines = showAsDoubleLines;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
