/*
 * Describes one field of an OA form: its type and name, its name, hidden and numeric values, its
 * flags, its choice items and table columns, and its image paths and reservations. It can be
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order. tableContent, tableFlag, isTableForm, remarks,
 * click, format, writeable, columns and name are never written, so they come back at their
 * defaults after a round trip. Getters for hiddenValue, nameValue and restrict turn null into "",
 * while getFormatValue and getFieldName fall back to format and name.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OAItem implements Parcelable {

    /**
     * Android's Parcel looks up this static CREATOR field to rebuild OAItem instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<OAItem> CREATOR = new Parcelable.Creator<OAItem>() {
        @Override
        public OAItem createFromParcel(Parcel source) {
            return new OAItem(source);
        }

        @Override
        public OAItem[] newArray(int size) {
            return new OAItem[size];
        }
    };

    /**
     * tableContent, tableFlag, isTableForm and remarks are not in the parcel format, so they reset
     * to null or false after parceling.
     */
    private OAResult.MobileView tableContent;
    private String tableFlag;
    private boolean isTableForm;
    private String remarks;
    /**
     * Package-private and initialised to false; it is not parceled, so it also returns to false
     * after a round trip.
     */
    boolean click = false;
    /**
     * Used by getFormatValue when formatValue is null.
     */
    private String format;
    private boolean writeable;

    private int id;
    private String sameAs;
    private String hiddenValue;
    private String nameValue;
    private String numId;
    private int orderBy;
    private String hiddenId;
    private String numValue;
    private String nameId;
    private String restrict;
    private String keyName;
    private String ItemType;
    private String formatValue;
    private boolean isReadOnly;
    private String fieldName;
    /**
     * Written with writeList and read with readList. Elements are not Parcelable, so they go
     * through Parcel's Serializable path, which is why ItemContentsBean implements Serializable.
     */
    private List<ItemContentsBean> ItemContents;
    /**
     * Never parceled, so an unparceled item always has null columns.
     */
    private List<OAItemColumn> columns;
    private int length;
    private boolean required;
    private String relationFile;
    private String verification;

    // fallback for fieldName
    private String name;

    /**
     * The four lists are parceled last, in this order. createStringArrayList and
     * createTypedArrayList return null when null was written, so null lists stay null after a
     * round trip.
     */
    private ArrayList<String> listImageLocalPath;
    private ArrayList<String> listImageSeverPath;
    private ArrayList<String> listImage;
    /**
     * Written with writeTypedList and rebuilt through Reservation.CREATOR, so Reservation must
     * remain Parcelable with that creator.
     */
    private ArrayList<Reservation> listReservation;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a read here without the matching write shifts every later value. Booleans come back from a
     * single byte, where any nonzero value means true.
     */
    protected OAItem(Parcel in) {
        id = in.readInt();
        sameAs = in.readString();
        hiddenValue = in.readString();
        nameValue = in.readString();
        numId = in.readString();
        orderBy = in.readInt();
        hiddenId = in.readString();
        numValue = in.readString();
        nameId = in.readString();
        restrict = in.readString();
        keyName = in.readString();
        ItemType = in.readString();
        formatValue = in.readString();
        isReadOnly = in.readByte() != 0;
        fieldName = in.readString();
        // A fresh list is created before readList fills it. A null list written with writeList
        // therefore comes back empty rather than null.
        ItemContents = new ArrayList<>();
        in.readList(ItemContents, ItemContentsBean.class.getClassLoader());
        length = in.readInt();
        required = in.readByte() != 0;
        relationFile = in.readString();
        verification = in.readString();
        listImageLocalPath = in.createStringArrayList();
        listImageSeverPath = in.createStringArrayList();
        listImage = in.createStringArrayList();
        listReservation = in.createTypedArrayList(Reservation.CREATOR);

    }

    /**
     * Leaves every field at its default: references null, numbers 0 and booleans false.
     */
    public OAItem() {
    }

    public OAResult.MobileView getTableContent() {
        return tableContent;
    }

    public void setTableContent(OAResult.MobileView tableContent) {
        this.tableContent = tableContent;
    }

    public String getTableFlag() {
        return tableFlag;
    }

    public void setTableFlag(String tableFlag) {
        this.tableFlag = tableFlag;
    }

    public boolean isTableForm() {
        return isTableForm;
    }

    public void setTableForm(boolean tableForm) {
        isTableForm = tableForm;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isClick() {
        return click;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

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

    public String getHiddenValue() {
        // Turns null into "" so callers can compare or display without a null check. The field
        // itself still holds null, and writeToParcel writes the raw field.
        return hiddenValue == null ? "" : hiddenValue;
    }

    public void setHiddenValue(String hiddenValue) {
        this.hiddenValue = hiddenValue;
    }

    public String getNameValue() {
        // Same null-to-"" rule as getHiddenValue.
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

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getRestrict() {
        // Same null-to-"" rule; an unset restriction reads as "".
        return (restrict == null) ? "" : restrict;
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

    public void setItemType(String itemType) {
        ItemType = itemType;
    }

    public String getFormatValue() {
        // Prefers formatValue and falls back to format. For example, formatValue null and format
        // "yyyy-MM-dd" gives "yyyy-MM-dd", and both null gives null.
        return formatValue != null ? formatValue : format;
    }

    public void setFormatValue(String formatValue) {
        this.formatValue = formatValue;
    }

    /**
     * Named isIsReadOnly and setIsReadOnly because the field itself is called isReadOnly.
     */
    public boolean isIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public String getFieldName() {
        // fieldName wins whenever it is non-null, even if empty; otherwise name is returned, which
        // may also be null.
        return fieldName != null ? fieldName : name;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field for field; the
        // unparceled fields listed with them are skipped.
        dest.writeInt(this.id);
        dest.writeString(this.sameAs);
        dest.writeString(this.hiddenValue);
        dest.writeString(this.nameValue);
        dest.writeString(this.numId);
        dest.writeInt(this.orderBy);
        dest.writeString(this.hiddenId);
        dest.writeString(this.numValue);
        dest.writeString(this.nameId);
        dest.writeString(this.restrict);
        dest.writeString(this.keyName);
        dest.writeString(this.ItemType);
        // Writes the raw formatValue, not getFormatValue. Because format is not written either,
        // the format fallback is lost after unparceling.
        dest.writeString(this.formatValue);
        dest.writeByte(this.isReadOnly ? (byte) 1 : (byte) 0);
        // Writes the raw fieldName; name is not written, so an item relying on the name fallback
        // reads null after unparceling.
        dest.writeString(this.fieldName);
        dest.writeList(ItemContents);
        dest.writeInt(this.length);
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        dest.writeString(this.relationFile);
        dest.writeString(this.verification);
        dest.writeStringList(this.listImageLocalPath);
        dest.writeStringList(this.listImageSeverPath);
        dest.writeStringList(this.listImage);
        dest.writeTypedList(this.listReservation);
    }

    public List<OAItemColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<OAItemColumn> columns) {
        this.columns = columns;
    }

    /**
     * An id and name pair for one choice of a field. It is Serializable so Parcel.writeList can
     * store it inside OAItem.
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
}
