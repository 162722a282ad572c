/*
 * Wraps a list of CommonClassNoticeAndNews rows with two flags that default to false. The rows
 * list is stored and returned by reference and is null until setRows runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassNoticeListResult {
    private boolean hasOpRole;
    private boolean master;
    private List<CommonClassNoticeAndNews> rows;

    public boolean isHasOpRole() {
        return hasOpRole;
    }

    public void setHasOpRole(boolean hasOpRole) {
        this.hasOpRole = hasOpRole;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public List<CommonClassNoticeAndNews> getRows() {
        return rows;
    }

    public void setRows(List<CommonClassNoticeAndNews> rows) {
        this.rows = rows;
    }
}
