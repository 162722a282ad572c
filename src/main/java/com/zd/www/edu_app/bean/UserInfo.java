/*
 * Holds an id, a mobile number and a name, all as strings, so the id is kept as text and any
 * numeric use needs parsing by the caller.
 */
package com.zd.www.edu_app.bean;

public class UserInfo {
    private String id;
    private String mobile;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
