/*
 * Holds one person's sign-in and sign-out times as plain strings, with no parsing or ordering
 * check between them.
 */
package com.zd.www.edu_app.bean;

public class ActivityInnerInfo {
    private String signin_time;
    /**
     * May stay null when no value was stored, since nothing sets a default.
     */
    private String signout_time;
    private String user_name;

    public String getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(String signin_time) {
        this.signin_time = signin_time;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
