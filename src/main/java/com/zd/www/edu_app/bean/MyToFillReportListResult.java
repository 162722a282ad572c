/*
 * Holds a success flag and a list of rows, each row describing one entry by id, name, creator,
 * several time strings, a table id and integer status codes. Fields use underscore names with
 * plain accessors, and nothing is computed or checked.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyToFillReportListResult {
    /**
     * Because the getter is isIsOk and the setter setIsOk, JavaBean introspection sees one
     * property named isOk, not ok; renaming either method breaks that pairing.
     */
    private boolean isOk;
    private List<RowsBean> rows;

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
        /**
         * All six time fields are plain strings, stored as given with no format or order check.
         */
        private String begin_time;
        private String create_by;
        private String create_time;
        private String delay_time;
        private String end_time;
        private String fill_later_time;
        /**
         * fill_type, id, report_send and report_status are Integer, so each stays null when unset
         * and unboxing it into an int throws NullPointerException; compare two of them with equals
         * or intValue, since == on Integer compares references outside the small cached range.
         */
        private Integer fill_type;
        private Integer id;
        private String name;
        private Integer report_send;
        private Integer report_status;
        /**
         * table_id is a primitive, so an absent value reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int table_id;

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getCreate_by() {
            return create_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getFill_later_time() {
            return fill_later_time;
        }

        public void setFill_later_time(String fill_later_time) {
            this.fill_later_time = fill_later_time;
        }

        public Integer getFill_type() {
            return fill_type;
        }

        public void setFill_type(Integer fill_type) {
            this.fill_type = fill_type;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getReport_send() {
            return report_send;
        }

        public void setReport_send(Integer report_send) {
            this.report_send = report_send;
        }

        public Integer getReport_status() {
            return report_status;
        }

        public void setReport_status(Integer report_status) {
            this.report_status = report_status;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }
    }
}
