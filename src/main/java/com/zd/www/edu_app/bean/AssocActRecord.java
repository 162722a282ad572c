/*
 * Records one write-up of an association activity: the activity and association it belongs to, the
 * students covered as delimited-free strings, a score with its text, a teacher comment, and an
 * audit state with its text. Numeric codes and their display strings are separate fields that
 * callers set independently. A canDel flag rides along for the caller. Every member is a plain
 * getter or setter.
 */
package com.zd.www.edu_app.bean;

public class AssocActRecord {
    private int id;
    /**
     * 具体的活动ID
     */
    private int activity_id;
    /**
     * 所关联的社团id
     */
    private int assoc_id;
    /**
     * 记录内容,包括多个人的学号，姓名以及描述
     */
    private String record_title;
    /**
     * 记录内容
     */
    private String _record_title_title;
    /**
     * Stored as given. Its display text lives in record_type_text and is not derived here.
     */
    private int record_type;
    /**
     * 评分  1优秀 2良好 3合格 4不合格
     */
    private int score;
    /**
     * Set separately from score. A fresh object has score 0, which falls outside the 1 to 4 range
     * listed in the score comment.
     */
    private String score_text;
    private int audit_user_id;
    /**
     * 所关联的班级顾问老师评语
     */
    private String teacher_comment;
    /**
     * 记录时间
     */
    private String add_date;
    /**
     *  审核时间
     */
    private String audited_date;
    /**
     * 所关联的班级顾问老师
     */
    private int relation_oa_id;
    private int add_user_id;
    /**
     * 学校id
     */
    private int area_id;
    /**
     * Both lists are single strings. This class neither splits them nor checks that the ids and
     * names line up.
     */
    private String stu_id_list;
    private String stu_name_list;
    private String activity_name;
    private String assoc_name;
    /**
     * 审核状态 0待审核 1通过 -1不通过
     */
    private int audit_state;
    /**
     * These two texts are filled by callers. Changing record_type or audit_state leaves them as
     * they were.
     */
    private String record_type_text;
    private String audit_state_text;
    //是否可删除,辅助字段
    private boolean canDel;
    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }
    public int getAssoc_id() {
        return assoc_id;
    }

    public void setAssoc_id(int assoc_id) {
        this.assoc_id = assoc_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getRecord_title() {
        return record_title;
    }

    public void setRecord_title(String record_title) {
        this.record_title = record_title;
    }

    /**
     * A new record reads 0, which the field comment defines as pending review.
     */
    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    /**
     * The accessor names keep the field's leading underscore, so this pair reads and writes
     * _record_title_title, not record_title.
     */
    public String get_record_title_title() {
        return _record_title_title;
    }

    public void set_record_title_title(String _record_title_title) {
        this._record_title_title = _record_title_title;
    }

    public String getRecord_type_text() {
        return record_type_text;
    }

    public void setRecord_type_text(String record_type_text) {
        this.record_type_text = record_type_text;
    }

    public String getAudit_state_text() {
        return audit_state_text;
    }

    public void setAudit_state_text(String audit_state_text) {
        this.audit_state_text = audit_state_text;
    }

    public int getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(int add_user_id) {
        this.add_user_id = add_user_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getStu_id_list() {
        return stu_id_list;
    }

    public void setStu_id_list(String stu_id_list) {
        this.stu_id_list = stu_id_list;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public String getStu_name_list() {
        return stu_name_list;
    }

    public void setStu_name_list(String stu_name_list) {
        this.stu_name_list = stu_name_list;
    }

    public String getAudited_date() {
        return audited_date;
    }

    public void setAudited_date(String audited_date) {
        this.audited_date = audited_date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_text() {
        return score_text;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    public int getAudit_user_id() {
        return audit_user_id;
    }

    public void setAudit_user_id(int audit_user_id) {
        this.audit_user_id = audit_user_id;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }

    /**
     * False until a caller sets it. Nothing in this class works out the value.
     */
    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }
}
