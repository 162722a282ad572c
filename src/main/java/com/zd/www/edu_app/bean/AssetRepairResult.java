/*
 * Groups an asset id, one nested ProcessBean record, two status flags and a list of OAItem entries
 * into a single mutable holder that callers fill through setters and read back through getters,
 * with no call order required. Nothing here validates, derives or copies values: each setter
 * stores the given reference and each getter returns it unchanged. Boxed Integer fields stay null
 * when never set, while the boolean flags start false, so a fresh instance reads as neither ok nor
 * failed. The second nested type, FieldDescListBean, is a separate holder of per-field attributes
 * with its own nested StyleBean.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetRepairResult {

    /**
     * Boxed Integer, so an absent id stays null rather than 0; unboxing it into an int throws
     * NullPointerException when it is null.
     */
    private Integer assetId;
    private ProcessBean process;
    /**
     * isOk and isFail are independent fields, and nothing here keeps them exclusive, so both can
     * be false (the default) or both true.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * The list is stored and returned as the same reference, so later changes a caller makes to it
     * show up here; it is null until set.
     */
    private List<OAItem> fieldDescList;

    public Integer getAssetId() {
        return assetId;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public ProcessBean getProcess() {
        return process;
    }

    public void setProcess(ProcessBean process) {
        this.process = process;
    }

    /**
     * The getter is named isIsOk, so JavaBeans introspection reports a property called isOk rather
     * than ok; keep each getter and setter name paired if either is renamed.
     */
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

    public List<OAItem> getFieldDescList() {
        return fieldDescList;
    }

    public void setFieldDescList(List<OAItem> fieldDescList) {
        this.fieldDescList = fieldDescList;
    }

    /**
     * Static nested, so a ProcessBean can be created on its own with new
     * AssetRepairResult.ProcessBean(); all four fields are boxed or String and start null.
     */
    public static class ProcessBean {

        private Integer id;
        /**
         * Accessors keep the underscore spelling, as in getOp_type and getArea_id, so bean
         * property names match the field names exactly.
         */
        private Integer op_type;
        private String field;
        private Integer area_id;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOp_type() {
            return op_type;
        }

        public void setOp_type(Integer op_type) {
            this.op_type = op_type;
        }

        public Integer getArea_id() {
            return area_id;
        }

        public void setArea_id(Integer area_id) {
            this.area_id = area_id;
        }
    }

    /**
     * Static nested holder of per-field attributes: text values, boxed numbers that stay null when
     * unset, and boolean switches that start false.
     */
    public static class FieldDescListBean {

        private String nameValue;
        private String fieldName;
        private String keyName;
        private Integer length;
        private Integer orderBy;
        /**
         * readOnly and writeable are stored separately and nothing here keeps them consistent, so
         * code reading both has to decide which one wins.
         */
        private boolean readOnly;
        private boolean writeable;
        private String restrict;
        private boolean required;
        private String formatValue;
        /**
         * The getter is isIsview, so introspection sees a property named isview, matching the
         * field.
         */
        private boolean isview;
        private Integer width;
        private String nameId;
        private StyleBean style;
        private boolean forbit;
        private Integer id;
        private String hiddenId;
        private String hiddenValue;
        private String sameAs;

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

        public Integer getLength() {
            return length;
        }

        public void setLength(Integer length) {
            this.length = length;
        }

        public Integer getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Integer orderBy) {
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

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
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

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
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
         * StyleBean declares no fields, so an instance holds no data of its own.
         */
        public static class StyleBean {
        }
    }
}
