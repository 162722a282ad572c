/*
 * Holds one project as plain fields together with a list of PlansBean entries, each plan carrying
 * its own dates, score, scoring flag and people strings. Every accessor stores and returns its
 * value unchanged, so nothing here relates a project's fields to its plans or keeps related fields
 * in step. A PlansBean converts to text as just its name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class Project4Expert {

    private String add_date;
    private int add_id;
    private int area_id;
    /**
     * audit_ids and audit_names are stored as independent strings, with no parsing and no check
     * that they correspond; code that changes one must set the other itself.
     */
    private String audit_ids;
    private String audit_names;
    private String audit_type;
    /**
     * auto_scoring_enable and project_auto_scoring_enable are distinct flags; each reads false
     * until set and neither is derived from the other.
     */
    private boolean auto_scoring_enable;
    private int auto_scoring_stats_type;
    private int belong_type;
    /**
     * enter_ids, enter_names and enter_type follow the same pattern as the audit fields: three
     * independent Strings, with the type kept as text rather than a number.
     */
    private String enter_ids;
    private String enter_names;
    private String enter_type;
    /**
     * id is a String while id_num is an int; they are set independently, so an object may hold one
     * without the other, a null id or an id_num of 0.
     */
    private String id;
    private int id_num;
    private String intro;
    /**
     * isGroup, isParent and the int leaf are independent; since no setter checks them against each
     * other, any combination can be stored.
     */
    private boolean isGroup;
    private boolean isParent;
    private int leaf;
    private String name;
    /**
     * parent_id and parent_long_id are plain Strings, null until set; no parent object is linked,
     * only these identifiers.
     */
    private String parent_id;
    private String parent_long_id;
    private boolean project_auto_scoring_enable;
    /**
     * project_score_formula and score_formula are kept as raw strings and are never evaluated in
     * this class.
     */
    private String project_score_formula;
    private int relation;
    private String score_formula;
    private int score_standard_id;
    private int subject_type;
    private String task_type_id;
    private int type;
    /**
     * view_ids, view_names and view_type repeat that pattern once more, all Strings that stay null
     * until set.
     */
    private String view_ids;
    private String view_names;
    private String view_type;
    private String master_type;
    /**
     * plans is null until set and is shared by reference with the caller, so both a null list and
     * an empty one are possible and callers should check for each.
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Because the fields are already named isGroup and isParent, their boolean getters come out as
     * isIsGroup and isIsParent.
     */
    public boolean isIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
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

    public String getProject_score_formula() {
        return project_score_formula;
    }

    public void setProject_score_formula(String project_score_formula) {
        this.project_score_formula = project_score_formula;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getScore_formula() {
        return score_formula;
    }

    public void setScore_formula(String score_formula) {
        this.score_formula = score_formula;
    }

    public int getScore_standard_id() {
        return score_standard_id;
    }

    public void setScore_standard_id(int score_standard_id) {
        this.score_standard_id = score_standard_id;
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

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getMaster_type() {
        return master_type;
    }

    public void setMaster_type(String master_type) {
        this.master_type = master_type;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    /**
     * PlansBean is a static nested class, so a plan needs no enclosing Project4Expert; its
     * project_id string is the only link back to a project.
     */
    public static class PlansBean{

        private String add_date;
        private int area_id;
        /**
         * begin_date and end_date are plain Strings; nothing parses them or checks that the begin
         * date comes first.
         */
        private String begin_date;
        /**
         * can_scoring is a primitive boolean and reads false until set.
         */
        private boolean can_scoring;
        private String end_date;
        private String id;
        private String name;
        private String project_id;
        /**
         * score is a boxed Double, so an unscored plan can hold null; using it in double
         * arithmetic then unboxes it and throws NullPointerException.
         */
        private Double score;
        private String task_publish_id;
        private String task_type_id;
        /**
         * Plans keep their own audit and enter id and name strings, separate from the
         * project-level ones; nothing copies or merges the two levels.
         */
        private String audit_ids;
        private String audit_names;
        private String enter_ids;
        private String enter_names;

        /**
         * Converting a plan to text shows only its name; a plan without a name yields null here,
         * which string concatenation prints as the word null.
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

        public boolean isCan_scoring() {
            return can_scoring;
        }

        public void setCan_scoring(boolean can_scoring) {
            this.can_scoring = can_scoring;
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

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        /**
         * getScore returns the stored Double as it is, including null.
         */
        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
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
    }

}
