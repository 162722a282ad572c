/*
 * Pairs an OAResult, held in docHtml, with an int tableType; both fields lack access modifiers, so
 * same-package code can bypass the accessors.
 */
package com.zd.www.edu_app.bean;

public class TaskGroupAddResult {

    OAResult docHtml;
    int tableType;

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }
}
