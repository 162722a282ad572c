/*
 * Pairs a list of field-to-target mappings with the list of targets available to choose from, each
 * exposed through plain accessors. Nothing in the code ties a mapping's targetId to an entry in
 * targetFields, so any lookup between the two lists is left to the caller.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QuoteFieldMappingResult {
    private List<FieldMappingBean> fieldMapping;
    private List<TargetFieldsBean> targetFields;

    public List<FieldMappingBean> getFieldMapping() {
        return fieldMapping;
    }

    public void setFieldMapping(List<FieldMappingBean> fieldMapping) {
        this.fieldMapping = fieldMapping;
    }

    public List<TargetFieldsBean> getTargetFields() {
        return targetFields;
    }

    public void setTargetFields(List<TargetFieldsBean> targetFields) {
        this.targetFields = targetFields;
    }

    /**
     * Each mapping keeps the target's id and name together, and the two are stored independently
     * of TargetFieldsBean.
     */
    public static class FieldMappingBean {
        private String fieldName;
        private int targetId;
        private String targetName;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }
    }

    /**
     * Each available target is an id and name pair.
     */
    public static class TargetFieldsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returning the bare name means anything that renders this object through toString shows
         * only the name, or null when no name was set.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
