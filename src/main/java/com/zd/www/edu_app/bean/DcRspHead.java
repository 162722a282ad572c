/*
 * Status header of a response, with a numeric code, prompt text, message id, serial and a time
 * stamp held as a string. isFail treats a missing code or any nonzero code as failure. The static
 * factories build heads with code 0 for success, 1 for failure, or any given code.
 */
package com.zd.www.edu_app.bean;

public class DcRspHead {
    private Integer code; // 错误代码，为0正常
    private String prompt;//错误提示信息
    private String msgid;//消息ID
    private String serial;//流水号
    private String datestamp;//时间戳

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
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

    public void setDatestamp(String datestamp) {
        this.datestamp = datestamp;
    }

    public String getDatestamp() {
        return datestamp;
    }

    /**
     * Examples: a null code gives true, 0 gives false, 1 or -1 gives true; the null check comes
     * first because comparing a null Integer with 0 would throw.
     */
    public boolean isFail(){
        if(code == null){
            return true;
        }else{
            return code != 0; //code 不为 0 则是失败
        }
    }

    public static DcRspHead ok (String msg) {
        DcRspHead r = new DcRspHead();
        r.setCode(0);
        r.setPrompt(msg);
        return r;
    }

    public static DcRspHead fail (String msg) {
        DcRspHead r = new DcRspHead();
        r.setCode(1);
        r.setPrompt(msg);
        return r;
    }

    public static DcRspHead ok () {
        DcRspHead r = new DcRspHead();
        r.setCode(0);
        return r;
    }

    public static DcRspHead fail () {
        DcRspHead r = new DcRspHead();
        r.setCode(1);
        return r;
    }

    /**
     * A null code is accepted, and isFail then reports the head as failed.
     */
    public static DcRspHead of (Integer code, String msg) {
        DcRspHead r = new DcRspHead();
        r.setCode(code);
        r.setPrompt(msg);
        return r;
    }
}
