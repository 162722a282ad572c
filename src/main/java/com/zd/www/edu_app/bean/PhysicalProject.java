/*
 * Describes one project with a text label, a string value, a hasStatis flag and a list of
 * FieldsBean entries. Each entry carries a field key, its name, a value-type string, a
 * placeholder, a reg string and a required flag. The two-argument constructor fills only text and
 * value, leaving fields null and hasStatis false. toString returns text, so code that renders a
 * project as a string shows its label.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PhysicalProject {
    private List<FieldsBean> fields;
    private boolean hasStatis;
    private String text;
    private String value;

    public PhysicalProject() {
    }

    public PhysicalProject(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public List<FieldsBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }

    public boolean isHasStatis() {
        return hasStatis;
    }

    public void setHasStatis(boolean hasStatis) {
        this.hasStatis = hasStatis;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A null text makes this return null, and string concatenation then shows the text null.
     */
    @Override
    public String toString() {
        return text;
    }

    public static class FieldsBean {
        private String field;
        private String fieldName;
        private String fieldValueTypeEnum;
        private String placeholder;
        /**
         * reg is stored as a plain string; nothing here compiles or applies it, so checking values
         * against it is left to callers.
         */
        private String reg;
        private boolean required;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldValueTypeEnum() {
            return fieldValueTypeEnum;
        }

        public void setFieldValueTypeEnum(String fieldValueTypeEnum) {
            this.fieldValueTypeEnum = fieldValueTypeEnum;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getReg() {
            return reg;
        }

        public void setReg(String reg) {
            this.reg = reg;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }
    }
}
