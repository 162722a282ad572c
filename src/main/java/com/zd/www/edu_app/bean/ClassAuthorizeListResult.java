/*
 * Response holder with a flag and a list of RowsBean rows. Each row pairs a column (type code and
 * text) with a relation (id, name, type code and text). The accessors only pass references in and
 * out.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassAuthorizeListResult {
    private boolean isMaster;
    private List<RowsBean> rows;

    /**
     * Named isIsMaster so the JavaBeans property it exposes is isMaster, the same as the field. A
     * plain isMaster() getter would expose a property called master instead.
     */
    public boolean isIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String column_text;
        /**
         * Each int code sits beside a *_text string, and nothing here derives one from the other,
         * so both must be set together to stay consistent.
         */
        private int column_type;
        private int id;
        private int relation_id;
        private String relation_name;
        private int relation_type;
        private String relation_type_text;

        public String getColumn_text() {
            return column_text;
        }

        public void setColumn_text(String column_text) {
            this.column_text = column_text;
        }

        public int getColumn_type() {
            return column_type;
        }

        public void setColumn_type(int column_type) {
            this.column_type = column_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public String getRelation_name() {
            return relation_name;
        }

        public void setRelation_name(String relation_name) {
            this.relation_name = relation_name;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public String getRelation_type_text() {
            return relation_type_text;
        }

        public void setRelation_type_text(String relation_type_text) {
            this.relation_type_text = relation_type_text;
        }
    }
}
