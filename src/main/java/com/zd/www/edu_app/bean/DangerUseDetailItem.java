/*
 * Holds one line of item use as thirteen fields with getters and setters and no logic. The three
 * quantities num, use_num and back_num are Double and may be null, while the int ids read 0 when
 * unset. The two booleans has_inventory and canInventory are stored side by side, and nothing ties
 * one to the other.
 */
package com.zd.www.edu_app.bean;

public class DangerUseDetailItem {
    private boolean has_inventory;
    private Double use_num;
    private int asset_id;
    private Double back_num;
    private int area_id;
    private int record_id;
    private String unit;
    private String asset_name;
    /**
     * A single String despite the list-style name; this class does no splitting, so callers must
     * parse its content themselves.
     */
    private String borrow_alteration_id_list;
    private String model;
    private int id;
    private boolean canInventory;
    /**
     * num, use_num and back_num are not derived from one another here; any balance such as num
     * minus use_num must be computed and null-checked by the caller.
     */
    private Double num;

    public boolean isHas_inventory() {
        return has_inventory;
    }

    public void setHas_inventory(boolean has_inventory) {
        this.has_inventory = has_inventory;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public boolean isCanInventory() {
        return canInventory;
    }

    public void setCanInventory(boolean canInventory) {
        this.canInventory = canInventory;
    }

    public int getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(int asset_id) {
        this.asset_id = asset_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getBorrow_alteration_id_list() {
        return borrow_alteration_id_list;
    }

    public void setBorrow_alteration_id_list(String borrow_alteration_id_list) {
        this.borrow_alteration_id_list = borrow_alteration_id_list;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getUse_num() {
        return use_num;
    }

    public void setUse_num(Double use_num) {
        this.use_num = use_num;
    }

    public Double getBack_num() {
        return back_num;
    }

    public void setBack_num(Double back_num) {
        this.back_num = back_num;
    }

}
