/*
 * Header block with four values, used by both the DcReq and DcRsp envelopes. The no-argument
 * constructor leaves the strings null and the ints 0, so DcJsonHelper fills every field through
 * the setters, while the four-argument constructor sets all of them at once.
 */
package com.zd.www.edu_app.bean;

public class DcHead {
    private int mfid;//软件标识
    private String tokenid;//接口令牌
    private int encp;//加密标识
    private String encpdata;//加密数据

    public DcHead(int mfid, String tokenid, int encp, String encpdata) {
        this.mfid = mfid;
        this.tokenid = tokenid;
        this.encp = encp;
        this.encpdata = encpdata;
    }

    public DcHead() {
    }

    public void setMfid(int mfid) {
        this.mfid = mfid;
    }

    public int getMfid() {
        return mfid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getTokenid() {
        return tokenid;
    }

    public void setEncp(int encp) {
        this.encp = encp;
    }

    public int getEncp() {
        return encp;
    }

    public void setEncpdata(String encpdata) {
        this.encpdata = encpdata;
    }

    public String getEncpdata() {
        return encpdata;
    }
}
