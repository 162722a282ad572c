/*
 * Holds a success flag and a list of note rows, each with content, a date string and an id.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class NotepadListResult {
    private boolean isOk;
    private List<RowsBean> rows;

    /**
     * Named isIsOk so that, together with setIsOk, the bean property is isOk.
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
        private String content;
        private String dateStr;
        /**
         * The id is a String here, not an int, so compare values with equals rather than ==.
         */
        private String id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
