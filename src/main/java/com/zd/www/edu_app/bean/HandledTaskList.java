/*
 * Holds a list of RowsBean entries together with a total count. Each row points at a task, a table
 * and a content item by int id and carries a view flag. total is stored apart from the rows, and
 * nothing here keeps it equal to rows.size(). The two can differ, for example total 45 while the
 * list holds 20 rows.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HandledTaskList {
    private List<RowsBean> rows;
    private int total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class RowsBean {
        /**
         * All three ids are primitives, so an unset id reads 0.
         */
        private int content_id;
        private int table_id;
        private int task_id;
        /**
         * A primitive, so it reads false when not set.
         */
        private boolean view;

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public boolean isView() {
            return view;
        }

        public void setView(boolean view) {
            this.view = view;
        }
    }
}
