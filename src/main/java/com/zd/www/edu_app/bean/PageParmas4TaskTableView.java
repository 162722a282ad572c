/*
 * Groups the inputs for a task table view: a subject type name, a task type id, three nullable
 * Integer flags and a list of publish entries. Each publish entry carries its own list of view
 * table entries, so a view table is reached through publishList and then that entry's
 * viewTableList. The classes only store and return values. Both nested classes override toString
 * to return just their name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PageParmas4TaskTableView {

    private String subjectTypeName;
    private String taskTypeId;
    /**
     * Integer rather than int, so null can mean "not given". Unboxing a null into an int or
     * boolean throws NullPointerException.
     */
    private Integer isOk;
    private Integer isFail;
    private Integer schoolInspect;
    private List<PublishListBean> publishList;

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    /**
     * Returns the stored Integer, including null. JavaBeans introspection accepts the "is" prefix
     * only for boolean, so it does not treat this as a property reader.
     */
    public Integer isIsOk() {
        return isOk;
    }

    public void setIsOk(Integer isOk) {
        this.isOk = isOk;
    }

    public Integer isIsFail() {
        return isFail;
    }

    public void setIsFail(Integer isFail) {
        this.isFail = isFail;
    }

    public Integer isSchoolInspect() {
        return schoolInspect;
    }

    public void setSchoolInspect(Integer schoolInspect) {
        this.schoolInspect = schoolInspect;
    }

    /**
     * Null until setPublishList is called, so check before iterating.
     */
    public List<PublishListBean> getPublishList() {
        return publishList;
    }

    public void setPublishList(List<PublishListBean> publishList) {
        this.publishList = publishList;
    }

    /**
     * One publish entry with its dates as strings, numeric settings and the view tables it
     * exposes.
     */
    public static class PublishListBean {

        private String end_date;
        /**
         * Numeric values such as year, term and area_id are stored as double. A value of 2 is held
         * as 2.0; casting 2.0 to int gives 2, while 2.7 would truncate to 2.
         */
        private double publish_type;
        private String add_date;
        private double year;
        private String begin_date;
        private double area_id;
        private double add_id;
        private String task_type_id;
        private String name;
        private double term;
        /**
         * auto_plan and group are nullable Integer, so their is-getters can return null.
         */
        private Integer auto_plan;
        private String id;
        private Integer group;
        private List<ViewTableListBean> viewTableList;

        /**
         * Returns only the name, possibly null. String concatenation of such an object then shows
         * the text "null".
         */
        @Override
        public String toString() {
            return name;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public double getPublish_type() {
            return publish_type;
        }

        public void setPublish_type(double publish_type) {
            this.publish_type = publish_type;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public double getYear() {
            return year;
        }

        public void setYear(double year) {
            this.year = year;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public double getArea_id() {
            return area_id;
        }

        public void setArea_id(double area_id) {
            this.area_id = area_id;
        }

        public double getAdd_id() {
            return add_id;
        }

        public void setAdd_id(double add_id) {
            this.add_id = add_id;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getTerm() {
            return term;
        }

        public void setTerm(double term) {
            this.term = term;
        }

        public Integer isAuto_plan() {
            return auto_plan;
        }

        public void setAuto_plan(Integer auto_plan) {
            this.auto_plan = auto_plan;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer isGroup() {
            return group;
        }

        public void setGroup(Integer group) {
            this.group = group;
        }

        public List<ViewTableListBean> getViewTableList() {
            return viewTableList;
        }

        public void setViewTableList(List<ViewTableListBean> viewTableList) {
            this.viewTableList = viewTableList;
        }

        /**
         * One view table offered by a publish entry, with its authorization settings and table
         * view ids.
         */
        public static class ViewTableListBean {

            private String auth_type;
            /**
             * auth_ids and table_view_ids are single strings, not lists. Any splitting into
             * separate ids is up to the caller.
             */
            private String auth_ids;
            private String table_view_ids;
            private String name;
            /**
             * Stored as double, so whole-number types read back with a fractional part, such as
             * 1.0.
             */
            private double table_view_type;
            private String id;

            /**
             * Same behaviour as the outer toString: the name alone, or null.
             */
            @Override
            public String toString() {
                return name;
            }

            public String getAuth_type() {
                return auth_type;
            }

            public void setAuth_type(String auth_type) {
                this.auth_type = auth_type;
            }

            public String getAuth_ids() {
                return auth_ids;
            }

            public void setAuth_ids(String auth_ids) {
                this.auth_ids = auth_ids;
            }

            public String getTable_view_ids() {
                return table_view_ids;
            }

            public void setTable_view_ids(String table_view_ids) {
                this.table_view_ids = table_view_ids;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getTable_view_type() {
                return table_view_type;
            }

            public void setTable_view_type(double table_view_type) {
                this.table_view_type = table_view_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
