/*
 * Holds one table description together with a message and two status flags. The outer object
 * carries msg, isOk, isFail and a single DocHtmlBean. DocHtmlBean holds the table's id, title,
 * three display flags and a list of field entries. It also declares FieldDescsBean, with an empty
 * StyleBean, as a per-field record. Every member is a stored value with the Java default until
 * set, and each accessor touches only its own field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PropertyTable {

    /**
     * isOk and isFail are independent booleans defaulting to false; no code keeps them opposite,
     * so a caller must read the one it needs.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * msg is null until setMsg is called and is returned exactly as stored.
     */
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * docHtml is null until setDocHtml is called, so a chained call such as
     * getDocHtml().getTitle() on an unset object throws NullPointerException.
     */
    private DocHtmlBean docHtml;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public DocHtmlBean getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(DocHtmlBean docHtml) {
        this.docHtml = docHtml;
    }

    /**
     * The input, lineView and draft flags default to false and tableId to 0, and none of them
     * affects another or the field list.
     */
    public static class DocHtmlBean {

        private boolean input;
        private boolean lineView;
        private boolean draft;
        private int tableId;
        private String title;

        /**
         * Holds OAItem elements; setFieldDescs stores the given list reference without copying,
         * and the field stays null until set.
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
         * One field's description: names and ids as strings, length, orderBy, width and id as
         * ints, and readOnly, writeable, required, isview and forbit as separate flags. readOnly
         * and writeable are not checked against each other, so both can be true at once.
         */
        public static class FieldDescsBean {
            private String nameValue;
            private String fieldName;
            private int length;
            private String keyName;
            /**
             * Nothing here sorts by orderBy; any ordering of fields by this value is left to the
             * caller.
             */
            private int orderBy;
            private boolean readOnly;
            private boolean writeable;
            private String restrict;
            private boolean required;
            private String formatValue;
            private boolean isview;
            /**
             * width and length accept any int, including 0 or negative values, with no range
             * check.
             */
            private int width;
            private String nameId;
            /**
             * style is null until setStyle is called.
             */
            private StyleBean style;
            private int id;
            private boolean forbit;
            /**
             * sameAs, hiddenValue and hiddenId are stored and returned as given, with no link to
             * nameValue or nameId.
             */
            private String sameAs;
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

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getKeyName() {
                return keyName;
            }

            public void setKeyName(String keyName) {
                this.keyName = keyName;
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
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
             * Declares no fields or methods, so an instance carries no values; a non-null
             * getStyle() only shows that one was set.
             */
            public static class StyleBean {
            }
        }
    }
}
