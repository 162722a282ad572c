/*
 * Pairs a title with a url string; toString returns only the title, so anything that shows the
 * object by its string form shows the title, or null when it is unset.
 */
package com.zd.www.edu_app.bean;

public class TestTitleUrlBean {
    private String title;
    private String url;

    public TestTitleUrlBean() {
    }

    public TestTitleUrlBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return title;
    }
}
