/*
 * Holds a list of rows, each an id, a status code and a table_id, together with a separate total
 * count.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class FillHistoryList {
    private List<RowsBean> rows;
    /**
     * total is stored on its own, not computed from rows.size(), so 10 rows can arrive with total
     * 57; read total, not the list size, for the overall count.
     */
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
        private int id;
        private int status;
        private int table_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }
    }
}
