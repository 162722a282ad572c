/*
 * Holds one career plan record as plain mutable fields, each with a getter and setter pair, and
 * has no logic of its own. Dates and free text stay as the Strings they were set to, ids and the
 * status are ints that read 0 until set, and the boolean reads false until set. Nothing here
 * parses, validates or links any two fields, so keeping related values consistent is left to
 * whoever fills the object.
 */
package com.zd.www.edu_app.bean;

/**
 * Every getter returns the stored value unchanged and every setter overwrites it without checks,
 * so null strings and zero or negative ids pass through as given.
 */
public class FinishedCareerPlan {
    /**
     * Stored as the raw string; nothing compares it with begin_date, so an end before the begin is
     * kept as is.
     */
    private String end_date;//结束时间
    private String plan_target;//规划目标
    private int tutor_id;//学生导师Id
    /**
     * Kept apart from tutor_id: each has its own setter, and changing one leaves the other as it
     * was.
     */
    private int teacher_id;//学生导师Id
    private String begin_date;//开始时间
    private int area_id;//学校id
    /**
     * Plain int with no check; like every int field here it reads 0 until set.
     */
    private int add_id;
    private int stu_id;//学生id
    private String completion_content;//完成情况

    /**
     * Numeric form of the state; completion_status_text is a separate field that no code here
     * derives from it, so a caller changing one must set the other to keep them in step.
     */
    private int completion_status;//完成情况


    private int id;//生涯生活的id
    private String completion_status_text;//完成情况
    /**
     * Not computed here: whoever builds the grid list must assign it, otherwise every item reads
     * 0.
     */
    private int indexNum;//配合网格布局 序号

    private String tutor_comment;
    private String stage_example;//阶段示例
    /**
     * Stored separately from tutor_comment; setting the comment does not stamp this date.
     */
    private String comment_date;
    private String created_by;//新建人
    private String plan_title;//主题
    private String current_condition;//现状

    /**
     * Defaults to false, so a record that never had setDeleted called reads as not deletable.
     */
    private boolean deleted;//是否可以删除
    private String plan_detail;//规划详情
    private String updated_by;//最近一次修改人
    private String stu_name;//学生姓名
    private String tutor_suggest;//导师建议
    /**
     * Created and updated values are strings set by the caller; nothing here fills them with the
     * current time on create or change.
     */
    private String created_date;//创建时间
    private String updated_date;//修改时间
    private String stage_target;//阶段目标


    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPlan_target() {
        return plan_target;
    }

    public void setPlan_target(String plan_target) {
        this.plan_target = plan_target;
    }

    public int getTutor_id() {
        return tutor_id;
    }

    public void setTutor_id(int tutor_id) {
        this.tutor_id = tutor_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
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

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getCompletion_content() {
        return completion_content;
    }

    public void setCompletion_content(String completion_content) {
        this.completion_content = completion_content;
    }

    public int getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(int completion_status) {
        this.completion_status = completion_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompletion_status_text() {
        return completion_status_text;
    }

    public void setCompletion_status_text(String completion_status_text) {
        this.completion_status_text = completion_status_text;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getTutor_comment() {
        return tutor_comment;
    }

    public void setTutor_comment(String tutor_comment) {
        this.tutor_comment = tutor_comment;
    }

    public String getStage_example() {
        return stage_example;
    }

    public void setStage_example(String stage_example) {
        this.stage_example = stage_example;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }

    public String getCurrent_condition() {
        return current_condition;
    }

    public void setCurrent_condition(String current_condition) {
        this.current_condition = current_condition;
    }

    /**
     * Uses the is prefix as boolean bean getters do, so bean-style tools see a property named
     * deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getPlan_detail() {
        return plan_detail;
    }

    public void setPlan_detail(String plan_detail) {
        this.plan_detail = plan_detail;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getTutor_suggest() {
        return tutor_suggest;
    }

    public void setTutor_suggest(String tutor_suggest) {
        this.tutor_suggest = tutor_suggest;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getStage_target() {
        return stage_target;
    }

    public void setStage_target(String stage_target) {
        this.stage_target = stage_target;
    }
}
