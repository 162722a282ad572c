/*
 * Wraps a list of rows, each tying an experiment name to an asset by asset_id, with the asset's
 * name, model and unit and a count. Each row has its own id separate from asset_id, so two rows
 * can refer to the same asset. Fields are plain mutable values with no checks.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentDeviceResult {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * asset_id and id are primitive ints, so a missing value reads 0 rather than null.
         */
        private int asset_id;
        private String asset_name;
        private String experiment_name;
        private int id;
        private String model;
        /**
         * num has no range check, so negative or zero counts are stored as given.
         */
        private int num;
        private String unit;

        public int getAsset_id() {
            return asset_id;
        }

        public void setAsset_id(int asset_id) {
            this.asset_id = asset_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public void setAsset_name(String asset_name) {
            this.asset_name = asset_name;
        }

        public String getExperiment_name() {
            return experiment_name;
        }

        public void setExperiment_name(String experiment_name) {
            this.experiment_name = experiment_name;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
