/*
 * Holds the details of one asset as shown for borrowing: name, number, type texts, storage place,
 * manager info, quantities and unit. Each field is read and written through a direct getter and
 * setter with no checks. Both quantities are ints that default to 0.
 */
package com.zd.www.edu_app.bean;

/**
 * Description: 借用
 */

public class AssetLendInfo {

    private int id;
    private String asset_name;
    private String asset_no;
    private String asset_type_text;
    private String material_type_text;
    private String storage_place;
    private String manage_info;
    /**
     * An int here, while AssetInventoryAlteration keeps alteration_number as a double. Passing a
     * value such as 2.5 from there needs an explicit narrowing cast, which truncates it to 2.
     */
    private int alteration_number;
    /**
     * Stored independently of alteration_number. Nothing here stops lend_number from being larger
     * than it.
     */
    private int lend_number;
    /**
     * Free text with no check against the quantity fields. Null until set.
     */
    private String unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getAsset_type_text() {
        return asset_type_text;
    }

    public void setAsset_type_text(String asset_type_text) {
        this.asset_type_text = asset_type_text;
    }

    public String getMaterial_type_text() {
        return material_type_text;
    }

    public void setMaterial_type_text(String material_type_text) {
        this.material_type_text = material_type_text;
    }

    public String getStorage_place() {
        return storage_place;
    }

    public void setStorage_place(String storage_place) {
        this.storage_place = storage_place;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    public int getAlteration_number() {
        return alteration_number;
    }

    public void setAlteration_number(int alteration_number) {
        this.alteration_number = alteration_number;
    }

    public int getLend_number() {
        return lend_number;
    }

    public void setLend_number(int lend_number) {
        this.lend_number = lend_number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
