/*
 * Wraps an OAResult under docHtml together with an ok flag and a process id.
 */
package com.zd.www.edu_app.bean;

public class OAResult2 {
    private OAResult docHtml;
    private boolean ok;
    /**
     * Integer here, so it can be null, unlike the int processId inside OAResult.
     */
    private Integer processId;

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(Integer processId) {
        this.processId = processId;
    }
}
