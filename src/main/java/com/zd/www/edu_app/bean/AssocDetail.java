/*
 * Gathers an association's detail view in one mutable object: its profile, the requesting
 * student's state, recruitment settings in both raw and display form, a member total and a member
 * name string. Several values come in pairs, such as open_recruit and open_recruit_text or
 * recruit_max_num and recruit_max_num_text. Each half of a pair is set on its own, with no syncing
 * between them. Unlike Assoc, the recruitment-date getters here return null unchanged.
 */
package com.zd.www.edu_app.bean;

public class AssocDetail {
    private int id;
    private int relation_oa_id;

    /**
     * 学生id
     */
    private int stu_id;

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
     * 面向对象名称
     */
    private String recruit_object_name_text;

    /**
     *
     加入社团时间
     */
    private String join_date;

    /**
     * 社团结构图
     */
    private String assoc_relational_graph;

    /**
     * 身份申请时间
     */
    private String apply_date;

    /**
     * 审核状态 活动状态 0待审核 1社团成员 2社团负责人
     */
    private int assoc_state;
    /**
     * A display string that is independent of assoc_state. A fresh object has assoc_state 0, the
     * pending code, while this text stays null.
     */
    private String assoc_state_text;

    /**
     * 指导教师ID
     */
    private String teacher_id;

    /**
     * 指导教师名称
     */
    private String teacher_name;

    /**
     * 是否正在开启招募(是、否)
     */
    private String open_recruit_text;

    /**
     * 人数
     */
    private Integer recruit_num_text;

    /**
     *
     * 实际是否开启招募
     */
    private boolean open_recruit;

    /**
     * 设定开始招募时间
     */
    private String recruit_start_date;

    /**
     * 招募结束时间
     */
    private String recruit_end_date;

    /**
     * 设定人数
     */
    private Integer recruit_num;

    /**
     * 社团最多人数
     */
    private Integer recruit_max_num_text;

    /**
     * Primitive int, 0 when unset, while the paired recruit_max_num_text is a nullable Integer.
     * The two can disagree.
     */
    private int recruit_max_num;

    /**
     * 设定日期
     */
    private String recruit_date_text;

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
     * 总人数
     */
    private Integer memberTotal;

    /**
     * 学生电话
     */
    private String stu_phone;

    /**
     * Four independent nickname strings, each null until set.
     */
    private String duty_one_nickname;
    private String duty_two_nickname;
    private String duty_third_nickname;
    private String duty_four_nickname;

    private String assoc_type;

    /**
     * 社团学校id
     */
    private int area_id;

    /**
     * One string, not a collection. No splitting or joining happens in this class.
     */
    private String memberNameList;

    /**
     * May return null. Unboxing it into an int throws NullPointerException.
     */
    public Integer getRecruit_max_num_text() {
        return recruit_max_num_text;
    }

    public void setRecruit_max_num_text(Integer recruit_max_num_text) {
        this.recruit_max_num_text = recruit_max_num_text;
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

    public String getDuty_third_nickname() {
        return duty_third_nickname;
    }

    public void setDuty_third_nickname(String duty_third_nickname) {
        this.duty_third_nickname = duty_third_nickname;
    }

    public String getOpen_recruit_text() {
        return open_recruit_text;
    }

    public void setOpen_recruit_text(String open_recruit_text) {
        this.open_recruit_text = open_recruit_text;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Integer here, unlike the primitive int with the same name in Assoc, so it can be null and
     * callers must check before unboxing.
     */
    public Integer getRecruit_num() {
        return recruit_num;
    }

    public void setRecruit_num(Integer recruit_num) {
        this.recruit_num = recruit_num;
    }

    /**
     * The stored flag only. It is not derived from the recruitment dates or from
     * open_recruit_text.
     */
    public boolean isOpen_recruit() {
        return open_recruit;
    }

    public void setOpen_recruit(boolean open_recruit) {
        this.open_recruit = open_recruit;
    }

    public String getRecruit_date_text() {
        return recruit_date_text;
    }

    public void setRecruit_date_text(String recruit_date_text) {
        this.recruit_date_text = recruit_date_text;
    }

    public String getAssoc_type() {
        return assoc_type;
    }

    public void setAssoc_type(String assoc_type) {
        this.assoc_type = assoc_type;
    }

    /**
     * Returns null when unset, with no "" substitution, unlike Assoc's getter of the same name.
     */
    public String getRecruit_start_date() {
        return recruit_start_date;
    }

    public void setRecruit_start_date(String recruit_start_date) {
        this.recruit_start_date = recruit_start_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getMemberNameList() {
        return memberNameList;
    }

    public void setMemberNameList(String memberNameList) {
        this.memberNameList = memberNameList;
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
     * Returns the raw field, so a missing end date arrives as null.
     */
    public String getRecruit_end_date() {
        return recruit_end_date;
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

    /**
     * Despite the suffix, this is an Integer and may be null.
     */
    public Integer getRecruit_num_text() {
        return recruit_num_text;
    }

    public void setRecruit_num_text(Integer recruit_num_text) {
        this.recruit_num_text = recruit_num_text;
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

    /**
     * A nullable Integer. Nothing here counts it from memberNameList, so the two can differ.
     */
    public Integer getMemberTotal() {
        return memberTotal;
    }

    public void setMemberTotal(Integer memberTotal) {
        this.memberTotal = memberTotal;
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

    /**
     * Reads stu_name, which is declared last in the class. Java allows the getter to refer to it
     * before that declaration.
     */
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

    public String getRecruit_object_name_text() {
        return recruit_object_name_text;
    }

    public void setRecruit_object_name_text(String recruit_object_name_text) {
        this.recruit_object_name_text = recruit_object_name_text;
    }

    public String getStu_resume() {
        return stu_resume;
    }

    public void setStu_resume(String stu_resume) {
        this.stu_resume = stu_resume;
    }

    /**
     * 学生姓名
     */
    private String stu_name;

}
