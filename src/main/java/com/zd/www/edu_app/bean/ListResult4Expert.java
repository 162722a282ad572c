/*
 * Wraps a list of rows. Each row has an id, a subject name, a can_scoring flag, an optional score
 * and a free-form dataMap held as a fastjson JSONObject.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ListResult4Expert {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * can_scoring reads false when never set, and it does not depend on data_score.
         */
        private boolean can_scoring;
        /**
         * dataMap has no fixed fields, so readers look entries up by key. A missing key yields
         * null from the JSONObject getters.
         */
        private JSONObject dataMap;
        /**
         * data_score is an Integer, so an unscored row can keep null. Unboxing it to int without a
         * check throws NullPointerException.
         */
        private Integer data_score;
        private String id;
        private String subject_name;

        public boolean isCan_scoring() {
            return can_scoring;
        }

        public void setCan_scoring(boolean can_scoring) {
            this.can_scoring = can_scoring;
        }

        public JSONObject getDataMap() {
            return dataMap;
        }

        public void setDataMap(JSONObject dataMap) {
            this.dataMap = dataMap;
        }

        public Integer getData_score() {
            return data_score;
        }

        public void setData_score(Integer data_score) {
            this.data_score = data_score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }
}
