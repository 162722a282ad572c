/*
 * Carries one int projectId as a request value; left unset, it is 0.
 */
package com.zd.www.edu_app.bean;

public class FindStuScoreReq {
    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
