/*
 * Carries one study entry as a flat set of fields with getters and setters: year and term,
 * members, teacher and master, grade, the apply file, mid and final submit and assess flags, a
 * numeric status with its text, and audit fields. No method does more than store or return its
 * field, so every rule about how these values relate lives in whoever fills the bean. Field names
 * keep their underscores, and the accessor names follow them exactly.
 */
package com.zd.www.edu_app.bean;

public class StudyLearningList {

    /**
     * Every int here starts at 0 and every boolean at false, so an entry that was never filled in
     * reads as id 0 with all flags off instead of failing.
     */
    private int id;
    /**
     * school_year and school_term are stored apart from the school_year_term text, and setting one
     * never updates the other.
     */
    private int school_year;
    private int school_term;
    /**
     * The member ids are held as one String and member_name_list as another; neither is split,
     * parsed or checked against the other here.
     */
    private String member_id_list;
    /**
     * The mid and final flags are independent booleans, and the bean enforces no relation between
     * them, so any combination can be stored.
     */
    private boolean allow_mid_final;
    private boolean allow_edit_date;
    private boolean include_mid;
    private boolean mid_submit;
    private boolean mid_assess;
    private boolean final_submit;
    private boolean final_assess;
    /**
     * The numeric projects_status and projects_status_text are stored side by side; nothing here
     * maps one to the other, so changing the number leaves the text as it was.
     */
    private int projects_status;
    private boolean deleted;
    /**
     * The created and updated fields, dates included, are raw Strings with no parsing, so any
     * format given is returned unchanged.
     */
    private String created_by;
    private String updated_by;
    private String created_date;
    private String updated_date;
    private int area_id;
    private int teacher_id;
    private String teacher_name;
    private int study_master_id;
    private String study_master_name;
    private int grade_id;
    private String apply_date;
    private String member_name_list;
    private String study_title;
    /**
     * The file reference and its name are set and read independently, so either may be null while
     * the other is set.
     */
    private String apply_file;
    private String apply_file_name;
    private String projects_status_text;
    private int study_publish_id;
    private String school_year_term;

    /**
     * The text fields below are stored as given; add_date_text is not computed from apply_date or
     * created_date in this class.
     */
    private String add_date_text;
    private String study_status_text;
    /**
     * Unlike the private fields above, these three flags have no access modifier, so classes in
     * this package can change them without going through the setters.
     */
    boolean can_mid_assess;
    boolean can_final_assess;
    boolean can_reset;

    /**
     * indexNum is a plain int starting at 0; the bean never assigns it, so any numbering comes
     * from the caller.
     */
    private int indexNum;


    /**
     * The boolean accessors use the is prefix with the underscore names kept, so isCan_reset
     * exposes a property named can_reset, and the same holds for the other flags.
     */
    public boolean isCan_reset() {
        return can_reset;
    }

    public void setCan_reset(boolean can_reset) {
        this.can_reset = can_reset;
    }

    public boolean isCan_mid_assess() {
        return can_mid_assess;
    }

    public void setCan_mid_assess(boolean can_mid_assess) {
        this.can_mid_assess = can_mid_assess;
    }

    public boolean isCan_final_assess() {
        return can_final_assess;
    }

    public void setCan_final_assess(boolean can_final_assess) {
        this.can_final_assess = can_final_assess;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getStudy_publish_id() {
        return study_publish_id;
    }

    public void setStudy_publish_id(int study_publish_id) {
        this.study_publish_id = study_publish_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getProjects_status_text() {
        return projects_status_text;
    }

    public void setProjects_status_text(String projects_status_text) {
        this.projects_status_text = projects_status_text;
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

    public String getApply_file_name() {
        return apply_file_name;
    }

    public void setApply_file_name(String apply_file_name) {
        this.apply_file_name = apply_file_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getMember_id_list() {
        return member_id_list;
    }

    public void setMember_id_list(String member_id_list) {
        this.member_id_list = member_id_list;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getMember_name_list() {
        return member_name_list;
    }

    public void setMember_name_list(String member_name_list) {
        this.member_name_list = member_name_list;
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

    public boolean isFinal_submit() {
        return final_submit;
    }

    public void setFinal_submit(boolean final_submit) {
        this.final_submit = final_submit;
    }

    public boolean isFinal_assess() {
        return final_assess;
    }

    public void setFinal_assess(boolean final_assess) {
        this.final_assess = final_assess;
    }

    public boolean isAllow_edit_date() {
        return allow_edit_date;
    }

    public void setAllow_edit_date(boolean allow_edit_date) {
        this.allow_edit_date = allow_edit_date;
    }

    public String getStudy_title() {
        return study_title;
    }

    public void setStudy_title(String study_title) {
        this.study_title = study_title;
    }

    public String getStudy_master_name() {
        return study_master_name;
    }

    public void setStudy_master_name(String study_master_name) {
        this.study_master_name = study_master_name;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getApply_file() {
        return apply_file;
    }

    public void setApply_file(String apply_file) {
        this.apply_file = apply_file;
    }

    public boolean isAllow_mid_final() {
        return allow_mid_final;
    }

    public void setAllow_mid_final(boolean allow_mid_final) {
        this.allow_mid_final = allow_mid_final;
    }

    public String getStudy_status_text() {
        return study_status_text;
    }

    public void setStudy_status_text(String study_status_text) {
        this.study_status_text = study_status_text;
    }

    public int getStudy_master_id() {
        return study_master_id;
    }

    public void setStudy_master_id(int study_master_id) {
        this.study_master_id = study_master_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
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

    public boolean isMid_submit() {
        return mid_submit;
    }

    public void setMid_submit(boolean mid_submit) {
        this.mid_submit = mid_submit;
    }

    public boolean isMid_assess() {
        return mid_assess;
    }

    public void setMid_assess(boolean mid_assess) {
        this.mid_assess = mid_assess;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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

    /**
     * Returns the raw status number. The label in projects_status_text matches it only if whoever
     * sets the bean sets both.
     */
    public int getProjects_status() {
        return projects_status;
    }

    public void setProjects_status(int projects_status) {
        this.projects_status = projects_status;
    }
}
