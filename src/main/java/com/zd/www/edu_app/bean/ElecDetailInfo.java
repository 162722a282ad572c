/*
 * Holds the details of one elective class entry as a flat mutable bean: keys and counters as
 * primitive ints, texts and dates as strings, one selectability flag and one boxed seat number.
 * Many of its fields repeat those of ElecPublish.ElectivesClass, and it adds audit, source, seat,
 * rest, week and combined year-term fields, but no code here converts between the two types.
 * Accessors only assign and return, so nothing checks ranges or the agreement of related fields.
 */
package com.zd.www.edu_app.bean;

public class ElecDetailInfo {

    /**
     * All of these are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0; min_count, max_count and plan_count are stored as given, with no check that
     * min_count stays at or below max_count.
     */
    private int plan_id, btn_type, add_id, area_id,school_term,school_year,max_count,min_count,plan_count;
    /**
     * Dates are kept as strings, so their format is whatever the producer supplied, and no parsing
     * or ordering happens here.
     */
    private String apply_date, add_date, class_name,
            btn_text,electives_class_name,class_room_name;
    /**
     * selected_count, audited_count and un_audit_count are independent values: nothing here
     * requires, for example, that audited plus unaudited equals selected, or that selected_count
     * stays within max_count.
     */
    private int id, publish_id, sort, group_no, class_room_id, un_audit_count, class_status,
            selected_count, audited_count,group_max_num,  rest_id, week;

    /**
     * teacher_id_list and teacher_name_list are single strings that this class neither splits nor
     * matches against each other.
     */
    private String  teacher_id_list, teacher_name_list, title;
    private String course_name;
    private String audit_state_text,source;//审核状态
    private boolean can_select;//是否可以选择
    /**
     * Unlike the int fields, the seat number is a boxed Integer, so null and 0 stay
     * distinguishable; it is null until set, and unboxing it then throws a NullPointerException.
     */
    private Integer electives_stu_seat_no;
    /**
     * school_year_term is a string kept apart from the int school_year and school_term fields;
     * nothing derives one from the others, so they can disagree if only one side is set.
     */
    private String school_year_term,rest_name;

    public Integer getElectives_stu_seat_no() {
        return electives_stu_seat_no;
    }

    public void setElectives_stu_seat_no(Integer electives_stu_seat_no) {
        this.electives_stu_seat_no = electives_stu_seat_no;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getElectives_class_name() {
        return electives_class_name;
    }

    public void setElectives_class_name(String electives_class_name) {
        this.electives_class_name = electives_class_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getAudit_state_text() {
        return audit_state_text;
    }

    public void setAudit_state_text(String audit_state_text) {
        this.audit_state_text = audit_state_text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getGroup_max_num() {
        return group_max_num;
    }

    public void setGroup_max_num(int group_max_num) {
        this.group_max_num = group_max_num;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }


    /**
     * A fresh bean reads as not selectable until this is set, because the primitive defaults to
     * false.
     */
    public boolean isCan_select() {
        return can_select;
    }

    public void setCan_select(boolean can_select) {
        this.can_select = can_select;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }


    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    /**
     * btn_type and btn_text are set separately, so nothing here keeps the numeric type and its
     * text in step.
     */
    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getTeacher_id_list() {
        return teacher_id_list;
    }

    public void setTeacher_id_list(String teacher_id_list) {
        this.teacher_id_list = teacher_id_list;
    }

    public int getSelected_count() {
        return selected_count;
    }

    public void setSelected_count(int selected_count) {
        this.selected_count = selected_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getAudited_count() {
        return audited_count;
    }

    public void setAudited_count(int audited_count) {
        this.audited_count = audited_count;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public String getTeacher_name_list() {
        return teacher_name_list;
    }

    public void setTeacher_name_list(String teacher_name_list) {
        this.teacher_name_list = teacher_name_list;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getGroup_no() {
        return group_no;
    }

    public void setGroup_no(int group_no) {
        this.group_no = group_no;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getClass_room_id() {
        return class_room_id;
    }

    public void setClass_room_id(int class_room_id) {
        this.class_room_id = class_room_id;
    }

    public int getUn_audit_count() {
        return un_audit_count;
    }

    public void setUn_audit_count(int un_audit_count) {
        this.un_audit_count = un_audit_count;
    }

    public int getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(int plan_count) {
        this.plan_count = plan_count;
    }

    public int getClass_status() {
        return class_status;
    }

    public void setClass_status(int class_status) {
        this.class_status = class_status;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }
}
