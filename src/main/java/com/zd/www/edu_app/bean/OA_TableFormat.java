/*
 * Holds the settings and data of one table item: its ids and values, validation rules, selectable
 * options, image paths and reservations. It implements Parcelable so an instance can be put into
 * an Intent or Bundle and rebuilt on the other side. writeToParcel and the Parcel constructor move
 * the same fields in the same order, so any field added to one must be added to the other at the
 * same position. remarks, click, format, writeable and name are not written to the parcel; a
 * rebuilt copy has them at their defaults. Some getters replace a null field with an empty string
 * or with a second field.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable needs both writeToParcel and a static CREATOR; the pair below supplies them.
 */
public class OA_TableFormat implements Parcelable {

    private int id;
    private String sameAs;
    private String hiddenValue;
    private String nameValue;
    private String numId;
    private int orderBy;
    private String hiddenId;
    private String numValue;
    /**
     * Separate from the writeable field further down. setIsWriteable and isIsWriteable use this
     * field, and it is parceled. isWriteable() reads the other field, which is not parceled.
     */
    private boolean isWriteable;
    private String nameId;
    private String restrict;
    private String keyName;
    private String ItemType;
    private String formatValue;
    /**
     * Written to the parcel as one byte, like the other two parceled booleans, isWriteable and
     * required.
     */
    private boolean isReadOnly;
    private String fieldName;

    //规则
    private boolean required;
    private String relationFile;
    private String verification;
    /**
     * Both path lists are parceled with writeStringList and createStringArrayList, so a null list
     * comes back as null rather than as an empty list.
     */
    private ArrayList<String> listImageLocalPath;
    private ArrayList<String> listImageSeverPath;



    //数据
    private ArrayList<String> listImage;
    private ArrayList<Reservation> listReservation;

    /**
     * Its elements are ItemContentsBean objects, which are Serializable. writeList writes each
     * element as a serialized value.
     */
    private List<ItemContentsBean> ItemContents;

    private int length;

    /**
     * Not parceled, so it is null in any copy rebuilt from a Parcel.
     */
    String remarks;

    /**
     * The initializer runs in both constructors, so a copy rebuilt from a Parcel starts false
     * whatever the sender held.
     */
    boolean click = false;


    /**
     * Leaves reference fields null, ints 0 and booleans other than click false until the setters
     * fill them.
     */
    public OA_TableFormat() {
    }


    /**
     * Each read must match the write at the same position in writeToParcel. If one pair is
     * swapped, every later read lands on the wrong data, for example readInt consuming the bytes
     * of a string.
     */
    protected OA_TableFormat(Parcel in) {
        id = in.readInt();
        sameAs = in.readString();
        hiddenValue = in.readString();
        nameValue = in.readString();
        numId = in.readString();
        orderBy = in.readInt();
        hiddenId = in.readString();
        numValue = in.readString();
        // A stored true arrives as byte 1, and 1 != 0 restores true. A 0 byte restores false.
        isWriteable = in.readByte() != 0;
        nameId = in.readString();
        restrict = in.readString();
        keyName = in.readString();
        ItemType = in.readString();
        formatValue = in.readString();
        isReadOnly = in.readByte() != 0;
        fieldName = in.readString();
        // The list is created first because readList appends into an existing list. If a null list
        // was written, the count is -1 and nothing is appended, so ItemContents is an empty list
        // after unparceling, never null.
        ItemContents = new ArrayList<>();
        in.readList(ItemContents, ItemContentsBean.class.getClassLoader());
        length = in.readInt();
        required = in.readByte() != 0;
        relationFile = in.readString();
        verification = in.readString();
        // createStringArrayList returns null when a null list was written, so these three lists
        // keep null across the parcel.
        listImageLocalPath = in.createStringArrayList();
        listImageSeverPath = in.createStringArrayList();
        listImage = in.createStringArrayList();
        // Rebuilds each element through Reservation.CREATOR, matching writeTypedList in
        // writeToParcel.
        listReservation = in.createTypedArrayList(Reservation.CREATOR);
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray only allocates an
     * array whose slots are all null.
     */
    public static final Creator<OA_TableFormat> CREATOR = new Creator<OA_TableFormat>() {
        @Override
        public OA_TableFormat createFromParcel(Parcel in) {
            return new OA_TableFormat(in);
        }

        @Override
        public OA_TableFormat[] newArray(int size) {
            return new OA_TableFormat[size];
        }
    };


    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isClick() {
        return click;
    }

    /**
     * Only used as the fallback in getFormatValue. It is not parceled, so a rebuilt copy can only
     * return formatValue there.
     */
    private String format;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    private boolean writeable;

    /**
     * Returns the unparceled writeable field, not isWriteable. The two flags can disagree.
     */
    public boolean isWriteable() {
        return writeable;
    }

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public ArrayList<String> getListImage() {
        return listImage;
    }

    public void setListImage(ArrayList<String> listImage) {
        this.listImage = listImage;
    }

    public ArrayList<Reservation> getListReservation() {
        return listReservation;
    }

    public void setListReservation(ArrayList<Reservation> listReservation) {
        this.listReservation = listReservation;
    }

    public ArrayList<String> getListImageLocalPath() {
        return listImageLocalPath;
    }

    public void setListImageLocalPath(ArrayList<String> listImageLocalPath) {
        this.listImageLocalPath = listImageLocalPath;
    }

    public ArrayList<String> getListImageSeverPath() {
        return listImageSeverPath;
    }

    public void setListImageSeverPath(ArrayList<String> listImageSeverPath) {
        this.listImageSeverPath = listImageSeverPath;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getRelationFile() {
        return relationFile;
    }

    public void setRelationFile(String relationFile) {
        this.relationFile = relationFile;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSameAs() {
        return sameAs;
    }

    public void setSameAs(String sameAs) {
        this.sameAs = sameAs;
    }

    /**
     * Returns "" instead of null, so callers can call String methods without a null check.
     * getNameValue and getRestrict do the same.
     */
    public String getHiddenValue() {
        return hiddenValue == null ? "" : hiddenValue;
    }

    public void setHiddenValue(String hiddenValue) {
        this.hiddenValue = hiddenValue;
    }

    public String getNameValue() {
        return nameValue == null ? "" : nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getNumId() {
        return numId;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getHiddenId() {
        return hiddenId;
    }

    public void setHiddenId(String hiddenId) {
        this.hiddenId = hiddenId;
    }

    public String getNumValue() {
        return numValue;
    }

    public void setNumValue(String numValue) {
        this.numValue = numValue;
    }

    /**
     * Reads the parceled flag, the one that survives a trip through a Parcel.
     */
    public boolean isIsWriteable() {
        return isWriteable;
    }

    public void setIsWriteable(boolean isWriteable) {
        this.isWriteable = isWriteable;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getRestrict() {
        return restrict == null ? "" : restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String ItemType) {
        this.ItemType = ItemType;
    }

    /**
     * Falls back to format only when formatValue is null. For example, formatValue null and format
     * "A" returns "A", while formatValue "B" returns "B" whatever format holds.
     */
    public String getFormatValue() {
        if (formatValue != null)
            return formatValue;
        else
            return format;
    }

    public void setFormatValue(String formatValue) {
        this.formatValue = formatValue;
    }

    public boolean isIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    /**
     * Falls back to the package-private name field when fieldName is null. name is not parceled,
     * so after unparceling the fallback yields null.
     */
    public String getFieldName() {
        if (fieldName != null)
            return fieldName;
        else
            return name;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }


    /**
     * Serializable rather than Parcelable, so Parcel.writeList stores each element by Java
     * serialization.
     */
    public static class ItemContentsBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<ItemContentsBean> getItemContents() {
        return ItemContents;
    }

    public void setItemContents(List<ItemContentsBean> ItemContents) {
        this.ItemContents = ItemContents;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    String name;


    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(sameAs);
        dest.writeString(hiddenValue);
        dest.writeString(nameValue);
        dest.writeString(numId);
        dest.writeInt(orderBy);
        dest.writeString(hiddenId);
        dest.writeString(numValue);
        dest.writeByte((byte) (isWriteable ? 1 : 0));
        dest.writeString(nameId);
        dest.writeString(restrict);
        dest.writeString(keyName);
        dest.writeString(ItemType);
        dest.writeString(formatValue);
        dest.writeByte((byte) (isReadOnly ? 1 : 0));
        dest.writeString(fieldName);
        // A null list is written as count -1, which the reader turns into an empty list.
        dest.writeList(ItemContents);
        dest.writeInt(length);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(relationFile);
        dest.writeString(verification);
        dest.writeStringList(listImageLocalPath);
        dest.writeStringList(listImageSeverPath);
        dest.writeStringList(listImage);
        dest.writeTypedList(listReservation);
    }
}
