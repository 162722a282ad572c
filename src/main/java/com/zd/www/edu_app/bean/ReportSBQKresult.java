/*
 * Holds an isOk flag and a list of rows, each with a content status, a date string and an optional
 * week number.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportSBQKresult {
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
         * This is a primitive int that defaults to 0. The row in ReportTBQKresult stores
         * contentStatus as a nullable Integer instead.
         */
        private int contentStatus;
        private String dateStr;
        /**
         * An Integer week number lets a row carry no week at all, which reads as null rather than
         * 0.
         */
        private Integer weekNumber;

        public int getContentStatus() {
            return contentStatus;
        }

        public void setContentStatus(int contentStatus) {
            this.contentStatus = contentStatus;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public Integer getWeekNumber() {
            return weekNumber;
        }

        public void setWeekNumber(Integer weekNumber) {
            this.weekNumber = weekNumber;
        }
    }
}
