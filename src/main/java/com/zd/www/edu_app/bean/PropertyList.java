/*
 * Holds one page of asset-style row records together with a total count and two status flags, as
 * plain mutable objects filled through setters and read back through getters. The outer object
 * owns a list of RowsBean entries, and each RowsBean is a flat record of one item's ids, names,
 * quantities, prices and dates. Nothing is checked or derived: each getter returns the last value
 * passed to its setter. An unset field reads as the Java default, which is 0, 0.0f, false or null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PropertyList {

    /**
     * isOk and isFail are stored separately and nothing ties them together, so both can be true,
     * both false, or either one alone; read each flag on its own rather than inferring one from
     * the other.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * total is not computed from rows, so the two can differ: a total of 57 alongside a rows list
     * of 20 entries is held exactly as set.
     */
    private int total;

    /**
     * Stays null until setRows is called, so callers must check for null before iterating.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Under the JavaBeans naming rule the pair isIsOk/setIsOk describes a property called isOk,
     * matching the field; renaming the accessors changes that property name.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    /**
     * Returns the same list reference that setRows stored, with no copy, so adding or removing
     * entries through it changes what every holder of this object sees.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One row with no behaviour of its own: each field is independent and none is computed from
     * another, so text fields such as asset_type_text or asset_status_text are not updated when
     * asset_type or asset_status changes.
     */
    public static class RowsBean {
        private int asset_id;
        private int area_id;
        private String storage_place;
        /**
         * asset_type and asset_type_id are separate ints with separate setters, so setting one
         * leaves the other at its earlier value, 0 if never set.
         */
        private int asset_type;
        private String asset_type_text;
        private int asset_type_id;
        private String asset_name;
        private String asset_no;
        private int asset_status;
        private String asset_status_text;
        /**
         * use_dept_id and use_user_id are Integer rather than int, so they can be null; assigning
         * a null from getUse_dept_id() or getUse_user_id() to an int unboxes it and throws
         * NullPointerException.
         */
        private Integer use_dept_id;
        private String use_dept_name;
        private Integer use_user_id;
        private String use_user_name;
        /**
         * manage_id is a primitive int, so an unset value reads as 0 and cannot be told apart from
         * a real id of 0.
         */
        private int manage_id;
        private String manage_name;
        /**
         * total_prices and the alteration_* numbers are float, which holds about seven significant
         * digits: a value of 12345678.9 is stored as 12345679.0. alteration_number and
         * alteration_num are two distinct fields.
         */
        private float total_prices;
        private int total_num;
        private String unit;
        private String size;
        /**
         * Dates and service life are plain strings with no parsing or format check, and the *_text
         * fields are set independently rather than formatted from the raw values.
         */
        private String purchase_date;
        private String purchase_date_text;
        private String service_life;
        private String service_life_text;
        private String alteration_date;
        private float alteration_number;
        private float alteration_price;
        private float alteration_num;
        /**
         * indexNum and id are separate ints with no link to asset_id; each defaults to 0.
         */
        private int indexNum;
        private int id;
        /**
         * is_manage, manage_auth and manageAuth are three independent booleans with their own
         * accessors; a value set through setManageAuth is not seen by isManage_auth or
         * isIs_manage.
         */
        private boolean is_manage;
        private boolean manage_auth;
        private boolean manageAuth;
        /**
         * Defaults to false, so a row whose canRepair was never set reads as not repairable.
         */
        private boolean canRepair;
        private String created_date;
        private String created_by;

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public boolean isCanRepair() {
            return canRepair;
        }

        public void setCanRepair(boolean canRepair) {
            this.canRepair = canRepair;
        }

        public float getAlteration_number() {
            return alteration_number;
        }

        public void setAlteration_number(float alteration_number) {
            this.alteration_number = alteration_number;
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

        public String getStorage_place() {
            return storage_place;
        }

        public void setStorage_place(String storage_place) {
            this.storage_place = storage_place;
        }

        public String getAsset_type_text() {
            return asset_type_text;
        }

        public void setAsset_type_text(String asset_type_text) {
            this.asset_type_text = asset_type_text;
        }

        public boolean isManageAuth() {
            return manageAuth;
        }

        public void setManageAuth(boolean manageAuth) {
            this.manageAuth = manageAuth;
        }

        public int getAsset_type_id() {
            return asset_type_id;
        }

        public void setAsset_type_id(int asset_type_id) {
            this.asset_type_id = asset_type_id;
        }

        public boolean isManage_auth() {
            return manage_auth;
        }

        public void setManage_auth(boolean manage_auth) {
            this.manage_auth = manage_auth;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public void setAsset_name(String asset_name) {
            this.asset_name = asset_name;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public String getPurchase_date_text() {
            return purchase_date_text;
        }

        public void setPurchase_date_text(String purchase_date_text) {
            this.purchase_date_text = purchase_date_text;
        }

        public int getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(int asset_type) {
            this.asset_type = asset_type;
        }

        public String getUse_dept_name() {
            return use_dept_name;
        }

        public void setUse_dept_name(String use_dept_name) {
            this.use_dept_name = use_dept_name;
        }

        public Integer getUse_user_id() {
            return use_user_id;
        }

        public void setUse_user_id(Integer use_user_id) {
            this.use_user_id = use_user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIndexNum() {
            return indexNum;
        }

        public void setIndexNum(int indexNum) {
            this.indexNum = indexNum;
        }

        public float getAlteration_num() {
            return alteration_num;
        }

        public void setAlteration_num(float alteration_num) {
            this.alteration_num = alteration_num;
        }

        public Integer getUse_dept_id() {
            return use_dept_id;
        }

        public void setUse_dept_id(Integer use_dept_id) {
            this.use_dept_id = use_dept_id;
        }

        public String getUse_user_name() {
            return use_user_name;
        }

        public void setUse_user_name(String use_user_name) {
            this.use_user_name = use_user_name;
        }

        public boolean isIs_manage() {
            return is_manage;
        }

        public void setIs_manage(boolean is_manage) {
            this.is_manage = is_manage;
        }

        public String getAsset_status_text() {
            return asset_status_text;
        }

        public void setAsset_status_text(String asset_status_text) {
            this.asset_status_text = asset_status_text;
        }

        public String getAlteration_date() {
            return alteration_date;
        }

        public void setAlteration_date(String alteration_date) {
            this.alteration_date = alteration_date;
        }

        public int getAsset_status() {
            return asset_status;
        }

        public void setAsset_status(int asset_status) {
            this.asset_status = asset_status;
        }

        public String getAsset_no() {
            return asset_no;
        }

        public void setAsset_no(String asset_no) {
            this.asset_no = asset_no;
        }

        public String getService_life_text() {
            return service_life_text;
        }

        public void setService_life_text(String service_life_text) {
            this.service_life_text = service_life_text;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

        public float getTotal_prices() {
            return total_prices;
        }

        public void setTotal_prices(float total_prices) {
            this.total_prices = total_prices;
        }

        public String getManage_name() {
            return manage_name;
        }

        public void setManage_name(String manage_name) {
            this.manage_name = manage_name;
        }

        public int getManage_id() {
            return manage_id;
        }

        public void setManage_id(int manage_id) {
            this.manage_id = manage_id;
        }

        public String getService_life() {
            return service_life;
        }

        public void setService_life(String service_life) {
            this.service_life = service_life;
        }

        public float getAlteration_price() {
            return alteration_price;
        }

        public void setAlteration_price(float alteration_price) {
            this.alteration_price = alteration_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
