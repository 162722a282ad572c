/*
 * Pairs a subject type name with a list of ValuesBean entries, each an int id and a name. Each
 * entry's toString returns that name, so the list prints as names.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskPublishNew {
    private String subjectTypeName;
    private List<ValuesBean> values;

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        /**
         * Primitive, so an entry without an id reads as 0.
         */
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

        @Override
        public String toString() {
            // Returns null when name is unset.
            return name;
        }
    }
}
