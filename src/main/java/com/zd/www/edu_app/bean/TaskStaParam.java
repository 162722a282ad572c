/*
 * Bundles a group flag, a subject type name and a TaskProjectAuthBean. The auth bean has the same
 * two-level layout as the filter value tree. A TypeBean holds labels and an int value, and a list
 * of DatasBean entries with String ids each holds Child entries with int ids. Both DatasBean and
 * Child return their name from toString. All parts are plain holders with no checks, and lists are
 * stored by reference as passed to the setters.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskStaParam {
    /**
     * Defaults to false when never set; the getter is isGroup, following the boolean bean naming
     * rule.
     */
    private boolean group;
    private String subjectTypeName;
    private TaskProjectAuthBean taskProjectAuth;

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public TaskProjectAuthBean getTaskProjectAuth() {
        return taskProjectAuth;
    }

    public void setTaskProjectAuth(TaskProjectAuthBean taskProjectAuth) {
        this.taskProjectAuth = taskProjectAuth;
    }

    public static class TaskProjectAuthBean {
        /**
         * Outer level; each entry's children list is the inner level. Null until setDatas runs.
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
                // Returns null when name is unset.
                return name;
            }

            public static class Child {
                /**
                 * Int here while the parent id is a String, so matching a child to a parent by id
                 * needs a conversion.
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
             * Primitive, so an unset value reads as 0.
             */
            private int value;

            public List<String> getLabels() {
                return labels;
            }

            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
