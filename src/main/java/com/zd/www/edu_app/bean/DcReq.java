/*
 * Request envelope pairing a DcHead with a DcReqHead and an untyped payload;
 * DcJsonHelper.getBestDcReq fills both heads and leaves data null for the caller to set.
 */
package com.zd.www.edu_app.bean;

public class DcReq {
    private DcHead head;
    private DcReqHead reqhead;
    private Object data;

    public void setHead(DcHead head) {
        this.head = head;
    }

    public DcHead getHead() {
        return head;
    }

    public void setReqhead(DcReqHead reqhead) {
        this.reqhead = reqhead;
    }

    public DcReqHead getReqhead() {
        return reqhead;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

}
