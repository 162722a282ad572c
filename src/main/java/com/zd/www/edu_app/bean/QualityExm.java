/*
 * Holds a quality-project id, audit text, a pass flag and a list of integer ids, each stored and
 * returned unchanged by plain accessors.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QualityExm {
    private int qualityProjectId;
    private String audit_content;
    /**
     * Defaults to false, so an object whose flag was never set reads as not passed.
     */
    private boolean isPass;
    /**
     * Stored by reference and null until set; as Integer elements, entries may themselves be null.
     */
    private List<Integer> ids;

    public int getQualityProjectId() {
        return qualityProjectId;
    }

    public void setQualityProjectId(int qualityProjectId) {
        this.qualityProjectId = qualityProjectId;
    }

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    public boolean isIsPass() {
        return isPass;
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
