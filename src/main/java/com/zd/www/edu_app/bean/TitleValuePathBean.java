/*
 * Holds a title, a value and a path, all strings, with constructors that fill two or all three;
 * path stays null when the two-argument constructor is used.
 */
package com.zd.www.edu_app.bean;

public class TitleValuePathBean {
    private String path;
    private String title;
    private String value;

    public TitleValuePathBean() {
    }

    public TitleValuePathBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Takes its arguments in the order title, value, path, which differs from the order the fields
     * are declared in, so positional calls must follow this signature.
     */
    public TitleValuePathBean(String title, String value, String path) {
        this.title = title;
        this.value = value;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
