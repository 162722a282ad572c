/*
 * Wraps a list of subject-type rows, each with an id, name, note and area id. The row type does
 * not override toString, so rendering a row through toString gives the default class-and-hash text
 * rather than its name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentSubjectTypeListResult {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private int area_id;
        private int id;
        private String name;
        private String note;

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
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
    }
}
