/*
 * Wraps a list of rows, each a flat record of six String fields with getters and setters named
 * after the underscored field names. Ids and the date are kept as text, so any parsing or
 * comparison happens in the caller. An unset list or field stays null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskGroupListResult {
    /**
     * Null until setRows is called, so code that iterates it must handle that case; an empty list
     * simply means no rows.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * Stored as the text received; no date format is enforced or checked here.
         */
        private String add_date;
        private String id;
        private String leader_name;
        private String leader_type_text;
        private String name;
        private String task_publish_id;

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLeader_name() {
            return leader_name;
        }

        public void setLeader_name(String leader_name) {
            this.leader_name = leader_name;
        }

        public String getLeader_type_text() {
            return leader_type_text;
        }

        public void setLeader_type_text(String leader_type_text) {
            this.leader_type_text = leader_type_text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTask_publish_id() {
            return task_publish_id;
        }

        public void setTask_publish_id(String task_publish_id) {
            this.task_publish_id = task_publish_id;
        }
    }
}
