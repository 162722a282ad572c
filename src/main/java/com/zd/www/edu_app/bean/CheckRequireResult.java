/*
 * Result of a completeness check: a flag that reads false until it is set true, and a message
 * string kept alongside it.
 */
package com.zd.www.edu_app.bean;

public class CheckRequireResult {
    private boolean allRequiredFinished;
    private String msg;

    public boolean isAllRequiredFinished() {
        return allRequiredFinished;
    }

    public void setAllRequiredFinished(boolean allRequiredFinished) {
        this.allRequiredFinished = allRequiredFinished;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
