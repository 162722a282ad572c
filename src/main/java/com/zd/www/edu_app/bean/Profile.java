/*
 * Holds a key, a value and a mobile string, each stored and returned unchanged with no validation
 * or formatting.
 */
package com.zd.www.edu_app.bean;

public class Profile {
    private String key;
    private String mobile;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
