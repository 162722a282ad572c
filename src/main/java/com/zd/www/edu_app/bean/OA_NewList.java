/*
 * Holds a table name and an icon path string, the same pair found in NewOARaw's entries but
 * without a process id.
 */
package com.zd.www.edu_app.bean;

public class OA_NewList {
    private String table_icon_path;
    private String table_name;

    public String getTable_icon_path() {
        return table_icon_path;
    }

    public void setTable_icon_path(String table_icon_path) {
        this.table_icon_path = table_icon_path;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }
}
