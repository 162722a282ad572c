/*
 * Carries three int criteria for a member query: assocId, duty and status. Each reads 0 when never
 * set, so 0 and an omitted value look the same.
 */
package com.zd.www.edu_app.bean;

public class AssocMemberQueryReq {
    private int assocId;
    private int duty;
    private int status;

    public int getAssocId() {
        return assocId;
    }

    public void setAssocId(int assocId) {
        this.assocId = assocId;
    }

    public int getDuty() {
        return duty;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
