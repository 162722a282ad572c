/*
 * A list result: an ok flag and a list of id and name pairs. ValuesBean.toString returns only the
 * name, so the entries can go straight to any list or picker that labels items with toString.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class WalkOrOptionalClassResult {
    private boolean isOk;
    private List<ValuesBean> values;

    /**
     * The getter is named isIsOk, so bean-style mapping sees the property as isOk rather than ok.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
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
         * Returns the name field itself, so an entry with no name gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
