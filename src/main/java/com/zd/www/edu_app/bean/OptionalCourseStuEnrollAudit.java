/*
 * Holds one row of an optional-course enrollment audit listing as plain mutable state: ids, names,
 * dates, a classroom, capacity limits, several counts, and an operation flag with its message.
 * Every private field is paired with a getter and setter that read or write it directly, with no
 * validation, conversion or derived values, so a caller gets back exactly what was last set. Dates
 * and the class and teacher lists stay raw Strings that nothing here parses or splits. Integer
 * fields start null and the single boolean starts false until a setter runs, so readers must
 * handle both.
 */
package com.zd.www.edu_app.bean;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field unset
 * and is filled one setter at a time.
 */
public class OptionalCourseStuEnrollAudit
{
    private String add_date;
    private Integer add_id;
    private String apply_date;
    private Integer area_id;
    /**
     * Boxed like the other counts, so a count that was never set is null; unboxing it into an int
     * without a null check throws NullPointerException.
     */
    private Integer audited_count;
    private String begin_date;
    private String class_id_list;//本科目的所有班级id
    private String class_name;
    private String class_name_list;//本科目的所有班级名称列表
    /**
     * Boxed so a room can be left unset as null; class_room_name is stored separately and is not
     * looked up from this id.
     */
    private Integer class_room_id;
    private String  class_room_name;
    /**
     * Boxed status with no set of allowed values checked here; any Integer, including null, is
     * accepted.
     */
    private Integer class_status;
    private String end_date;
    private String grade_name;
    private Integer group_max_num;
    private Integer group_no;
    private Integer id;
    private String lessons_date;

    /**
     * No check ties min_count to max_count or either one to selected_count; a caller gets whatever
     * ordering was set, even min above max.
     */
    private Integer max_count;
    private Integer min_count;
    /**
     * Primitive, so it reads false until setOperation runs; operationMsg is a separate field and
     * nothing keeps the two in step.
     */
    private boolean operation;
    private String operationMsg;

    private Integer plan_count;
    private Integer plan_id;
    private Integer publish_id;
    private String publish_name;

    private Integer school_term;
    private Integer school_year;
    private String school_year_term;
    private Integer selected_count;

    private Integer sex_limit;

    private Integer sort;
    /**
     * Teacher ids and names live in two separate Strings; nothing here checks that they list the
     * same number of teachers in the same order.
     */
    private String teacher_id_list;
    private String teacher_name_list;
    /**
     * Set independently of audited_count and selected_count; no total or difference is computed
     * from them here.
     */
    private Integer un_audit_count;
    private String update_date;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAudited_count() {
        return audited_count;
    }

    public void setAudited_count(Integer audited_count) {
        this.audited_count = audited_count;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Integer getClass_room_id() {
        return class_room_id;
    }

    public void setClass_room_id(Integer class_room_id) {
        this.class_room_id = class_room_id;
    }

    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    public Integer getClass_status() {
        return class_status;
    }

    public void setClass_status(Integer class_status) {
        this.class_status = class_status;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public Integer getGroup_max_num() {
        return group_max_num;
    }

    public void setGroup_max_num(Integer group_max_num) {
        this.group_max_num = group_max_num;
    }

    public Integer getGroup_no() {
        return group_no;
    }

    public void setGroup_no(Integer group_no) {
        this.group_no = group_no;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLessons_date() {
        return lessons_date;
    }

    public void setLessons_date(String lessons_date) {
        this.lessons_date = lessons_date;
    }

    public Integer getMax_count() {
        return max_count;
    }

    public void setMax_count(Integer max_count) {
        this.max_count = max_count;
    }

    public Integer getMin_count() {
        return min_count;
    }

    public void setMin_count(Integer min_count) {
        this.min_count = min_count;
    }

    /**
     * The only accessor with the is prefix, because operation is the only primitive boolean field.
     */
    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    public Integer getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(Integer plan_count) {
        this.plan_count = plan_count;
    }

    public Integer getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(Integer plan_id) {
        this.plan_id = plan_id;
    }

    public Integer getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(Integer publish_id) {
        this.publish_id = publish_id;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public Integer getSchool_term() {
        return school_term;
    }

    public void setSchool_term(Integer school_term) {
        this.school_term = school_term;
    }

    public Integer getSchool_year() {
        return school_year;
    }

    public void setSchool_year(Integer school_year) {
        this.school_year = school_year;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public Integer getSelected_count() {
        return selected_count;
    }

    public void setSelected_count(Integer selected_count) {
        this.selected_count = selected_count;
    }

    public Integer getSex_limit() {
        return sex_limit;
    }

    public void setSex_limit(Integer sex_limit) {
        this.sex_limit = sex_limit;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTeacher_id_list() {
        return teacher_id_list;
    }

    public void setTeacher_id_list(String teacher_id_list) {
        this.teacher_id_list = teacher_id_list;
    }

    public String getTeacher_name_list() {
        return teacher_name_list;
    }

    public void setTeacher_name_list(String teacher_name_list) {
        this.teacher_name_list = teacher_name_list;
    }

    public Integer getUn_audit_count() {
        return un_audit_count;
    }

    public void setUn_audit_count(Integer un_audit_count) {
        this.un_audit_count = un_audit_count;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    /**
     * Returns null until setOperationMsg runs, whatever the operation flag holds.
     */
    public String getOperationMsg() {
        return operationMsg;
    }

    public void setOperationMsg(String operationMsg) {
        this.operationMsg = operationMsg;
    }

    /**
     * Returns the stored String whole; a caller needing single ids must split it itself and pair
     * them with class_name_list, which is kept in its own field.
     */
    public String getClass_id_list() {
        return class_id_list;
    }

    public void setClass_id_list(String class_id_list) {
        this.class_id_list = class_id_list;
    }

    public String getClass_name_list() {
        return class_name_list;
    }

    public void setClass_name_list(String class_name_list) {
        this.class_name_list = class_name_list;
    }
}
