/*
 * Holds 31 snake_case fields (ids, year and term numbers, titles and names, date strings, counts
 * and flags), each with a plain getter and setter and no logic. The accessors keep the underscored
 * names, so getters read like getSchool_year, and boolean getters read like isCan_apply. Nothing
 * here computes one field from another.
 */
package com.zd.www.edu_app.bean;

public class ApplyStudy {

    /**
     * Numeric fields are primitive int, so an unset value reads 0 rather than null and cannot be
     * told apart from a real 0.
     */
    private int id;
    private int school_year;
    private int area_id;
    private String school_year_term;
    private String publish_title;
    private int grade_id;
    /**
     * Boolean flags default to false, and their getters use the is prefix with the underscored
     * name, for example isInclude_mid.
     */
    private boolean include_mid;
    private boolean allow_edit_date;
    private String study_master_name;
    /**
     * can_apply and limit_apply_msg are separate fields, so setting one does not change the other.
     */
    private boolean can_apply;
    private boolean allow_mid_final;
    /**
     * class_name_list, class_id_list, updated_by, updated_date and note are typed Object. Callers
     * must check the runtime type before casting, and any of them may be null.
     */
    private Object class_name_list;
    private int study_master_id;
    private Object class_id_list;
    private String created_by;
    private String limit_apply_msg;
    /**
     * deleted is only a stored flag; this class does not filter or hide anything when it is true.
     */
    private boolean deleted;
    private int school_term;
    private Object updated_by;
    private int apply_num;
    /**
     * Dates are kept as raw Strings (created_date, begin_date, lock_date, end_date and
     * add_date_text), and no parsing or ordering between them is enforced here.
     */
    private String created_date;
    private Object updated_date;
    private String grade_name;
    /**
     * join_num and apply_num are independent counts, and nothing keeps them in any relation to
     * each other.
     */
    private int join_num;
    private String add_date_text;
    private String begin_date;
    private String lock_date;
    private String end_date;
    private Object note;
    /**
     * apply_type has no private modifier, so code in the same package can read or write it
     * directly, bypassing the accessors.
     */
    int apply_type;
    private boolean appoint_project;

    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public boolean isAppoint_project() {
        return appoint_project;
    }

    public void setAppoint_project(boolean appoint_project) {
        this.appoint_project = appoint_project;
    }

    /**
     * Accessor order differs from field order, which has no effect on behaviour.
     */
    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getLock_date() {
        return lock_date;
    }

    public void setLock_date(String lock_date) {
        this.lock_date = lock_date;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public String getAdd_date_text() {
        return add_date_text;
    }

    public void setAdd_date_text(String add_date_text) {
        this.add_date_text = add_date_text;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getPublish_title() {
        return publish_title;
    }

    public void setPublish_title(String publish_title) {
        this.publish_title = publish_title;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public boolean isInclude_mid() {
        return include_mid;
    }

    public void setInclude_mid(boolean include_mid) {
        this.include_mid = include_mid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAllow_edit_date() {
        return allow_edit_date;
    }

    public void setAllow_edit_date(boolean allow_edit_date) {
        this.allow_edit_date = allow_edit_date;
    }

    public String getStudy_master_name() {
        return study_master_name;
    }

    public void setStudy_master_name(String study_master_name) {
        this.study_master_name = study_master_name;
    }

    public boolean isCan_apply() {
        return can_apply;
    }

    public void setCan_apply(boolean can_apply) {
        this.can_apply = can_apply;
    }

    public boolean isAllow_mid_final() {
        return allow_mid_final;
    }

    public void setAllow_mid_final(boolean allow_mid_final) {
        this.allow_mid_final = allow_mid_final;
    }

    public Object getClass_name_list() {
        return class_name_list;
    }

    public void setClass_name_list(Object class_name_list) {
        this.class_name_list = class_name_list;
    }

    public int getStudy_master_id() {
        return study_master_id;
    }

    public void setStudy_master_id(int study_master_id) {
        this.study_master_id = study_master_id;
    }

    public Object getClass_id_list() {
        return class_id_list;
    }

    public void setClass_id_list(Object class_id_list) {
        this.class_id_list = class_id_list;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getLimit_apply_msg() {
        return limit_apply_msg;
    }

    public void setLimit_apply_msg(String limit_apply_msg) {
        this.limit_apply_msg = limit_apply_msg;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
        this.updated_date = updated_date;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
