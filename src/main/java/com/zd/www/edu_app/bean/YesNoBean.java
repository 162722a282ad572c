/*
 * Pairs a nullable Boolean choice with a display name, and toString returns the name so list
 * widgets show it.
 */
package com.zd.www.edu_app.bean;

public class YesNoBean {
    /**
     * Boxed Boolean, so besides true and false it can be null, as after the no-arg constructor.
     */
    private Boolean yes;
    String name;

    @Override
    public String toString() {
        return name;
    }

    public YesNoBean(){}
    
    public YesNoBean(Boolean yes, String name) {
        this.yes = yes;
        this.name = name;
    }

    public Boolean getYes() {
        return yes;
    }

    public void setYes(Boolean yes) {
        this.yes = yes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
