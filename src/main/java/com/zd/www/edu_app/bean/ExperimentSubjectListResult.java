/*
 * Wraps a list of subject rows, each with its own id and name, the id and name of its type, an
 * area id, a note and a creation date kept as raw text. type_name is stored beside type_id rather
 * than looked up, so the two can disagree if the source sends mismatched values. Rows override
 * toString to return name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentSubjectListResult {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * int ids default to 0 when the source omits them, the same as an explicit 0.
         */
        private int area_id;
        private String created_date;
        private int id;
        private String name;
        private String note;
        private int type_id;
        private String type_name;

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
