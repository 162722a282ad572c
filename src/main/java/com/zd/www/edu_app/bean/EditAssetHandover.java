/*
 * Holds one asset handover record as plain fields with getters and setters, together with a nested
 * AssetListBean type for each asset in the handover's assetList. No method computes or validates
 * anything: every getter returns the stored field and every setter overwrites it. Keeping related
 * fields consistent, such as an id and its matching name, is left to whoever fills the object.
 * Primitive int fields read 0 until set and can never be null. The Object-typed fields read null
 * until set and accept a value of any type, so a reader must check the runtime type before
 * casting.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class EditAssetHandover {

    private int id;
    private String name;
    /**
     * manage_id and new_manage_id each sit beside a separate name field. Setting an id never
     * updates the matching name, so a caller that changes one must set both.
     */
    private int manage_id;
    private String manage_name;
    private int new_manage_id;
    private String new_manage_name;
    private int add_id;
    private String add_name;
    /**
     * asset_info is one String kept apart from assetList, and nothing here derives either from the
     * other, so the two can disagree.
     */
    private String asset_info;
    /**
     * Dates such as add_date and update_date are held as Strings with no parsing here, so their
     * format is whatever the filler supplied.
     */
    private String add_date;
    /**
     * Unlike add_id, which is an int, update_id and update_name are typed Object. They read null
     * when no update was recorded, so code comparing them must handle null and cast by runtime
     * type.
     */
    private Object update_id;
    private String update_date;
    /**
     * handover_status is a primitive int, so an unset status reads 0 and cannot be told apart from
     * an explicit 0.
     */
    private int handover_status;
    private String note;
    private int area_id;
    private Object update_name;
    private List<AssetListBean> assetList;

    /**
     * Under JavaBeans naming this accessor pair exposes a property named new_manage_id, because
     * decapitalizing "New_manage_id" lowers only the first letter. The same applies to the other
     * underscored accessors.
     */
    public int getNew_manage_id() {
        return new_manage_id;
    }

    public void setNew_manage_id(int new_manage_id) {
        this.new_manage_id = new_manage_id;
    }

    public Object getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(Object update_id) {
        this.update_id = update_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getHandover_status() {
        return handover_status;
    }

    public void setHandover_status(int handover_status) {
        this.handover_status = handover_status;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(Object update_name) {
        this.update_name = update_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getAsset_info() {
        return asset_info;
    }

    public void setAsset_info(String asset_info) {
        this.asset_info = asset_info;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public String getNew_manage_name() {
        return new_manage_name;
    }

    public void setNew_manage_name(String new_manage_name) {
        this.new_manage_name = new_manage_name;
    }

    public int getManage_id() {
        return manage_id;
    }

    public void setManage_id(int manage_id) {
        this.manage_id = manage_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object. The result is null until setAssetList is called.
     */
    public List<AssetListBean> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<AssetListBean> assetList) {
        this.assetList = assetList;
    }


    /**
     * Describes one asset inside a handover. Being a static nested class, it holds no reference to
     * an enclosing EditAssetHandover and can be created and filled on its own.
     */
    public static class AssetListBean {

        private int id;
        private int table_id;
        private String download_date;
        private String other_info;
        private String created_by;
        private String updated_by;
        private String created_date;
        private String updated_date;
        /**
         * Here manage_id is typed Object, unlike the int field of the same name in the outer
         * class, so the two cannot be compared without a cast or conversion.
         */
        private Object manage_id;
        /**
         * asset_type_id, asset_type and asset_type_text are three independent fields. Setting one
         * never changes the others, so a caller that changes the type must set all three to keep
         * them matching.
         */
        private int asset_type_id;
        private String material_type_text;
        private String purchase_date;
        private boolean manage_auth;
        /**
         * manage_id_list and manage_name_list each hold several values as one String, not a List,
         * so splitting them into items is up to the caller.
         */
        private String manage_id_list;
        private String manage_name_list;
        /**
         * check_date is typed Object while the other dates in this class are Strings, so it must
         * be type-checked before use.
         */
        private Object check_date;
        /**
         * total_num, an int, and total_number, a double, are distinct fields. Neither setter
         * touches the other, so for example total_num 3 and total_number 2.5 can coexist.
         */
        private int total_num;
        private int register_type;
        private String asset_no;
        /**
         * This group of Object-typed fields reads null until set and accepts any value, so every
         * reader has to cast by runtime type.
         */
        private Object guarantee_period;
        private Object supply_unit;
        private Object supply_phone;
        private Object digest;
        private Object supply_contacts;
        private double total_number;

        private int asset_type;
        /**
         * total_prices is a stored double and is not computed from unit_price or a count. It reads
         * 0.0 when never set.
         */
        private double total_prices;
        private Object size;
        private Object unit;
        private Object service_life;
        private Object unit_price;
        private Object dept_duty_id_list;
        private String asset_name;
        private Object dept_duty_name_list;
        private Object table_content_id;
        private String manage_name;
        /**
         * download_num and download_date are stored separately, and no method increments the count
         * or stamps the date.
         */
        private int download_num;
        private String manage_info;
        /**
         * The leading underscore carries into the accessors. A JavaBeans-based mapper derives the
         * property name _manage_info_title from get_manage_info_title, matching this field, so
         * renaming either side changes that property name.
         */
        private String _manage_info_title;
        private Object batch_no;
        private String asset_type_text;

        public double getTotal_number() {
            return total_number;
        }

        public void setTotal_number(double total_number) {
            this.total_number = total_number;
        }

        public String getManage_id_list() {
            return manage_id_list;
        }

        public void setManage_id_list(String manage_id_list) {
            this.manage_id_list = manage_id_list;
        }

        public double getTotal_prices() {
            return total_prices;
        }

        public void setTotal_prices(double total_prices) {
            this.total_prices = total_prices;
        }

        public Object getGuarantee_period() {
            return guarantee_period;
        }

        public void setGuarantee_period(Object guarantee_period) {
            this.guarantee_period = guarantee_period;
        }

        /**
         * Although it is declared after several methods, area_id is an ordinary field like the
         * others. Its position has no effect on behaviour.
         */
        private int area_id;

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public Object getDept_duty_id_list() {
            return dept_duty_id_list;
        }

        public void setDept_duty_id_list(Object dept_duty_id_list) {
            this.dept_duty_id_list = dept_duty_id_list;
        }

        public String getAsset_type_text() {
            return asset_type_text;
        }

        public void setAsset_type_text(String asset_type_text) {
            this.asset_type_text = asset_type_text;
        }

        public int getAsset_type_id() {
            return asset_type_id;
        }

        public void setAsset_type_id(int asset_type_id) {
            this.asset_type_id = asset_type_id;
        }

        public Object getTable_content_id() {
            return table_content_id;
        }

        public void setTable_content_id(Object table_content_id) {
            this.table_content_id = table_content_id;
        }

        /**
         * A primitive boolean getter may use the is prefix, so this pair exposes the property
         * manage_auth. It defaults to false when never set.
         */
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

        public String getManage_name_list() {
            return manage_name_list;
        }

        public void setManage_name_list(String manage_name_list) {
            this.manage_name_list = manage_name_list;
        }

        public Object getCheck_date() {
            return check_date;
        }

        public void setCheck_date(Object check_date) {
            this.check_date = check_date;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(int asset_type) {
            this.asset_type = asset_type;
        }

        public Object getDigest() {
            return digest;
        }

        public void setDigest(Object digest) {
            this.digest = digest;
        }

        public String get_manage_info_title() {
            return _manage_info_title;
        }

        public void set_manage_info_title(String _manage_info_title) {
            this._manage_info_title = _manage_info_title;
        }

        public Object getSupply_unit() {
            return supply_unit;
        }

        public void setSupply_unit(Object supply_unit) {
            this.supply_unit = supply_unit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDownload_date() {
            return download_date;
        }

        public void setDownload_date(String download_date) {
            this.download_date = download_date;
        }

        public String getMaterial_type_text() {
            return material_type_text;
        }

        public void setMaterial_type_text(String material_type_text) {
            this.material_type_text = material_type_text;
        }

        public String getManage_info() {
            return manage_info;
        }

        public void setManage_info(String manage_info) {
            this.manage_info = manage_info;
        }

        public Object getSupply_contacts() {
            return supply_contacts;
        }

        public void setSupply_contacts(Object supply_contacts) {
            this.supply_contacts = supply_contacts;
        }

        public String getOther_info() {
            return other_info;
        }

        public void setOther_info(String other_info) {
            this.other_info = other_info;
        }

        public Object getBatch_no() {
            return batch_no;
        }

        public void setBatch_no(Object batch_no) {
            this.batch_no = batch_no;
        }

        public Object getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(Object unit_price) {
            this.unit_price = unit_price;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public int getDownload_num() {
            return download_num;
        }

        public void setDownload_num(int download_num) {
            this.download_num = download_num;
        }

        public String getAsset_no() {
            return asset_no;
        }

        public void setAsset_no(String asset_no) {
            this.asset_no = asset_no;
        }

        public int getRegister_type() {
            return register_type;
        }

        public void setRegister_type(int register_type) {
            this.register_type = register_type;
        }

        public String getManage_name() {
            return manage_name;
        }

        public void setManage_name(String manage_name) {
            this.manage_name = manage_name;
        }

        public Object getUnit() {
            return unit;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public Object getSupply_phone() {
            return supply_phone;
        }

        public void setSupply_phone(Object supply_phone) {
            this.supply_phone = supply_phone;
        }

        public Object getService_life() {
            return service_life;
        }

        public void setService_life(Object service_life) {
            this.service_life = service_life;
        }

        public Object getSize() {
            return size;
        }

        public void setSize(Object size) {
            this.size = size;
        }

        public Object getDept_duty_name_list() {
            return dept_duty_name_list;
        }

        public void setDept_duty_name_list(Object dept_duty_name_list) {
            this.dept_duty_name_list = dept_duty_name_list;
        }

        public Object getManage_id() {
            return manage_id;
        }

        public void setManage_id(Object manage_id) {
            this.manage_id = manage_id;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }
    }
}
