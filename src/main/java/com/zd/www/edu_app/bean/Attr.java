/*
 * Holds a file name and path and implements Android's Parcelable so it can travel in a Parcel;
 * writeToParcel and the Parcel constructor must handle fileName and then filePath in the same
 * order.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Attr implements Parcelable {
    private String fileName;
    private String filePath;

    public Attr() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return fileName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
    }

    protected Attr(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field; it rebuilds an Attr through the
     * protected Parcel constructor.
     */
    public static final Creator<Attr> CREATOR = new Creator<Attr>() {
        @Override
        public Attr createFromParcel(Parcel source) {
            return new Attr(source);
        }

        @Override
        public Attr[] newArray(int size) {
            return new Attr[size];
        }
    };
}
