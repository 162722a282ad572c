/*
 * Describes one column of a table-type form field, with name, format, length, order, flags and
 * values like OAItem's field-level properties, but as plain storage. Unlike OAItem, its getters
 * return null instead of "" for restrict, nameValue and hiddenValue, and getFormatValue has no
 * fallback. It is not Parcelable, and OAItem does not parcel its columns.
 */
package com.zd.www.edu_app.bean;

public class OAItemColumn {
    private String fieldName;
    private String formatValue;
    /**
     * length and orderBy are primitive ints and read 0 until set.
     */
    private int length;
    private int orderBy;
    /**
     * Accessed as isReadOnly and setReadOnly, unlike OAItem, whose pair is isIsReadOnly and
     * setIsReadOnly.
     */
    private boolean readOnly;
    private boolean required;
    private boolean writeable;
    private String restrict;
    private String nameValue;
    /**
     * nameValue and hiddenValue are returned as stored, so callers must handle null themselves.
     */
    private String hiddenValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFormatValue() {
        return formatValue;
    }

    public void setFormatValue(String formatValue) {
        this.formatValue = formatValue;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isWriteable() {
        return writeable;
    }

    public void setWriteable(boolean writeable) {
        this.writeable = writeable;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getHiddenValue() {
        return hiddenValue;
    }

    public void setHiddenValue(String hiddenValue) {
        this.hiddenValue = hiddenValue;
    }
}
