/*
 * Describes one extra field on a mail form: its sort order, title, required flag, type, selectable
 * options and entered value. It implements Parcelable so Android can pass it in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must read and write the fields in exactly the
 * same order.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MailAdditional implements Parcelable {

    private int orderBy;
    private String title;
    private boolean must;
    private int type;
    /**
     * The choices for the field. They are not initialized by the no-argument constructor, but they
     * are always a list after reading from a Parcel.
     */
    private List<TextValue1> options;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TextValue1> getOptions() {
        return options;
    }

    public void setOptions(List<TextValue1> options) {
        this.options = options;
    }


    public MailAdditional() {
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is orderBy, title, must, type, value, options, which differs from the
        // order the fields are declared in. The Parcel constructor reads in this same order, so
        // adding or moving a field means changing both methods the same way, or every later value
        // is misread.
        dest.writeInt(this.orderBy);
        dest.writeString(this.title);
        // Parcel stores the boolean as a byte, 1 or 0; the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.must ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.value);
        // writeList writes each element through Parcel.writeValue, so TextValue1 must be a type
        // Parcel can write, such as Parcelable or Serializable.
        dest.writeList(this.options);
    }

    protected MailAdditional(Parcel in) {
        this.orderBy = in.readInt();
        this.title = in.readString();
        this.must = in.readByte() != 0;
        this.type = in.readInt();
        this.value = in.readString();
        // readList adds to an existing list rather than creating one, so a fresh ArrayList is
        // assigned first. The class loader from TextValue1 is passed so the elements can be
        // rebuilt.
        this.options = new ArrayList<TextValue1>();
        in.readList(this.options, TextValue1.class.getClassLoader());
    }

    /**
     * Android needs this public static CREATOR field to rebuild the object. newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<MailAdditional> CREATOR = new Parcelable.Creator<MailAdditional>() {
        @Override
        public MailAdditional createFromParcel(Parcel source) {
            return new MailAdditional(source);
        }

        @Override
        public MailAdditional[] newArray(int size) {
            return new MailAdditional[size];
        }
    };
}
