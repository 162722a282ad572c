/*
 * Holds a list of ValuesBean entries, each with an id, a name, two int codes each paired with a
 * text string, and a hideBtn flag.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassTableResult {
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private int belong_type;
        private String belong_type_text;
        /**
         * Defaults to false when never set.
         */
        private boolean hideBtn;
        private int id;
        private String name;
        /**
         * type and belong_type are int codes with text partners type_text and belong_type_text.
         * Nothing here maps a code to its text, so each pair must be set together.
         */
        private int type;
        private String type_text;

        public int getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(int belong_type) {
            this.belong_type = belong_type;
        }

        public String getBelong_type_text() {
            return belong_type_text;
        }

        public void setBelong_type_text(String belong_type_text) {
            this.belong_type_text = belong_type_text;
        }

        /**
         * Uses the get prefix rather than is; the JavaBeans introspector accepts either for a
         * boolean, so the property is still named hideBtn.
         */
        public boolean getHideBtn() {
            return hideBtn;
        }

        public void setHideBtn(boolean hideBtn) {
            this.hideBtn = hideBtn;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }
    }
}
