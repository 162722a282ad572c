/*
 * Describes a page of task table views as a three-level tree: this object carries a subject type
 * name, a task type id and three flags, plus publishList; each PublishListBean carries its own
 * fields plus viewTableList of ViewTableListBean leaves. All members are private fields reached
 * through plain getters and setters with no checks or derived values. Both nested beans override
 * toString to return their name alone. Neither list is created here, so each stays null until its
 * setter runs.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PageParams4TaskTableView {

    /*"isFail": true,
    "isOk": true,
    "schoolInspect": false,
    "subjectTypeName": "公共必修科目",
    "taskTypeId": "0"*/

    private String subjectTypeName;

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
     * Kept as a String even though the sample holds a digit, so comparisons against it must be
     * string comparisons such as equals.
     */
    private String taskTypeId;

    private boolean isOk;

    /**
     * Named isIsOk because the field itself is isOk; under JavaBeans naming the property it
     * exposes is isOk, and the same pattern gives isIsFail for isFail.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    /**
     * isOk and isFail are independent booleans with no check between them; both can be true at
     * once, as in the sample, or both false by default.
     */
    private boolean isFail;
    private boolean schoolInspect;

    public boolean isSchoolInspect() {
        return schoolInspect;
    }

    public void setSchoolInspect(boolean schoolInspect) {
        this.schoolInspect = schoolInspect;
    }

    public List<PublishListBean> getPublishList() {
        return publishList;
    }

    public void setPublishList(List<PublishListBean> publishList) {
        this.publishList = publishList;
    }

    private List<PublishListBean> publishList;



    /**
     * Static nested, so instances exist without any enclosing PageParams4TaskTableView and are
     * linked to it only through publishList.
     */
    public static class PublishListBean {
        /**
         * add_date : 2017-02-24 16:34:16
         * add_id : 1.0
         * area_id : 1.0
         * auto_plan : false
         * begin_date : 2010-09-01
         * task_type_id : 1
         * name : 高三(不分班)
         * term : 1.0
         * group : false
         */

        private String end_date;
        private double publish_type;
        private String add_date;
        /**
         * year, term, area_id, add_id and publish_type are doubles, so a value such as 1 is held
         * as 1.0 and must be cast before use as an int id.
         */
        private double year;
        private String begin_date;
        private double area_id;
        private double add_id;
        private String task_type_id;
        private String name;
        private double term;
        private boolean auto_plan;
        /**
         * The id is a String, unlike the double-valued area_id and add_id, so it is compared as
         * text.
         */
        private String id;
        private boolean group;
        private List<ViewTableListBean> viewTableList;

        /**
         * Shows the publish by its name; returns null when name was never set.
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

        public boolean isAuto_plan() {
            return auto_plan;
        }

        public void setAuto_plan(boolean auto_plan) {
            this.auto_plan = auto_plan;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isGroup() {
            return group;
        }

        public void setGroup(boolean group) {
            this.group = group;
        }
        public List<ViewTableListBean> getViewTableList() {
            return viewTableList;
        }

        public void setViewTableList(List<ViewTableListBean> viewTableList) {
            this.viewTableList = viewTableList;
        }

        /**
         * Leaf of the tree; the sample holds comma-separated auth_ids and auth_type, which are
         * kept as whole Strings that nothing here splits or pairs up by position.
         */
        public static class ViewTableListBean {
            /**
             * auth_ids : 1,1,,,,
             * auth_type : 2,3,1,2,4,5
             * table_view_ids : 5badcaf789e929dfe0d6362a
             * name : 日常工作安排周报
             * table_view_type : 3.0
             * id : 5badcaf789e929dfe0d6362a
             */

            private String auth_ids;
            private String auth_type;
            private String table_view_ids;
            private String name;
            /**
             * Held as a double like the sample value, so a type check needs a numeric comparison
             * on a double rather than an int switch.
             */
            private double table_view_type;
            private String id;

            /**
             * Same rule as the parent's toString: the view is shown by its name, or null when
             * unset.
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
