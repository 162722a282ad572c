/*
 * Pairs an ok flag with a list of TableField entries. The list is null until set, and ok starts
 * false.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskDetailListResult {
    private List<TableField> fields;
    private boolean ok;

    public List<TableField> getFields() {
        return fields;
    }

    public void setFields(List<TableField> fields) {
        this.fields = fields;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
