/*
 * Describes a form: a list of OAItem field entries, an int process id and table id, a title, and a
 * list of MobileView blocks that each keep rows as an untyped fastjson JSONArray next to a list of
 * column titles made of key, title and width strings.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class OAResult {
    /**
     * This class only stores the OAItem list and never reads or checks it.
     */
    private List<OAItem> fieldDescs;
    private List<MobileView> mobileView;
    /**
     * processId and tableId are primitives, so unset values read 0.
     */
    private int processId;
    private int tableId;
    private String title;

    public List<OAItem> getFieldDescs() {
        return fieldDescs;
    }

    public void setFieldDescs(List<OAItem> fieldDescs) {
        this.fieldDescs = fieldDescs;
    }

    public List<MobileView> getMobileView() {
        return mobileView;
    }

    public void setMobileView(List<MobileView> mobileView) {
        this.mobileView = mobileView;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class MobileView {
        /**
         * Kept as a JSONArray rather than typed beans, so row contents are only checked when a
         * caller reads them.
         */
        private JSONArray rows;
        private List<OAResult.MobileView.Title> title;

        public JSONArray getRows() {
            return rows;
        }

        public void setRows(JSONArray rows) {
            this.rows = rows;
        }

        public List<OAResult.MobileView.Title> getTitle() {
            return title;
        }

        public void setTitle(List<OAResult.MobileView.Title> title) {
            this.title = title;
        }

        public static class Title {
            private String key;
            private String title;
            /**
             * width is a String, so any numeric use requires parsing it first.
             */
            private String width;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }
}
