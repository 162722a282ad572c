/*
 * Carries one duty record and implements Parcelable, so it can be written into an Android Parcel
 * and rebuilt from one. writeToParcel writes the eight fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR hands that constructor to the framework
 * when unpacking.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupDuty implements Parcelable {

    private String duty_name;
    private int order_by;
    private int id;
    private int relation_type;
    private String created_date;
    private boolean area_rec;
    private int area_id;
    private String created_by;

    public String getDuty_name() {
        return duty_name;
    }

    public void setDuty_name(String duty_name) {
        this.duty_name = duty_name;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public boolean isArea_rec() {
        return area_rec;
    }

    public void setArea_rec(boolean area_rec) {
        this.area_rec = area_rec;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.duty_name);
        dest.writeInt(this.order_by);
        dest.writeInt(this.id);
        dest.writeInt(this.relation_type);
        dest.writeString(this.created_date);
        dest.writeByte(this.area_rec ? (byte) 1 : (byte) 0);
        dest.writeInt(this.area_id);
        dest.writeString(this.created_by);
    }

    public GroupDuty() {
    }

    protected GroupDuty(Parcel in) {
        this.duty_name = in.readString();
        this.order_by = in.readInt();
        this.id = in.readInt();
        this.relation_type = in.readInt();
        this.created_date = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written for area_rec comes back as the
        // same boolean.
        this.area_rec = in.readByte() != 0;
        this.area_id = in.readInt();
        this.created_by = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unmarshal GroupDuty; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<GroupDuty> CREATOR = new Parcelable.Creator<GroupDuty>() {
        @Override
        public GroupDuty createFromParcel(Parcel source) {
            return new GroupDuty(source);
        }

        @Override
        public GroupDuty[] newArray(int size) {
            return new GroupDuty[size];
        }
    };
}
