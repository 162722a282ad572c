/*
 * Holds a response whose values are a typed list of BaseStruct rather than raw JSON. It also
 * carries a code, a message, a process id, a docHtml OAResult and the isOk and isFail flags.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class CommonResult {
    int code;

    String msg;

    private Integer processId;

    OAResult docHtml;

    List<BaseStruct> values;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(Integer processId) {
        this.processId = processId;
    }

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public List<BaseStruct> getValues() {
        return values;
    }

    public void setValues(List<BaseStruct> values) {
        this.values = values;
    }

    /**
     * isFail and isOk are declared beside their accessors with no access modifier, so same-package
     * code can set them directly. Nothing keeps the two opposite.
     */
    boolean isFail;

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    boolean isOk;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
