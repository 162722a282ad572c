/*
 * Holds one load of task publications for statistics: a subject type name, two outcome flags, a
 * settings string and a list of publication records. Each nested record keeps its dates as
 * strings, has int year, term, area and adder ids, and uses its name as its display text. The
 * types only store values. Nothing here parses, checks or links them, so callers read the fields
 * after other code fills them through the setters.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskPublishAndSetting4Stats {
    private String subjectTypeName;
    /**
     * isOk and isFail are separate primitives, both false until set. Nothing here keeps them
     * exclusive, so callers must check each one on its own.
     */
    private boolean isOk;
    private String taskStatsSettings;
    private boolean isFail;
    private List<PublishListBean> publishList;

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    /**
     * The accessor pair for isOk is named isIsOk and setIsOk, so bean-style property lookup sees a
     * property called isOk, not ok.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public String getTaskStatsSettings() {
        return taskStatsSettings;
    }

    public void setTaskStatsSettings(String taskStatsSettings) {
        this.taskStatsSettings = taskStatsSettings;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<PublishListBean> getPublishList() {
        return publishList;
    }

    public void setPublishList(List<PublishListBean> publishList) {
        this.publishList = publishList;
    }

    /**
     * One publication record. Its int fields default to 0 and its boolean fields to false when
     * never set, so a year or term of 0 can mean either unset or a real zero.
     */
    public static class PublishListBean {
        private String end_date;
        private int publish_type;
        private String add_date;
        private int year;
        private String begin_date;
        private int area_id;
        private int add_id;
        private String task_type_id;
        private String name;
        private int term;
        private boolean auto_plan;
        private String id;
        private boolean group;

        /**
         * Returns name directly, so list widgets that render items through toString show the
         * publication name, or null when name was never set.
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

        public int getPublish_type() {
            return publish_type;
        }

        public void setPublish_type(int publish_type) {
            this.publish_type = publish_type;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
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

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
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
    }
}
