/*
 * Names a list of TaskTableItem entries with a table name. Its toString returns that name, or null
 * when unset, so a list of tables displays by name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskTable {
    private List<TaskTableItem> listContent;
    private String tableName;

    public List<TaskTableItem> getListContent() {
        return listContent;
    }

    public void setListContent(List<TaskTableItem> listContent) {
        this.listContent = listContent;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        return tableName;
    }
}
