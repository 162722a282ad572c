/*
 * Holds a success flag and a list of report fields, each with an id, a name and a visibility flag.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyFilledReportFieldResult {
    private List<FieldsBean> fields;
    private boolean isOk;

    public List<FieldsBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }

    /**
     * The accessor is named isIsOk because the field itself is called isOk.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public static class FieldsBean {
        private int id;
        /**
         * is_view starts false, so a field counts as not visible unless set otherwise.
         */
        private boolean is_view;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Named isIs_view to follow the field name is_view.
         */
        public boolean isIs_view() {
            return is_view;
        }

        public void setIs_view(boolean is_view) {
            this.is_view = is_view;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
