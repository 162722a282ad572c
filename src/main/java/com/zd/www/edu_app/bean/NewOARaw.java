/*
 * Groups a list of entries under a group name; each entry pairs a process id with a table name and
 * an icon path string.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class NewOARaw {
    private String groupName;
    /**
     * Null until set; an empty group and an unset list differ only in whether this is empty or
     * null.
     */
    private List<TableProcessListBean> tableProcessList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TableProcessListBean> getTableProcessList() {
        return tableProcessList;
    }

    public void setTableProcessList(List<TableProcessListBean> tableProcessList) {
        this.tableProcessList = tableProcessList;
    }

    public static class TableProcessListBean {
        /**
         * process_id is a primitive, so an entry without one reads 0; the icon path beside it is
         * stored as text and not resolved here.
         */
        private int process_id;
        private String table_icon_path;
        private String table_name;

        public int getProcess_id() {
            return process_id;
        }

        public void setProcess_id(int process_id) {
            this.process_id = process_id;
        }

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
}
