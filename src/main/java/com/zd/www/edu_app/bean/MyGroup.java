/*
 * Holds one group record and lets Android pass it between components by writing it to a Parcel and
 * rebuilding it from one. writeToParcel and the Parcel constructor walk the same fourteen fields
 * in the same order. CREATOR is the entry point the platform uses to reach that constructor.
 * toString supplies the text shown when the object is printed or listed.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyGroup implements Parcelable {
    /**
     * Returns relation_name alone, so an adapter or log that prints the object shows the group's
     * name. The result is null when the name was never set.
     */
    public String toString() {
        return this.relation_name;
    }

    private int area_id;
    private String created_by;
    private String created_date;
    private int grade_id;
    private int groups_type;
    /**
     * Unlike the other ids, id is held as a String. It therefore travels through the parcel with
     * writeString/readString rather than writeInt/readInt.
     */
    private String id;
    private int relation_id;
    private String relation_name;
    private int school_term;
    private int school_year;
    private int un_read_count;
    private String picture_path;
    private boolean manageAuth;
    private boolean modifyImage;

    public boolean isManageAuth() {
        return manageAuth;
    }

    public void setManageAuth(boolean manageAuth) {
        this.manageAuth = manageAuth;
    }

    public boolean isModifyImage() {
        return modifyImage;
    }

    public void setModifyImage(boolean modifyImage) {
        this.modifyImage = modifyImage;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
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

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getGroups_type() {
        return groups_type;
    }

    public void setGroups_type(int groups_type) {
        this.groups_type = groups_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getUn_read_count() {
        return un_read_count;
    }

    public void setUn_read_count(int un_read_count) {
        this.un_read_count = un_read_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.area_id);
        dest.writeString(this.created_by);
        dest.writeString(this.created_date);
        dest.writeInt(this.grade_id);
        dest.writeInt(this.groups_type);
        dest.writeString(this.id);
        dest.writeInt(this.relation_id);
        dest.writeString(this.relation_name);
        dest.writeInt(this.school_term);
        dest.writeInt(this.school_year);
        dest.writeInt(this.un_read_count);
        dest.writeString(this.picture_path);
        // Each flag is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.manageAuth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.modifyImage ? (byte) 1 : (byte) 0);
    }

    public MyGroup() {
    }

    /**
     * Reads back exactly what writeToParcel wrote. A mismatch in order or type shifts every later
     * value; for example, swapping the first two reads would try to take created_by's string data
     * as the int area_id.
     */
    protected MyGroup(Parcel in) {
        this.area_id = in.readInt();
        this.created_by = in.readString();
        this.created_date = in.readString();
        this.grade_id = in.readInt();
        this.groups_type = in.readInt();
        this.id = in.readString();
        this.relation_id = in.readInt();
        this.relation_name = in.readString();
        this.school_term = in.readInt();
        this.school_year = in.readInt();
        this.un_read_count = in.readInt();
        this.picture_path = in.readString();
        // Any non-zero byte counts as true, which matches the 1/0 written above.
        this.manageAuth = in.readByte() != 0;
        this.modifyImage = in.readByte() != 0;
    }

    /**
     * Android needs this public static CREATOR field to rebuild the object. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of the
     * requested size, filled with nulls.
     */
    public static final Creator<MyGroup> CREATOR = new Creator<MyGroup>() {
        @Override
        public MyGroup createFromParcel(Parcel source) {
            return new MyGroup(source);
        }

        @Override
        public MyGroup[] newArray(int size) {
            return new MyGroup[size];
        }
    };
}
