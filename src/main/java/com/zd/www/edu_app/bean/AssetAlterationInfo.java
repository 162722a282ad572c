/*
 * Holds one asset alteration record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel one at a time, and the CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads the same types back in the same
 * order. operationList lives only in memory: it is neither written nor read, so an instance
 * recreated from a Parcel has it null. The getters for use_dept_name and use_user_name_list turn
 * null into an empty string, while the others return the stored value unchanged.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 资产调剂信息
public class AssetAlterationInfo implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild one instance and newArray to size a typed array;
     * the array returned by newArray holds only nulls.
     */
    public static final Creator<AssetAlterationInfo> CREATOR = new Creator<AssetAlterationInfo>() {
        @Override
        public AssetAlterationInfo createFromParcel(Parcel in) {
            return new AssetAlterationInfo(in);
        }

        @Override
        public AssetAlterationInfo[] newArray(int size) {
            return new AssetAlterationInfo[size];
        }
    };
    /**
     * alteration_date_text is a separate String beside alteration_date; neither setter updates the
     * other, so both must be set if both are shown.
     */
    private String alteration_date_text;
    /**
     * alteration_number and lend_number are floats, so fractional quantities are kept, but a value
     * such as 0.1 is stored only approximately.
     */
    private float alteration_number;
    private float lend_number;
    private int use_dept_id;
    private String note;
    private String use_user_name;
    private String _storage_place_title;
    private String asset_status_text;
    private int asset_id;
    private String alteration_date;
    private int area_id;
    private String storage_place;
    private String created_by;
    private int asset_status;
    private String asset_no;
    private String asset_name;
    private String updated_by;
    private int asset_type;
    private String use_dept_name;
    private String use_user_id;
    private int id;
    private String created_date;
    private String updated_date;
    private String use_name;
    private String use_user_id_list;
    private String use_user_name_list;
    /**
     * operationList is outside the Parcel format, so any list set here is lost when the object is
     * passed by Parcel and the copy sees null.
     */
    private List<TextValue1> operationList;

    /**
     * Leaves every number at 0 and every reference, operationList included, at null.
     */
    public AssetAlterationInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so swapping two reads of the same type, such as use_dept_name and use_user_id, silently
     * exchanges their values, and swapping an int read with a String read misaligns every field
     * after it.
     */
    protected AssetAlterationInfo(Parcel in) {
        alteration_date_text = in.readString();
        alteration_number = in.readFloat();
        lend_number = in.readFloat();
        use_dept_id = in.readInt();
        note = in.readString();
        use_user_name = in.readString();
        _storage_place_title = in.readString();
        asset_status_text = in.readString();
        asset_id = in.readInt();
        alteration_date = in.readString();
        area_id = in.readInt();
        storage_place = in.readString();
        created_by = in.readString();
        asset_status = in.readInt();
        asset_no = in.readString();
        asset_name = in.readString();
        updated_by = in.readString();
        asset_type = in.readInt();
        use_dept_name = in.readString();
        use_user_id = in.readString();
        id = in.readInt();
        created_date = in.readString();
        updated_date = in.readString();
        use_name = in.readString();
        use_user_id_list = in.readString();
        use_user_name_list = in.readString();
    }

    public List<TextValue1> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<TextValue1> operationList) {
        this.operationList = operationList;
    }

    public String getAlteration_date_text() {
        return alteration_date_text;
    }

    public void setAlteration_date_text(String alteration_date_text) {
        this.alteration_date_text = alteration_date_text;
    }

    public float getAlteration_number() {
        return alteration_number;
    }

    public void setAlteration_number(float alteration_number) {
        this.alteration_number = alteration_number;
    }

    public float getLend_number() {
        return lend_number;
    }

    public void setLend_number(float lend_number) {
        this.lend_number = lend_number;
    }

    public int getUse_dept_id() {
        return use_dept_id;
    }

    public void setUse_dept_id(int use_dept_id) {
        this.use_dept_id = use_dept_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUse_user_name() {
        return use_user_name;
    }

    public void setUse_user_name(String use_user_name) {
        this.use_user_name = use_user_name;
    }

    public String get_storage_place_title() {
        return _storage_place_title;
    }

    public void set_storage_place_title(String _storage_place_title) {
        this._storage_place_title = _storage_place_title;
    }

    public String getAsset_status_text() {
        return asset_status_text;
    }

    public void setAsset_status_text(String asset_status_text) {
        this.asset_status_text = asset_status_text;
    }

    public int getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(int asset_id) {
        this.asset_id = asset_id;
    }

    public String getAlteration_date() {
        return alteration_date;
    }

    public void setAlteration_date(String alteration_date) {
        this.alteration_date = alteration_date;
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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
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

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    /**
     * Returns an empty string when use_dept_name is null, so display code can use it without a
     * null check; the field itself stays null, and writeToParcel writes that null, not the empty
     * string.
     */
    public String getUse_dept_name() {
        return use_dept_name == null ? "" : use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
        this.use_dept_name = use_dept_name;
    }

    public String getUse_user_id() {
        return use_user_id;
    }

    public void setUse_user_id(String use_user_id) {
        this.use_user_id = use_user_id;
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

    public String getUse_name() {
        return use_name;
    }

    public void setUse_name(String use_name) {
        this.use_name = use_name;
    }

    public String getUse_user_id_list() {
        return use_user_id_list;
    }

    public void setUse_user_id_list(String use_user_id_list) {
        this.use_user_id_list = use_user_id_list;
    }

    /**
     * Same null-to-empty rule as getUse_dept_name: on a fresh object this returns an empty string
     * while getUse_user_id_list returns null.
     */
    public String getUse_user_name_list() {
        return use_user_name_list == null ? "" : use_user_name_list;
    }

    public void setUse_user_name_list(String use_user_name_list) {
        this.use_user_name_list = use_user_name_list;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only flag this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field except operationList in the fixed order the Parcel constructor reads them,
     * and does not consult the flags argument i. Adding a field means adding its write here and
     * its read at the same position in the constructor, or every later value shifts by one slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(alteration_date_text);
        parcel.writeFloat(alteration_number);
        parcel.writeFloat(lend_number);
        parcel.writeInt(use_dept_id);
        parcel.writeString(note);
        parcel.writeString(use_user_name);
        parcel.writeString(_storage_place_title);
        parcel.writeString(asset_status_text);
        parcel.writeInt(asset_id);
        parcel.writeString(alteration_date);
        parcel.writeInt(area_id);
        parcel.writeString(storage_place);
        parcel.writeString(created_by);
        parcel.writeInt(asset_status);
        parcel.writeString(asset_no);
        parcel.writeString(asset_name);
        parcel.writeString(updated_by);
        parcel.writeInt(asset_type);
        parcel.writeString(use_dept_name);
        parcel.writeString(use_user_id);
        parcel.writeInt(id);
        parcel.writeString(created_date);
        parcel.writeString(updated_date);
        parcel.writeString(use_name);
        parcel.writeString(use_user_id_list);
        parcel.writeString(use_user_name_list);
    }
}
