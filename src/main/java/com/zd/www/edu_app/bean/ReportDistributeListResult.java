/*
 * Holds an isOk flag and a list of rows, where each row carries an id, a relate_name and a
 * nullable relate_type.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportDistributeListResult {
    private boolean isOk;
    private List<RowsBean> rows;

    /**
     * The boolean field is named isOk, so its accessors come out as isIsOk and setIsOk, and
     * renaming the field would change the method names callers use.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private int id;
        private String relate_name;
        /**
         * This is an Integer rather than an int, so a missing value stays null, unlike id, which
         * defaults to 0.
         */
        private Integer relate_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRelate_name() {
            return relate_name;
        }

        public void setRelate_name(String relate_name) {
            this.relate_name = relate_name;
        }

        public Integer getRelate_type() {
            return relate_type;
        }

        public void setRelate_type(Integer relate_type) {
            this.relate_type = relate_type;
        }
    }
}
