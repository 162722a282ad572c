/*
 * Wraps a list of RowsBean rows. Each row describes one group with its class name, duty name,
 * group name, a group count, an id, and created and updated dates kept as text. The outer class
 * only holds the list reference. Rows carry no ordering or uniqueness rules, so sorting them by
 * date means parsing the date strings first.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String class_name;
        /**
         * Dates are plain strings and no format is enforced here; comparing them as text only
         * orders them correctly if every value uses the same sortable form.
         */
        private String created_date;
        private String dutyName;
        /**
         * A primitive int, so a row with no count reads 0.
         */
        private int group_count;
        private String group_name;
        /**
         * Also a primitive, so a missing id reads 0.
         */
        private int id;
        private String updated_date;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getDutyName() {
            return dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public int getGroup_count() {
            return group_count;
        }

        public void setGroup_count(int group_count) {
            this.group_count = group_count;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }
    }
}
