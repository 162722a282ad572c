/*
 * Pairs an OnlineCourseAppraise row value with an OAResult document result. Both package-private
 * fields start null, and the accessors only read and replace them.
 */
package com.zd.www.edu_app.bean;

public class EditOnlineCourseAppraise {
    OnlineCourseAppraise rowValue;
    OAResult docHtml;

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public OnlineCourseAppraise getRowValue() {
        return rowValue;
    }

    public void setRowValue(OnlineCourseAppraise rowValue) {
        this.rowValue = rowValue;
    }
}
