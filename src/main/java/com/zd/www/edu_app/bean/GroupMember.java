/*
 * Wraps a list of ValuesBean entries that each hold only a name. toString returns that name
 * unchanged, so an entry without a name gives null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupMember {
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
