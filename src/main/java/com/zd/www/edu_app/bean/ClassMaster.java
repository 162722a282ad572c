/*
 * Holds a name and a mobile string for one person; both are plain fields, with no format check on
 * the mobile value.
 */
package com.zd.www.edu_app.bean;

public class ClassMaster {
    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
