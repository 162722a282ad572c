/*
 * Pairs an OAResult value with a boolean view flag. The two are plain fields set and read
 * independently, with no logic between them.
 */
package com.zd.www.edu_app.bean;

public class BusinessProfileContent {
    private OAResult docHtml;
    private boolean view;

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }
}
