/*
 * Holds a form description in memory: display and state flags, a table id, an HTML body, a title
 * and a list of field entries, plus a nested bean describing a single field. Each getter returns
 * exactly what its setter last stored. There are no checks, copies or conversions, so setters may
 * be called in any order. Until a setter runs, the booleans read false, tableId reads 0 and every
 * reference reads null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StudentBaseInfo {

    /**
     * input, lineView and draft are independent flags. Nothing here keeps them consistent, so any
     * combination of the three can be stored.
     */
    private boolean input;
    private boolean lineView;
    private boolean draft;
    private int tableId;
    /**
     * html is kept exactly as given; nothing in this class escapes, parses or validates it.
     */
    private String html;
    private String title;
    /**
     * The list is typed with OAItem elements, not with the nested FieldDescsBean declared below,
     * so FieldDescsBean objects cannot be placed in it.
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

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes what this object holds. It returns null until setFieldDescs is called.
     */
    public List<OAItem> getFieldDescs() {
        return fieldDescs;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setFieldDescs(List<OAItem> fieldDescs) {
        this.fieldDescs = fieldDescs;
    }

    /**
     * Static nested type, so it can be created without an outer StudentBaseInfo instance and
     * shares no state with one.
     */
    public static class FieldDescsBean {

        private String fieldName;
        private String keyName;
        private int length;
        private int orderBy;
        /**
         * readOnly and writeable are stored separately and neither is derived from the other, so
         * both can be true or both false at once. Any rule between them has to be enforced by the
         * code that reads them.
         */
        private boolean readOnly;
        private boolean writeable;
        private String restrict;
        private boolean required;
        private String formatValue;
        private boolean isview;
        private int width;
        private String nameId;
        /**
         * Holds a StyleBean reference or null. StyleBean declares no fields, so this carries no
         * style values of its own.
         */
        private StyleBean style;
        private boolean forbit;
        private int id;
        private String sameAs;
        private String verification;
        /**
         * nameValue and nameId, like hiddenValue and hiddenId below, are independent strings;
         * setting one never changes its partner.
         */
        private String nameValue;
        private String hiddenValue;
        private String hiddenId;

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

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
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

        public boolean isIsview() {
            return isview;
        }

        public void setIsview(boolean isview) {
            this.isview = isview;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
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

        public boolean isForbit() {
            return forbit;
        }

        public void setForbit(boolean forbit) {
            this.forbit = forbit;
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

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public String getHiddenValue() {
            return hiddenValue;
        }

        public void setHiddenValue(String hiddenValue) {
            this.hiddenValue = hiddenValue;
        }

        public String getHiddenId() {
            return hiddenId;
        }

        public void setHiddenId(String hiddenId) {
            this.hiddenId = hiddenId;
        }

        /**
         * Declares no fields or methods, so an instance carries no data beyond its own identity.
         */
        public static class StyleBean {

        }
    }
}
