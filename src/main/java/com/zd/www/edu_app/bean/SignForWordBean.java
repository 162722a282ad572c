/*
 * Holds signature data tied to a word record: content, a sign string, a word id, an audit id and
 * name, and a showList flag. All the Strings start null and the flag starts false.
 */
package com.zd.www.edu_app.bean;

public class SignForWordBean {
    private String content;
    private boolean showList;
    private String sign;
    /**
     * Kept as a String, so any id format passes through unchanged.
     */
    private String wordId;
    private String auditId;
    private String auditName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Uses the is prefix, unlike the get-prefixed booleans of the other signature types. The
     * property is still showList.
     */
    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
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
