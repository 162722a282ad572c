/*
 * Holds a name and value pair of Strings plus a showButton flag, built through any of three
 * constructors or filled through setters afterwards.
 */
package com.zd.www.edu_app.bean;

public class SimpleBean1 {
    private String name;
    private boolean showButton;
    private String value;

    public SimpleBean1() {
    }

    /**
     * This constructor leaves showButton false, since a boolean field that no constructor sets
     * keeps the language default of false.
     */
    public SimpleBean1(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public SimpleBean1(String name, String value, boolean showButton) {
        this.name = name;
        this.value = value;
        this.showButton = showButton;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
