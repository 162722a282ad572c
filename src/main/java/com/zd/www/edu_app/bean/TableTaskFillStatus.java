/*
 * Wraps a list of rows, each recording an operator name, an operation date string and a done flag.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TableTaskFillStatus {
    /**
     * Null until setRows runs.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * done is a primitive, so a row where it was never set reads false, the same as not done.
     */
    public static class RowsBean {
        private boolean done;
        private String op_date;
        private String op_name;

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public String getOp_date() {
            return op_date;
        }

        public void setOp_date(String op_date) {
            this.op_date = op_date;
        }

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }
    }
}
