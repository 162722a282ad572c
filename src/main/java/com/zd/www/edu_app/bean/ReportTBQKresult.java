/*
 * Holds an isOk flag and a list of rows. Each row combines a status, a date string, an id,
 * related-item fields, and a term and year. Every value is stored exactly as set, with no checks
 * between fields.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportTBQKresult {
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

    /**
     * Nullable and primitive fields are mixed within this row. The ids, term and year default to
     * 0, while contentStatus and relate_type can be null.
     */
    public static class RowsBean {
        /**
         * Unlike the int used for contentStatus in ReportSBQKresult, this Integer can be null when
         * the status is absent.
         */
        private Integer contentStatus;
        private String dateStr;
        private int id;
        private int relate_id;
        private String relate_name;
        private Integer relate_type;
        /**
         * Term and year are kept as separate raw ints, and nothing here validates or combines
         * them.
         */
        private int term;
        private int year;

        public Integer getContentStatus() {
            return contentStatus;
        }

        public void setContentStatus(Integer contentStatus) {
            this.contentStatus = contentStatus;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRelate_id() {
            return relate_id;
        }

        public void setRelate_id(int relate_id) {
            this.relate_id = relate_id;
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

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
