/*
 * Per-request header holding uid, fid, ukey, msgid, serial and a time stamp, filled by
 * DcJsonHelper.getBestDcReq through the no-argument constructor and setters.
 */
package com.zd.www.edu_app.bean;

import java.util.Date;

public class DcReqHead {
    private int uid;//用户标识
    private int fid;//机构标识
    private String ukey;//用户口令
    private String msgid;//消息ID
    private String serial;//流水号
    private Date datestamp;//时间戳

    public DcReqHead(){

    }

    /**
     * Sets only uid and fid; ukey, msgid, serial and datestamp stay null until set.
     */
    public DcReqHead(int uid, int fid) {
        this.uid = uid;
        this.fid = fid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFid() {
        return fid;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getUkey() {
        return ukey;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Held as a Date, while DcRspHead keeps its datestamp as a String, so how this is written out
     * depends on the serializer's date format.
     */
    public Date getDatestamp() {
        return datestamp;
    }

    public void setDatestamp(Date datestamp) {
        this.datestamp = datestamp;
    }

}
