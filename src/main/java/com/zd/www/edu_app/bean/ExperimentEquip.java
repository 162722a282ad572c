/*
 * Holds one equipment line as an asset name, model, unit and integer count, all plain mutable
 * fields with no validation. It has no id field, so the item is identified only by its text
 * values.
 */
package com.zd.www.edu_app.bean;

public class ExperimentEquip {
    private String asset_name;
    private String model;
    private int num;
    private String unit;

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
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
