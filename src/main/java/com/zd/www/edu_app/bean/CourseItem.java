/*
 * Title and value pair with an optional path that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the three strings in one order,
 * and CREATOR is what rebuilds an item from a Parcel.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseItem implements Parcelable {
    private String path;
    private String title;
    private String value;

    public CourseItem() {
    }

    /**
     * Leaves path null.
     */
    public CourseItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public CourseItem(String title, String value, String path) {
        this.title = title;
        this.value = value;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as path, title, value; the Parcel constructor reads in this same order, so
        // reordering either side swaps the fields on the way back.
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.value);
    }

    protected CourseItem(Parcel in) {
        this.path = in.readString();
        this.title = in.readString();
        this.value = in.readString();
    }

    public static final Creator<CourseItem> CREATOR = new Creator<CourseItem>() {
        @Override
        public CourseItem createFromParcel(Parcel source) {
            return new CourseItem(source);
        }

        @Override
        public CourseItem[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CourseItem[size];
        }
    };
}
