/*
 * Pairs a message-type string with a nested InputBean holding three strings. Field and accessor
 * names keep their capitalized forms, and Input is stored by reference, so changing it after
 * setInput also changes this request.
 */
package com.zd.www.edu_app.bean;

public class BaseReq {

    private String MsgType;
    private InputBean Input;

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public InputBean getInput() {
        return Input;
    }

    public void setInput(InputBean Input) {
        this.Input = Input;
    }

    /**
     * All three strings start null; nothing here fills defaults.
     */
    public static class InputBean {
        private String UKey;
        private String UUserID;
        private String UType;

        public String getUKey() {
            return UKey;
        }

        public void setUKey(String UKey) {
            this.UKey = UKey;
        }

        public String getUUserID() {
            return UUserID;
        }

        public void setUUserID(String UUserID) {
            this.UUserID = UUserID;
        }

        public String getUType() {
            return UType;
        }

        public void setUType(String UType) {
            this.UType = UType;
        }
    }
}
