/*
 * Wraps one filled-report list result: a total count, a success flag, a failure flag, and the rows
 * as a fastjson JSONArray. RowsBean describes the fields of one row, but nothing in this class
 * converts rows into RowsBean objects. A caller therefore reads rows as raw JSON or converts them
 * itself.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONArray;

public class MyFilledReportListResult {

    /**
     * total is not derived from rows; it may be null, or it may differ from rows.size().
     */
    private Integer total;
    /**
     * isFail and isOk are independent booleans, both false by default, and nothing keeps them
     * opposite, so a caller should check the one its source actually sets.
     */
    private boolean isFail;
    private boolean isOk;

    private JSONArray rows;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Bean introspection takes the property name isOk from isIsOk and setIsOk; isIsFail and
     * setIsFail map to isFail in the same way.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public JSONArray getRows() {
        return rows;
    }

    public void setRows(JSONArray rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String beginStr;
        private String endStr;

        public String getEndStr() {
            return endStr;
        }

        public void setEndStr(String endStr) {
            this.endStr = endStr;
        }

        private String publish_create_by;

        public String getPublish_create_by() {
            return publish_create_by;
        }

        public void setPublish_create_by(String publish_create_by) {
            this.publish_create_by = publish_create_by;
        }

        private String dateStr;
        /**
         * These flags are primitive, so a row lacking is_late or fill_later reads as false.
         */
        private boolean is_late;
        private boolean fill_later;
        private Integer publish_id;
        private Integer fill_type;
        private Integer table_id;
        /**
         * This field is boxed, so unlike the flags it stays null when no status was supplied.
         */
        private Integer contentStatus;//填报状态

        public boolean isFill_later() {
            return fill_later;
        }

        public void setFill_later(boolean fill_later) {
            this.fill_later = fill_later;
        }

        public boolean isIs_late() {
            return is_late;
        }

        public void setIs_late(boolean is_late) {
            this.is_late = is_late;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public Integer getPublish_id() {
            return publish_id;
        }

        public void setPublish_id(Integer publish_id) {
            this.publish_id = publish_id;
        }

        public Integer getFill_type() {
            return fill_type;
        }

        public void setFill_type(Integer fill_type) {
            this.fill_type = fill_type;
        }

        public Integer getTable_id() {
            return table_id;
        }

        public void setTable_id(Integer table_id) {
            this.table_id = table_id;
        }

        public String getBeginStr() {
            return beginStr;
        }

        public void setBeginStr(String beginStr) {
            this.beginStr = beginStr;
        }

        public Integer getContentStatus() {
            return contentStatus;
        }

        public void setContentStatus(Integer contentStatus) {
            this.contentStatus = contentStatus;
        }


    }
}
