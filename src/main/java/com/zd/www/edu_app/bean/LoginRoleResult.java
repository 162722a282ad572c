/*
 * Holds a success flag and an optional Integer value. isOk starts false and value starts null
 * until the setters run.
 */
package com.zd.www.edu_app.bean;

public class LoginRoleResult {
    private boolean isOk;
    private Integer value;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
