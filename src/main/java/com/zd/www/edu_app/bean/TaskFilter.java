/*
 * Holds a filter description in three parts: a flag, a fastjson JSONObject of operation names kept
 * as untyped key/value data, and a ValueBean tree. ValueBean pairs a type part with a list of
 * DatasBean entries. The type part carries a labels list and a boxed value together. Each
 * DatasBean owns a list of Child entries, which gives a two-level id/name hierarchy. The classes
 * only store what their setters receive; nothing here checks, copies or links the lists, so
 * callers share the same list objects they pass in.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TaskFilter {
    private boolean hasTeacherSelectLayer;
    /**
     * Kept as a JSONObject rather than a typed bean, so any keys may appear and every lookup is by
     * string key at the call site.
     */
    private JSONObject operateNames;
    private ValueBean value;

    public boolean isHasTeacherSelectLayer() {
        return hasTeacherSelectLayer;
    }

    public void setHasTeacherSelectLayer(boolean hasTeacherSelectLayer) {
        this.hasTeacherSelectLayer = hasTeacherSelectLayer;
    }

    public JSONObject getOperateNames() {
        return operateNames;
    }

    public void setOperateNames(JSONObject operateNames) {
        this.operateNames = operateNames;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * Outer level of the hierarchy; each entry's children list holds the inner level. Null
         * until setDatas runs.
         */
        private List<DatasBean> datas;
        private TypeBean type;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        public static class DatasBean {
            private List<Child> children;
            private String id;
            private String name;

            public List<Child> getChildren() {
                return children;
            }

            public void setChildren(List<Child> children) {
                this.children = children;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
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
                // Returns name directly, so an entry with no name yields null from toString, and
                // string concatenation then shows "null".
                return name;
            }

            public static class Child {
                /**
                 * Child ids are int here while parent ids are String; an absent id stays 0.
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
                    return name;
                }
            }
        }

        public static class TypeBean {
            private List<String> labels;
            /**
             * Boxed, so an unset value stays null rather than 0; unboxing it into an int throws
             * NullPointerException.
             */
            private Integer value;

            public List<String> getLabels() {
                return labels;
            }

            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            public Integer getValue() {
                return value;
            }

            public void setValue(Integer value) {
                this.value = value;
            }
        }
    }
}
