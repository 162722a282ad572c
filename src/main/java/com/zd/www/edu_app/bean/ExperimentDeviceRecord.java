/*
 * Wraps a list of device rows, each giving an asset's name, model and unit, an id, a count, and
 * two further text values, back_num and rest. The outer class only holds the list, and rows is
 * null until set, so iterating it unchecked throws a NullPointerException.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentDeviceRecord {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String asset_name;
        /**
         * back_num and rest are Strings while num is an int, so arithmetic that mixes them with
         * num needs an explicit parse, which fails on non-numeric text.
         */
        private String back_num;
        /**
         * int fields default to 0 when absent, which cannot be told apart from a real zero.
         */
        private int id;
        private String model;
        private int num;
        private String rest;
        private String unit;

        public String getAsset_name() {
            return asset_name;
        }

        public void setAsset_name(String asset_name) {
            this.asset_name = asset_name;
        }

        public String getBack_num() {
            return back_num;
        }

        public void setBack_num(String back_num) {
            this.back_num = back_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getRest() {
            return rest;
        }

        public void setRest(String rest) {
            this.rest = rest;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
