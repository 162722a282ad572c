/*
 * Holds signature details: content, a sign string, an audit id and name, and a newAdd flag. It has
 * no pass flag, so it carries no approval outcome.
 */
package com.zd.www.edu_app.bean;

public class SignDetailsBean {
    private String content;
    private boolean newAdd;
    private String sign;
    private String auditId;
    private String auditName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Uses the get prefix for a boolean. The property is newAdd and defaults to false.
     */
    public boolean getNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }
}
