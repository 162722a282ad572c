/*
 * Describes one task project entry. It covers the entry's identity and tree position (id,
 * parent_id, parent_long_id, leaf), who may view, enter and audit it, its scoring switches, and
 * its list of PlansBean plans. Each PlansBean ties a plan to a project, task group, publish record
 * and task type by string id, and carries begin and end dates and an in_time flag.
 * PlansBean.toString returns the plan name, so a list view that renders items through toString
 * shows that name. Apart from that override, every method only reads or writes one field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskGroupProject {

    private String add_date;
    private int add_id;
    private int area_id;
    /**
     * audit_type, enter_type, master_type and view_type are Strings, while type, belong_type and
     * subject_type are ints; no conversion between them is done here.
     */
    private String audit_type;
    private boolean auto_scoring_enable;
    private int auto_scoring_stats_type;
    private int belong_type;
    private String enter_type;
    private String id;
    private int id_num;
    /**
     * leaf is an int, not a boolean, so any test on it compares numbers; an absent value reads 0.
     */
    private int leaf;
    private String master_type;
    private String name;
    /**
     * parent_id and parent_long_id are stored as separate strings; nothing here derives one from
     * the other or checks that they agree.
     */
    private String parent_id;
    private String parent_long_id;
    private boolean project_auto_scoring_enable;
    private int relation;
    private int subject_type;
    private String task_type_id;
    private int type;
    private String view_type;
    private String intro;
    /**
     * isGroup uses the accessors isIsGroup and setIsGroup, whose JavaBeans property name is
     * isGroup, matching the field.
     */
    private boolean isGroup;
    private boolean multi;
    /**
     * Each *_ids and *_names pair is a single String, not a list. Splitting them into separate ids
     * and names, and keeping the two in step, is left to whoever reads them.
     */
    private String view_ids;
    private String view_names;
    private String enter_ids;
    private String enter_names;
    private String audit_ids;
    private String audit_names;
    /**
     * max_record is a primitive int, so an absent value reads 0, the same as an explicit zero.
     */
    private int max_record;
    /**
     * table_fields has a wildcard element type. Nothing except null can be added through this
     * reference, and each element must be type-checked before use.
     */
    private List<?> table_fields;
    /**
     * plans is null until set, so callers should check for null before iterating.
     */
    private List<PlansBean> plans;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(String audit_type) {
        this.audit_type = audit_type;
    }

    public boolean isAuto_scoring_enable() {
        return auto_scoring_enable;
    }

    public void setAuto_scoring_enable(boolean auto_scoring_enable) {
        this.auto_scoring_enable = auto_scoring_enable;
    }

    public int getAuto_scoring_stats_type() {
        return auto_scoring_stats_type;
    }

    public void setAuto_scoring_stats_type(int auto_scoring_stats_type) {
        this.auto_scoring_stats_type = auto_scoring_stats_type;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public String getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(String enter_type) {
        this.enter_type = enter_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getId_num() {
        return id_num;
    }

    public void setId_num(int id_num) {
        this.id_num = id_num;
    }

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public String getMaster_type() {
        return master_type;
    }

    public void setMaster_type(String master_type) {
        this.master_type = master_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_long_id() {
        return parent_long_id;
    }

    public void setParent_long_id(String parent_long_id) {
        this.parent_long_id = parent_long_id;
    }

    public boolean isProject_auto_scoring_enable() {
        return project_auto_scoring_enable;
    }

    public void setProject_auto_scoring_enable(boolean project_auto_scoring_enable) {
        this.project_auto_scoring_enable = project_auto_scoring_enable;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getTask_type_id() {
        return task_type_id;
    }

    public void setTask_type_id(String task_type_id) {
        this.task_type_id = task_type_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public String getView_ids() {
        return view_ids;
    }

    public void setView_ids(String view_ids) {
        this.view_ids = view_ids;
    }

    public String getView_names() {
        return view_names;
    }

    public void setView_names(String view_names) {
        this.view_names = view_names;
    }

    public String getEnter_ids() {
        return enter_ids;
    }

    public void setEnter_ids(String enter_ids) {
        this.enter_ids = enter_ids;
    }

    public String getEnter_names() {
        return enter_names;
    }

    public void setEnter_names(String enter_names) {
        this.enter_names = enter_names;
    }

    public String getAudit_ids() {
        return audit_ids;
    }

    public void setAudit_ids(String audit_ids) {
        this.audit_ids = audit_ids;
    }

    public String getAudit_names() {
        return audit_names;
    }

    public void setAudit_names(String audit_names) {
        this.audit_names = audit_names;
    }

    public int getMax_record() {
        return max_record;
    }

    public void setMax_record(int max_record) {
        this.max_record = max_record;
    }

    public List<?> getTable_fields() {
        return table_fields;
    }

    public void setTable_fields(List<?> table_fields) {
        this.table_fields = table_fields;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    /**
     * One plan within the project, linked to its project, task group, publish record and task type
     * by string id.
     */
    public static class PlansBean {

        private String add_date;
        private int area_id;
        /**
         * begin_date and end_date stay as raw strings, and in_time is stored as given; it is not
         * computed from these dates here.
         */
        private String begin_date;
        private String end_date;
        private String id;
        private boolean in_time;
        private String name;
        private String project_id;
        private String project_name;
        private String task_group_id;
        private String task_publish_id;
        private String task_type_id;

        /**
         * Returning name lets widgets that call toString display the plan name; it returns null if
         * name was never set.
         */
        @Override
        public String toString() {
            return name;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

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

        public boolean isIn_time() {
            return in_time;
        }

        public void setIn_time(boolean in_time) {
            this.in_time = in_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getTask_group_id() {
            return task_group_id;
        }

        public void setTask_group_id(String task_group_id) {
            this.task_group_id = task_group_id;
        }

        public String getTask_publish_id() {
            return task_publish_id;
        }

        public void setTask_publish_id(String task_publish_id) {
            this.task_publish_id = task_publish_id;
        }

        public String getTask_type_id() {
            return task_type_id;
        }

        public void setTask_type_id(String task_type_id) {
            this.task_type_id = task_type_id;
        }
    }
}
