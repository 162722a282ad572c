/*
 * Response envelope mirroring DcReq but with a DcRspHead; data is untyped and can be passed to
 * DcJsonHelper.getDataObject or getDataArray to obtain typed beans.
 */
package com.zd.www.edu_app.bean;

public class DcRsp {
    private DcHead head;
    private DcRspHead rsphead;
    private Object data;

    public void setHead(DcHead head) {
        this.head = head;
    }

    public DcHead getHead() {
        return head;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public DcRspHead getRsphead() {
        return rsphead;
    }

    public void setRsphead(DcRspHead rsphead) {
        this.rsphead = rsphead;
    }
}
