/*
 * Carries a key, a value and a mobile string, with no logic beyond storing them.
 */
package com.zd.www.edu_app.bean;

public class Info {
    private String key;
    private String mobile;
    private String value;

    public Info() {
    }

    /**
     * Sets key and value only; mobile stays null until setMobile is called.
     */
    public Info(String key, String value) {
        this.key = key;
        this.value = value;
    }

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
