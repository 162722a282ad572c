/*
 * Holds a userName and a password as plain Strings. Both are null until set, and neither is
 * checked here.
 */
package com.zd.www.edu_app.bean;

public class LoginReq {
    private String password;
    private String userName;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
