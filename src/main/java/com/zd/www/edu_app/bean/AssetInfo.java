/*
 * Holds one asset's details and lets Android pass them between components by flattening the object
 * into a Parcel. writeToParcel writes every field in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence; CREATOR calls that constructor when the
 * object is rebuilt. The two sequences form a contract: a field added, removed or moved in one
 * must change in the other at the same place, or every later value is read from the wrong bytes.
 * Booleans travel as single bytes, and the alteration list travels through AssetAlterationInfo's
 * own CREATOR.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Being Parcelable, an instance sent through a Parcel comes back as a new object built by the
 * Parcel constructor, not the same instance.
 */
public class AssetInfo implements Parcelable {
    private String other_info;
    private float total_prices;
    private int area_id;
    private int table_id;
    private String created_by;
    private String asset_type_text;
    private int asset_type_id;
    private String asset_no;
    private String manage_name;
    private boolean manage_auth;
    private String asset_name;
    private String service_life;
    private int manage_id;
    private float total_number;//总数
    private int asset_type;//资产类型
    private String updated_by;
    /**
     * normalUse, scrapping and total_number are separate floats; nothing here checks that the
     * first two add up to the third.
     */
    private float normalUse;//正常使用
    private int id;
    private String created_date;
    private String updated_date;
    private String purchase_date;
    private float scrapping;
    /**
     * Each element is flattened by AssetAlterationInfo's own writeToParcel, so that class must
     * also round-trip correctly for this one to.
     */
    private List<AssetAlterationInfo> alterationList;

    /**
     * These four flags are written to the Parcel last, in this order, one byte each.
     */
    private boolean allowClaimAsset,allowOperation,canLend,lendManage;

    public float getTotal_number() {
        return total_number;
    }

    public void setTotal_number(float total_number) {
        this.total_number = total_number;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public float getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(float total_prices) {
        this.total_prices = total_prices;
    }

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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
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

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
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

    public String getService_life() {
        return service_life;
    }

    public void setService_life(String service_life) {
        this.service_life = service_life;
    }

    public int getManage_id() {
        return manage_id;
    }

    public void setManage_id(int manage_id) {
        this.manage_id = manage_id;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public float getNormalUse() {
        return normalUse;
    }

    public void setNormalUse(float normalUse) {
        this.normalUse = normalUse;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public float getScrapping() {
        return scrapping;
    }

    public void setScrapping(float scrapping) {
        this.scrapping = scrapping;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this object's list.
     */
    public List<AssetAlterationInfo> getAlterationList() {
        return alterationList;
    }

    public void setAlterationList(List<AssetAlterationInfo> alterationList) {
        this.alterationList = alterationList;
    }

    public boolean isAllowClaimAsset() {
        return allowClaimAsset;
    }

    public void setAllowClaimAsset(boolean allowClaimAsset) {
        this.allowClaimAsset = allowClaimAsset;
    }

    public boolean isAllowOperation() {
        return allowOperation;
    }

    public void setAllowOperation(boolean allowOperation) {
        this.allowOperation = allowOperation;
    }

    public boolean isCanLend() {
        return canLend;
    }

    public void setCanLend(boolean canLend) {
        this.canLend = canLend;
    }

    public boolean isLendManage() {
        return lendManage;
    }

    public void setLendManage(boolean lendManage) {
        this.lendManage = lendManage;
    }

    /**
     * Leaves every field at its default; it shares no code with the Parcel constructor.
     */
    public AssetInfo() {
    }

    /**
     * The write order here is the read order in the Parcel constructor; for example, the fourth
     * value written is table_id as an int, so the constructor's fourth read must be readInt into
     * table_id.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.other_info);
        parcel.writeFloat(this.total_prices);
        parcel.writeInt(this.area_id);
        parcel.writeInt(this.table_id);
        parcel.writeString(this.created_by);
        parcel.writeString(this.asset_type_text);
        parcel.writeInt(this.asset_type_id);
        parcel.writeString(this.asset_no);
        parcel.writeString(this.manage_name);
        // A boolean goes out as byte 1 for true and 0 for false.
        parcel.writeByte(this.manage_auth ? (byte) 1 : (byte) 0);
        parcel.writeString(this.asset_name);
        parcel.writeString(this.service_life);
        parcel.writeInt(this.manage_id);
        parcel.writeFloat(this.total_number);
        parcel.writeInt(this.asset_type);
        parcel.writeString(this.updated_by);
        parcel.writeFloat(this.normalUse);
        parcel.writeInt(this.id);
        parcel.writeString(this.created_date);
        parcel.writeString(this.updated_date);
        parcel.writeString(this.purchase_date);
        parcel.writeFloat(this.scrapping);
        // The list's size, or -1 when the list is null, is written ahead of its items, which lets
        // createTypedArrayList rebuild it.
        parcel.writeTypedList(this.alterationList);
        parcel.writeByte(this.allowClaimAsset ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.allowOperation ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.canLend ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.lendManage ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads strictly in the order writeToParcel wrote; a mismatched read, such as readString where
     * an int was written, does not fail here but yields a wrong value and can misalign every read
     * after it.
     */
    protected AssetInfo(Parcel in) {
        this.other_info = in.readString();
        this.total_prices = in.readFloat();
        this.area_id = in.readInt();
        this.table_id = in.readInt();
        this.created_by = in.readString();
        this.asset_type_text = in.readString();
        this.asset_type_id = in.readInt();
        this.asset_no = in.readString();
        this.manage_name = in.readString();
        // Any nonzero byte counts as true, matching the 1 written for true.
        this.manage_auth = in.readByte() != 0;
        this.asset_name = in.readString();
        this.service_life = in.readString();
        this.manage_id = in.readInt();
        this.total_number = in.readFloat();
        this.asset_type = in.readInt();
        this.updated_by = in.readString();
        this.normalUse = in.readFloat();
        this.id = in.readInt();
        this.created_date = in.readString();
        this.updated_date = in.readString();
        this.purchase_date = in.readString();
        this.scrapping = in.readFloat();
        // Rebuilds the list as a new ArrayList through AssetAlterationInfo.CREATOR, giving back
        // null when null was written.
        this.alterationList = in.createTypedArrayList(AssetAlterationInfo.CREATOR);
        this.allowClaimAsset = in.readByte() != 0;
        this.allowOperation = in.readByte() != 0;
        this.canLend = in.readByte() != 0;
        this.lendManage = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling, so
     * renaming it stops AssetInfo from being read back from a Parcel.
     */
    public static final Creator<AssetInfo> CREATOR = new Creator<AssetInfo>() {
        @Override
        public AssetInfo createFromParcel(Parcel source) {
            return new AssetInfo(source);
        }

        @Override
        public AssetInfo[] newArray(int size) {
            return new AssetInfo[size];
        }
    };

    /**
     * Returning 0 marks that the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
