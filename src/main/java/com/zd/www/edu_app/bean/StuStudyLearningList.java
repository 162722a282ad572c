/*
 * Holds one entry of a study listing: study_title, study_master_name, teacher and member names,
 * the application file, school year and term, status codes with display text, and boolean flags
 * such as can_del, can_mid_report, can_final_assess, mid_submit and final_assess. Every accessor
 * only stores or returns its field, with no validation and no derivation between fields. Boolean
 * accessors use the is prefix (isCan_del, isOwner), which is the JavaBeans form for boolean
 * getters.
 */
package com.zd.www.edu_app.bean;

public class StuStudyLearningList {
    private String teacher_name;
    private int area_id;
    /**
     * Primitive boolean flags default to false, so an entry where a flag was never set reads
     * exactly like one where it was set to false.
     */
    private boolean can_del;
    private boolean can_final_assess;
    /**
     * Members are held as a single String, as is member_id_list. The class neither splits nor
     * pairs them, so any match between ids and names is kept by whoever sets them.
     */
    private String member_name_list;
    private boolean deleted;
    private int id;
    private boolean final_submit;
    private boolean final_assess;
    private String study_title;
    private String study_master_name;
    private boolean owner;
    private boolean can_mid_assess;
    /**
     * apply_file and apply_file_name are stored separately; setting one does not update the other.
     */
    private String apply_file;
    /**
     * study_status_text has no numeric counterpart here, while projects_status pairs with
     * projects_status_text below. Text and code are set independently and never checked against
     * each other.
     */
    private String study_status_text;
    private boolean can_final_report;
    private String created_by;
    private int school_term;
    private boolean mid_submit;
    private boolean mid_assess;
    /**
     * Dates are kept as Strings (created_date, updated_date, apply_date, add_date_text) and never
     * parsed, so their format is whatever was set.
     */
    private String created_date;
    private int projects_status;

    private String add_date_text;
    private int school_year;
    private String apply_file_name;
    private String member_id_list;
    /**
     * A separate String from the int school_year and school_term; nothing here builds it from
     * them.
     */
    private String school_year_term;
    private String apply_date;
    private int grade_id;
    private boolean allow_mid_final;
    private boolean can_mid_report;
    /**
     * indexNum and modifyApplyFile use camel case while the other fields use underscores; each
     * accessor name follows its field's own spelling, as in getIndexNum and isModifyApplyFile.
     */
    private int indexNum;
    private boolean allow_edit_date;
    private int study_master_id;
    private String updated_by;
    private String updated_date;
    private String projects_status_text;
    private boolean modifyApplyFile;
    /**
     * Int ids such as teacher_id and study_publish_id are 0 until set, so 0 cannot be told apart
     * from a missing value.
     */
    private int teacher_id;
    private int study_publish_id;
    private boolean include_mid;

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

    /**
     * Returns the stored flag; it is not computed from owner, deleted or any status field.
     */
    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
    }

    public boolean isCan_final_assess() {
        return can_final_assess;
    }

    public void setCan_final_assess(boolean can_final_assess) {
        this.can_final_assess = can_final_assess;
    }

    public String getMember_name_list() {
        return member_name_list;
    }

    public void setMember_name_list(String member_name_list) {
        this.member_name_list = member_name_list;
    }

    /**
     * include_mid and allow_mid_final are stored flags; no accessor reads them to adjust the mid_
     * fields.
     */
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

    /**
     * final_submit and final_assess, like mid_submit and mid_assess, are independent flags;
     * setting one does not change the others or any can_ flag.
     */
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

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isCan_mid_assess() {
        return can_mid_assess;
    }

    public void setCan_mid_assess(boolean can_mid_assess) {
        this.can_mid_assess = can_mid_assess;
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

    public boolean isCan_final_report() {
        return can_final_report;
    }

    public void setCan_final_report(boolean can_final_report) {
        this.can_final_report = can_final_report;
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

    /**
     * deleted is a stored flag only; when it is true the other fields keep their values and all
     * accessors behave as usual.
     */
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

    public boolean isCan_mid_report() {
        return can_mid_report;
    }

    public void setCan_mid_report(boolean can_mid_report) {
        this.can_mid_report = can_mid_report;
    }

    /**
     * Returns the raw code; setProjects_status does not update projects_status_text.
     */
    public int getProjects_status() {
        return projects_status;
    }

    public void setProjects_status(int projects_status) {
        this.projects_status = projects_status;
    }

    public boolean isModifyApplyFile() {
        return modifyApplyFile;
    }

    /**
     * Only this flag is stored; apply_file and apply_file_name stay as they were set.
     */
    public void setModifyApplyFile(boolean modifyApplyFile) {
        this.modifyApplyFile = modifyApplyFile;
    }

}
