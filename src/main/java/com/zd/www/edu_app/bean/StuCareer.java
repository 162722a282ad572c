/*
 * A plain data holder for one plan and its follow-up records. The outer object carries two status
 * flags, one ValueBean with the plan's fields, and a list of PlanRecordListBean entries. Each
 * entry keeps its own plan_id and stu_id as ints. No method computes anything across these
 * objects: every accessor reads or writes one field. The exception is a few String getters that
 * return "" in place of null, so a null stored by a setter is masked only when it is read.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuCareer {

    /**
     * isFail and isOk are two independent fields, and no code keeps them opposite. Both can be
     * true or both false, so a caller should test the flag it needs rather than infer one from the
     * other.
     */
    private boolean isFail;
    private boolean isOk;
    private ValueBean value;
    private List<PlanRecordListBean> planRecordList;

    /**
     * The name isIsFail comes from applying the boolean is-prefix to a field already named isFail.
     * JavaBeans introspection therefore derives the property name isFail from it, matching the
     * field; isIsOk works the same way.
     */
    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public List<PlanRecordListBean> getPlanRecordList() {
        return planRecordList;
    }

    public void setPlanRecordList(List<PlanRecordListBean> planRecordList) {
        this.planRecordList = planRecordList;
    }

    /**
     * Every accessor repeats its snake_case field name after get, set or is. The int fields read 0
     * until they are set and the String fields read null. An unset id is therefore
     * indistinguishable from an id of 0.
     */
    public static class ValueBean {

        private int add_id;
        private int area_id;
        private String begin_date;
        private int completion_status;
        private String created_by;
        private String created_date;
        private String current_condition;
        private boolean deleted;
        private String end_date;
        private int id;
        private String plan_detail;
        private String plan_target;
        private String plan_title;
        private String stage_example;
        private String stage_target;
        private int stu_id;
        private String stu_name;
        private int teacher_id;
        private String updated_by;
        private String updated_date;
        private String tutor_comment;
        private String comment_date;
        private int tutor_id;

        /**
         * Null is turned into "" only on the way out; the setter stores null as given. For
         * example, setComment_date(null) followed by getComment_date() yields "", not null.
         */
        public String getComment_date() {
            return null==comment_date?"":comment_date;
        }

        public void setComment_date(String comment_date) {
            this.comment_date = comment_date;

        }


        /**
         * Like getComment_date, this getter masks null. The other String getters of ValueBean,
         * such as getBegin_date or getPlan_title, return null when the field is unset.
         */
        public String getTutor_comment() {
            return null==tutor_comment?"":tutor_comment;

        }

        public void setTutor_comment(String tutor_comment) {
            this.tutor_comment = tutor_comment;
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

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public int getCompletion_status() {
            return completion_status;
        }

        public void setCompletion_status(int completion_status) {
            this.completion_status = completion_status;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getCurrent_condition() {
            return current_condition;
        }

        public void setCurrent_condition(String current_condition) {
            this.current_condition = current_condition;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlan_detail() {
            return plan_detail;
        }

        public void setPlan_detail(String plan_detail) {
            this.plan_detail = plan_detail;
        }

        public String getPlan_target() {
            return plan_target;
        }

        public void setPlan_target(String plan_target) {
            this.plan_target = plan_target;
        }

        public String getPlan_title() {
            return plan_title;
        }

        public void setPlan_title(String plan_title) {
            this.plan_title = plan_title;
        }

        public String getStage_example() {
            return stage_example;
        }

        public void setStage_example(String stage_example) {
            this.stage_example = stage_example;
        }

        public String getStage_target() {
            return stage_target;
        }

        public void setStage_target(String stage_target) {
            this.stage_target = stage_target;
        }

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTutor_id() {
            return tutor_id;
        }

        public void setTutor_id(int tutor_id) {
            this.tutor_id = tutor_id;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }
    }

    /**
     * One record entry. Its plan_id and stu_id are plain ints, and nothing here checks them
     * against ValueBean's id or stu_id. A list mixing entries for different plans is accepted as
     * is.
     */
    public static class PlanRecordListBean {

        private int area_id;
        /**
         * canEdit changes only through setCanEdit and is false until set. This class uses it for
         * nothing; it is simply carried per record.
         */
        private boolean canEdit;
        private String completion_content;
        private String created_by;
        private String created_date;
        private int id;
        private int plan_id;
        private int stu_id;
        private String suggest_date;
        private String tutor_suggest;
        private String updated_by;
        private String updated_date;

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        /**
         * Four getters in this class map null to "": completion_content, created_date,
         * suggest_date and tutor_suggest. By contrast, created_by, updated_by and updated_date
         * return null as stored. A record whose fields were never set gives "" from
         * getCompletion_content but null from getUpdated_date.
         */
        public String getCompletion_content() {
            return null==completion_content?"":completion_content;
        }

        public void setCompletion_content(String completion_content) {
            this.completion_content = completion_content;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        /**
         * This created_date getter masks null, but ValueBean's getCreated_date does not. Code that
         * moves a date from the plan to a record sees different empty values.
         */
        public String getCreated_date() {
            return null==created_date?"":created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getSuggest_date() {
            return null==suggest_date?"":suggest_date;
        }

        public void setSuggest_date(String suggest_date) {
            this.suggest_date = suggest_date;
        }

        public String getTutor_suggest() {
            return null==tutor_suggest?"":tutor_suggest;
        }

        public void setTutor_suggest(String tutor_suggest) {
            this.tutor_suggest = tutor_suggest;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }
    }
}
