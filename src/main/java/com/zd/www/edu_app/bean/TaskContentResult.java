/*
 * Carries one result: an int code, a message, an ok flag, a table type, an optional process id,
 * and an OAResult held in docHtml.
 */
package com.zd.www.edu_app.bean;

public class TaskContentResult {
    private int code;
    private String msg;
    private int tableType;
    /**
     * Boxed, unlike tableType and code, so it is null when absent and must be checked before
     * unboxing.
     */
    private Integer processId;
    /**
     * ok and code are stored separately, and nothing here derives one from the other.
     */
    private boolean ok;
    private OAResult docHtml;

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

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(Integer processId) {
        this.processId = processId;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }
}
