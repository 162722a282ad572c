/*
 * Holds a fillable table: input, line view and draft flags, a table id, a title and a list of
 * OAItem field descriptions, each with a plain getter and setter. The static nested FieldDescsBean
 * describes one field: a name, key, length, width, order, read-only, writeable, required, isview
 * and forbit flags, a format value, a nameId, an id, a sameAs string and a StyleBean. fieldDescs
 * is typed as List<OAItem>, not List<FieldDescsBean>, so the two field types are separate.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class FillTask {

    private boolean input;
    private boolean lineView;
    private boolean draft;
    /**
     * Stored as a double, so an id of 7 reads back as 7.0 and shows as "7.0" when joined into a
     * string.
     */
    private double tableId;
    private String title;
    /**
     * Null until setFieldDescs is called. The getter returns this same list, so edits made through
     * it change this object.
     */
    private List<OAItem> fieldDescs;

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public boolean isLineView() {
        return lineView;
    }

    public void setLineView(boolean lineView) {
        this.lineView = lineView;
    }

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

    public static class FieldDescsBean {

        private String fieldName;
        /**
         * length, orderBy, width and id are doubles. Using any of them as an int needs a cast that
         * truncates, so (int) 2.9 gives 2.
         */
        private double length;
        private String keyName;
        private double orderBy;
        /**
         * readOnly and writeable are separate booleans with no rule linking them, so both can be
         * true at once; both default to false.
         */
        private boolean readOnly;
        private boolean writeable;
        private boolean required;
        private String formatValue;
        /**
         * The accessors keep the field's spelling, as isIsview and setIsview.
         */
        private boolean isview;
        private double width;
        private String nameId;
        /**
         * Null until setStyle is called; StyleBean itself holds no data.
         */
        private StyleBean style;
        private double id;
        private boolean forbit;
        private String sameAs;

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

        public boolean isForbit() {
            return forbit;
        }

        public void setForbit(boolean forbit) {
            this.forbit = forbit;
        }

        public String getSameAs() {
            return sameAs;
        }

        public void setSameAs(String sameAs) {
            this.sameAs = sameAs;
        }

        /**
         * Declares no fields or methods, so an instance carries no style values; it only fills the
         * style slot's type.
         */
        public static class StyleBean {
        }
    }
}
