/*
 * Builds a login message from a message type and a nested InputBean that holds the user, password,
 * user type, login IP and timeout, all as strings. The field names are capitalized, but the
 * accessors follow normal getter and setter naming, for example getInput and getMsgType.
 */
package com.zd.www.edu_app.bean;

public class LoginBean {

    /**
     * Null until setInput is called, so callers must create and set an InputBean first.
     */
    private InputBean Input;
    private String MsgType;

    public InputBean getInput() {
        return Input;
    }

    public void setInput(InputBean Input) {
        this.Input = Input;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public static class InputBean {

        /**
         * The password is a plain String held in memory and returned unchanged by getUPass.
         */
        private String UPass;
        private String UUser;
        private String UType;
        private String ULoginIP;
        /**
         * Held as text, so a numeric timeout must be turned into a string by the caller before it
         * is set.
         */
        private String UTimeOut;

        public String getUPass() {
            return UPass;
        }

        public void setUPass(String UPass) {
            this.UPass = UPass;
        }

        public String getUUser() {
            return UUser;
        }

        public void setUUser(String UUser) {
            this.UUser = UUser;
        }

        public String getUType() {
            return UType;
        }

        public void setUType(String UType) {
            this.UType = UType;
        }

        public String getULoginIP() {
            return ULoginIP;
        }

        public void setULoginIP(String ULoginIP) {
            this.ULoginIP = ULoginIP;
        }

        public String getUTimeOut() {
            return UTimeOut;
        }

        public void setUTimeOut(String UTimeOut) {
            this.UTimeOut = UTimeOut;
        }
    }
}
