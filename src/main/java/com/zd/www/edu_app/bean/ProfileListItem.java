/*
 * Holds an id, a name, three int codes, a fill_ids string and two boolean flags, and implements
 * Parcelable so instances can be passed through an Android Parcel. writeToParcel flattens the
 * eight fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR rebuilds single items and arrays from a Parcel.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListItem implements Parcelable {

    private int belong_type;
    private boolean relationOa;
    private String name;
    private int id;
    private int fill_type;
    private int type;
    private String fill_ids;
    private boolean isAllowMyselfInput;

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public boolean isRelationOa() {
        return relationOa;
    }

    public void setRelationOa(boolean relationOa) {
        this.relationOa = relationOa;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFill_type() {
        return fill_type;
    }

    public void setFill_type(int fill_type) {
        this.fill_type = fill_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFill_ids() {
        return fill_ids;
    }

    public void setFill_ids(String fill_ids) {
        this.fill_ids = fill_ids;
    }

    public boolean isIsAllowMyselfInput() {
        return isAllowMyselfInput;
    }

    public void setIsAllowMyselfInput(boolean isAllowMyselfInput) {
        this.isAllowMyselfInput = isAllowMyselfInput;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly; adding, removing or
        // reordering a field in only one place shifts every later read and yields a corrupted
        // object.
        dest.writeInt(this.belong_type);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.relationOa ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.fill_type);
        dest.writeInt(this.type);
        dest.writeString(this.fill_ids);
        dest.writeByte(this.isAllowMyselfInput ? (byte) 1 : (byte) 0);
    }

    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's default one.
     */
    public ProfileListItem() {
    }

    protected ProfileListItem(Parcel in) {
        this.belong_type = in.readInt();
        this.relationOa = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();
        this.fill_type = in.readInt();
        this.type = in.readInt();
        this.fill_ids = in.readString();
        this.isAllowMyselfInput = in.readByte() != 0;
    }

    /**
     * Android looks up a public static final field named exactly CREATOR to unparcel this type;
     * newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<ProfileListItem> CREATOR = new Creator<ProfileListItem>() {
        @Override
        public ProfileListItem createFromParcel(Parcel source) {
            return new ProfileListItem(source);
        }

        @Override
        public ProfileListItem[] newArray(int size) {
            return new ProfileListItem[size];
        }
    };
}
