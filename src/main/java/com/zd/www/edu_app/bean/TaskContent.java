/*
 * Describes a form or table's content: a numeric table id, a title, draft and line-view flags, a
 * list of mobile-view entries and a list of field descriptions. The nested FieldDescsBean lays out
 * one field's settings: name and value, length, order, width, the read-only, writable, required
 * and forbidden flags, format and restriction text, and an empty StyleBean. fieldDescs itself
 * holds OAItem entries, so FieldDescsBean is a separate shape that no field of TaskContent uses.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskContent {

    private boolean draft;
    /**
     * Held as a double rather than an int, so a caller converting it to an integer id must cast;
     * it reads as 0.0 until set.
     */
    private double tableId;
    private String title;

    public List<OAResult.MobileView> getMobileView() {
        return mobileView;
    }

    public void setMobileView(List<OAResult.MobileView> mobileView) {
        this.mobileView = mobileView;
    }

    /**
     * Both lists are null until their setters run. The getters return the stored list itself, so
     * changes made to it are seen by this object.
     */
    private List<OAResult.MobileView> mobileView;
    private List<OAItem> fieldDescs;

    public boolean isLineView() {
        return lineView;
    }

    public void setLineView(boolean lineView) {
        this.lineView = lineView;
    }

    private boolean lineView;


    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public double getTableId() {
        return tableId;
    }

    public void setTableId(double tableId) {
        this.tableId = tableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OAItem> getFieldDescs() {
        return fieldDescs;
    }

    public void setFieldDescs(List<OAItem> fieldDescs) {
        this.fieldDescs = fieldDescs;
    }

    /**
     * Static, so it can be created without a TaskContent instance.
     */
    public static class FieldDescsBean {

        private String nameValue;
        private String fieldName;
        private double length;
        private String keyName;
        private double orderBy;
        /**
         * readOnly and writeable are stored separately; nothing here keeps them opposite, so both
         * can be true or both false.
         */
        private boolean readOnly;
        private boolean writeable;
        private String restrict;
        private boolean required;
        private String formatValue;
        private boolean isview;
        /**
         * Numeric settings such as length, orderBy, width and id are doubles and read 0.0 when
         * unset.
         */
        private double width;
        private String nameId;
        private StyleBean style;
        private double id;
        private boolean forbit;


        public String getSameAs() {
            return sameAs;
        }

        public void setSameAs(String sameAs) {
            this.sameAs = sameAs;
        }

        private String sameAs;


        public boolean isForbit() {
            return forbit;
        }

        public void setForbit(boolean forbit) {
            this.forbit = forbit;
        }


        public String getNameValue() {
            return nameValue;
        }

        public void setNameValue(String nameValue) {
            this.nameValue = nameValue;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public double getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(double orderBy) {
            this.orderBy = orderBy;
        }

        public boolean isReadOnly() {
            return readOnly;
        }

        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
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

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public String getFormatValue() {
            return formatValue;
        }

        public void setFormatValue(String formatValue) {
            this.formatValue = formatValue;
        }

        /**
         * Bean introspection maps this getter to the property isview.
         */
        public boolean isIsview() {
            return isview;
        }

        public void setIsview(boolean isview) {
            this.isview = isview;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public StyleBean getStyle() {
            return style;
        }

        public void setStyle(StyleBean style) {
            this.style = style;
        }

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        /**
         * Declares no fields, so it carries no style values.
         */
        public static class StyleBean {
        }
    }


}
