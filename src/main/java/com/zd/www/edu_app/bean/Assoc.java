/*
 * Holds one student's view of a school association in a single mutable object: the association's
 * own profile, the student's membership and audit status, recruitment settings, and display
 * strings that sit next to the numeric codes. Every field is private and has a plain getter and
 * setter, so callers fill it and read it one field at a time. Only the two recruitment-date
 * getters transform their value. No method keeps a numeric state and its text companion in step,
 * so callers must set both.
 */
package com.zd.www.edu_app.bean;

public class Assoc {
    /**
     * Primitive, so an instance that was never filled reads 0 here, not null.
     */
    private int id;
    /**
     * A primitive int, while member_relation_oa_id further down is a nullable Integer, so the two
     * behave differently when no value has been set.
     */
    private int relation_oa_id;

    /**
     * 学生id
     */
    private int stu_id;

    /**
     * 学生姓名
     */
    private String stu_name;

    /**
     * 社团名称
     */
    private String assoc_name;

    /**
     * 社团目的
     */
    private String assoc_purpose;

    /**
     * 活动形式
     */
    private String main_activity_form;

    /**
     * 主要活动对象
     */
    private String recruit_main_object;

    /**
     *
     加入社团时间
     */
    private String join_date;

    /**
     * 隶属班级
     */
    private String grade_class_name;

    /**
     * 社团结构图
     */
    private String assoc_relational_graph;

    /**
     * 指导教师ID
     */
    private String teacher_id;

    /**
     * 指导教师名称与电话
     */
    private String teacher_name;

    /**
     * 身份申请时间
     */
    private String apply_date;

    /**
     * 申请身份
     */
    private String assoc_duty_text;

    /**
     * 审核状态 活动状态 0待审核 1社团成员 2社团负责人
     */
    private int assoc_state;
    /**
     * Set separately from assoc_state. Changing assoc_state does not update this text.
     */
    private String assoc_state_text;

    /**
     * 审核状态 社团负责人审核成员状态 1.审核通过  -1 审核不通过 0 待审核
     */
    private int member_audit_state;
    /**
     * The display text that goes with member_audit_state. Nothing here derives one from the other.
     */
    private String audit_state_text;

    /**
     * 审核老师
     */
    private int audit_teacher_id;

    /**
     * 审核日期
     */
    private String audited_date;

    /**
     * 面向对象
     */
    private String recruit_object;

    /**
     * 面向对象名称
     */
    private String recruit_object_name;

    /**
     * 学号，班级
     */
    private String stu_resume;

    /**
     * 招募开始时间
     */
    private String recruit_start_date;
    /**
     * 招募结束时间
     */
    private String recruit_end_date;

    /**
     * 是否正在开启招募
     */
    private boolean open_recruit;

    /**
     * 总人数
     */
    private int recruit_num;

    /**
     * 最多人数
     */
    private int recruit_max_num;

    /**
     * 学生电话
     */
    private String stu_phone;

    /**
     * Four separate nickname slots, each null until set. The object does not check that they are
     * distinct or filled in order.
     */
    private String duty_one_nickname;
    private String duty_two_nickname;
    private String duty_third_nickname;
    private String duty_four_nickname;
    private String assoc_type;

    /**
     * Primitive int, separate from id and stu_id, and 0 when unset.
     */
    private int member_id;

    /**
     * 社团学校id
     */
    private int area_id;

    /**
     * Nullable Integer. Assigning the getter's result to an int while it is null throws
     * NullPointerException on unboxing.
     */
    private Integer member_relation_oa_id;

    /**
     * The accessors come before the field they use; Java allows this because a field is visible
     * throughout its class whatever its position.
     */
    public String getAssoc_state_str() {
        return assoc_state_str;
    }

    public void setAssoc_state_str(String assoc_state_str) {
        this.assoc_state_str = assoc_state_str;
    }

    /**
     * A third string form of the association state, alongside assoc_state_text. Nothing in the
     * class links it to assoc_state.
     */
    private String assoc_state_str;

    /**
     * 可以审核社团的学生
     */
    private boolean canAudit;

    /**
     * Integer, so it stays null until set, unlike the primitive ids above.
     */
    private Integer tableRecordId;

    public Integer getTableRecordId() {
        return tableRecordId;
    }

    public void setTableRecordId(Integer tableRecordId) {
        this.tableRecordId = tableRecordId;
    }

    /**
     * A boolean property uses the "is" prefix, and the value is false until set.
     */
    public boolean isCanAudit() {
        return canAudit;
    }

    public void setCanAudit(boolean canAudit) {
        this.canAudit = canAudit;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public String getAssoc_relational_graph() {
        return assoc_relational_graph;
    }

    public void setAssoc_relational_graph(String assoc_relational_graph) {
        this.assoc_relational_graph = assoc_relational_graph;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAssoc_state_text() {
        return assoc_state_text;
    }

    public void setAssoc_state_text(String assoc_state_text) {
        this.assoc_state_text = assoc_state_text;
    }

    /**
     * A new instance reads 0, which the field's comment lists as pending, so an unfilled object
     * looks like a pending audit.
     */
    public int getMember_audit_state() {
        return member_audit_state;
    }

    public void setMember_audit_state(int member_audit_state) {
        this.member_audit_state = member_audit_state;
    }

    public String getDuty_third_nickname() {
        return duty_third_nickname;
    }

    public void setDuty_third_nickname(String duty_third_nickname) {
        this.duty_third_nickname = duty_third_nickname;
    }

    /**
     * Returns a String, while audit_teacher_id is an int, so the two teacher references cannot be
     * compared directly.
     */
    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Nothing checks this against recruit_max_num. A count of 35 with a maximum of 30 is stored
     * without complaint.
     */
    public int getRecruit_num() {
        return recruit_num;
    }

    public void setRecruit_num(int recruit_num) {
        this.recruit_num = recruit_num;
    }

    public String getAudit_state_text() {
        return audit_state_text;
    }

    public void setAudit_state_text(String audit_state_text) {
        this.audit_state_text = audit_state_text;
    }

    /**
     * A stored flag only. It is not worked out from recruit_start_date or recruit_end_date.
     */
    public boolean isOpen_recruit() {
        return open_recruit;
    }

    public void setOpen_recruit(boolean open_recruit) {
        this.open_recruit = open_recruit;
    }

    public String getAssoc_type() {
        return assoc_type;
    }

    public void setAssoc_type(String assoc_type) {
        this.assoc_type = assoc_type;
    }

    /**
     * Returns "" in place of null, so an unset start date gives "" and callers can use it without
     * a null check. The field itself still holds null.
     */
    public String getRecruit_start_date() {
        return recruit_start_date == null ? "" : recruit_start_date;
    }

    /**
     * Stores null unchanged. Only the getter substitutes "".
     */
    public void setRecruit_start_date(String recruit_start_date) {
        this.recruit_start_date = recruit_start_date;
    }

    public Integer getMember_relation_oa_id() {
        return member_relation_oa_id;
    }

    public void setMember_relation_oa_id(Integer member_relation_oa_id) {
        this.member_relation_oa_id = member_relation_oa_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getAudited_date() {
        return audited_date;
    }

    public void setAudited_date(String audited_date) {
        this.audited_date = audited_date;
    }

    public String getRecruit_main_object() {
        return recruit_main_object;
    }

    public void setRecruit_main_object(String recruit_main_object) {
        this.recruit_main_object = recruit_main_object;
    }

    /**
     * 0 on a fresh instance, which the field comment maps to pending. Any other code is stored
     * without a range check.
     */
    public int getAssoc_state() {
        return assoc_state;
    }

    public void setAssoc_state(int assoc_state) {
        this.assoc_state = assoc_state;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    /**
     * Same null-to-"" substitution as the start-date getter. AssocDetail's matching getter returns
     * null as is.
     */
    public String getRecruit_end_date() {
        return recruit_end_date == null ? "" : recruit_end_date;
    }

    public void setRecruit_end_date(String recruit_end_date) {
        this.recruit_end_date = recruit_end_date;
    }

    public int getAudit_teacher_id() {
        return audit_teacher_id;
    }

    public void setAudit_teacher_id(int audit_teacher_id) {
        this.audit_teacher_id = audit_teacher_id;
    }

    public String getStu_phone() {
        return stu_phone;
    }

    public void setStu_phone(String stu_phone) {
        this.stu_phone = stu_phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssoc_purpose() {
        return assoc_purpose;
    }

    public void setAssoc_purpose(String assoc_purpose) {
        this.assoc_purpose = assoc_purpose;
    }

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }

    public int getRecruit_max_num() {
        return recruit_max_num;
    }

    public void setRecruit_max_num(int recruit_max_num) {
        this.recruit_max_num = recruit_max_num;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getDuty_two_nickname() {
        return duty_two_nickname;
    }

    public void setDuty_two_nickname(String duty_two_nickname) {
        this.duty_two_nickname = duty_two_nickname;
    }

    public String getRecruit_object_name() {
        return recruit_object_name;
    }

    public void setRecruit_object_name(String recruit_object_name) {
        this.recruit_object_name = recruit_object_name;
    }

    public String getAssoc_duty_text() {
        return assoc_duty_text;
    }

    public void setAssoc_duty_text(String assoc_duty_text) {
        this.assoc_duty_text = assoc_duty_text;
    }

    public String getMain_activity_form() {
        return main_activity_form;
    }

    public void setMain_activity_form(String main_activity_form) {
        this.main_activity_form = main_activity_form;
    }

    public String getDuty_one_nickname() {
        return duty_one_nickname;
    }

    public void setDuty_one_nickname(String duty_one_nickname) {
        this.duty_one_nickname = duty_one_nickname;
    }

    public String getDuty_four_nickname() {
        return duty_four_nickname;
    }

    public void setDuty_four_nickname(String duty_four_nickname) {
        this.duty_four_nickname = duty_four_nickname;
    }

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getRecruit_object() {
        return recruit_object;
    }

    public void setRecruit_object(String recruit_object) {
        this.recruit_object = recruit_object;
    }

    public String getStu_resume() {
        return stu_resume;
    }

    public void setStu_resume(String stu_resume) {
        this.stu_resume = stu_resume;
    }

}
