/*
 * Describes one item with an id, intro, name, two type-name strings, an int relation and a list of
 * PlansBean entries. Each PlansBean holds an id, a name, and begin and end dates as text.
 * PlansBean overrides toString to return its name, so a list of plans shows as names wherever
 * toString is used. Dates are never parsed or ordered here, so a begin_date later than end_date is
 * not rejected.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskProject {
    private String id;
    private String intro;
    private String name;
    private List<PlansBean> plans;
    /**
     * Primitive int, so an unset relation reads as 0.
     */
    private int relation;
    private String taskAuditTypeName;
    private String taskEnterTypeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getTaskAuditTypeName() {
        return taskAuditTypeName;
    }

    public void setTaskAuditTypeName(String taskAuditTypeName) {
        this.taskAuditTypeName = taskAuditTypeName;
    }

    public String getTaskEnterTypeName() {
        return taskEnterTypeName;
    }

    public void setTaskEnterTypeName(String taskEnterTypeName) {
        this.taskEnterTypeName = taskEnterTypeName;
    }

    public static class PlansBean {
        private String begin_date;
        private String end_date;
        private String id;
        private String name;

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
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
            // Returns name as is, which is null when the plan has none.
            return name;
        }
    }
}
