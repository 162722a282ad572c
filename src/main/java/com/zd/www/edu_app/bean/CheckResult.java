/*
 * Validation outcome with an OK flag, a message and an int position. OK starts false and position
 * starts at 0, so an unset position cannot be told apart from an explicit 0.
 */
package com.zd.www.edu_app.bean;

public class CheckResult {
    private boolean OK;
    private String msg;
    private int position;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
