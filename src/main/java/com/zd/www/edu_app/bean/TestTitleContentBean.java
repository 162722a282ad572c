/*
 * Holds a title, a content string and an optional sub-content string, with accessors and no logic.
 */
package com.zd.www.edu_app.bean;

public class TestTitleContentBean {
    private String title;
    private String content;
    private String subContent;

    public TestTitleContentBean() {
    }

    /**
     * Leaves subContent null; use the three-argument constructor or setSubContent to fill it.
     */
    public TestTitleContentBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Sets all three strings at once, in the order title, content, subContent.
     */
    public TestTitleContentBean(String title, String content, String subContent) {
        this.title = title;
        this.content = content;
        this.subContent = subContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }
}
