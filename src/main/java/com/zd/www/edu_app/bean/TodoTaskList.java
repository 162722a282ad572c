/*
 * Holds a list of rows together with a total count; total is stored separately, and nothing here
 * keeps it equal to rows.size().
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TodoTaskList {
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
        private int task_id;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }
    }
}
