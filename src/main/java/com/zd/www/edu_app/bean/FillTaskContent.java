/*
 * Wraps a single OAResult under the docHtml property and adds no behaviour of its own.
 */
package com.zd.www.edu_app.bean;

public class FillTaskContent {
    private OAResult docHtml;

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }
}
