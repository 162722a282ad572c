/*
 * Outcome of a calculation step: a success flag plus a message and a result string. calcSuccess
 * defaults to false, so a fresh instance reads as failed until setCalcSuccess(true) is called.
 */
package com.zd.www.edu_app.bean;

public class CalcResult {
    private boolean calcSuccess;
    private String msg;
    private String result;

    public boolean isCalcSuccess() {
        return calcSuccess;
    }

    public void setCalcSuccess(boolean calcSuccess) {
        this.calcSuccess = calcSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
