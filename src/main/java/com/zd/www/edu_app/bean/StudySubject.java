/*
 * Holds one research-subject record. It has ownership and audit fields, ids and names for the
 * publish, master and teacher it belongs to, and two parallel review stages, a mid stage and a
 * final stage. Each stage has a submitted flag with its display text, an assessed flag, can-report
 * and can-assess flags, a level, a comment and a list of report entries. No setter changes any
 * other field, so a flag and its text, or include_mid and the mid fields, agree only if whoever
 * fills the object sets them together. Both report lists hold ReportListBean. MidReportListBean
 * and FinalReportListBean carry the same nine fields but are separate types, so they cannot go
 * into those lists.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StudySubject {

    /**
     * add_date_text, apply_date and every other date field here are Strings, stored and returned
     * without parsing.
     */
    private String add_date_text;
    /**
     * allow_mid_final and include_mid are independent booleans that default to false. Neither one
     * changes any mid-stage field.
     */
    private boolean allow_mid_final;
    private String apply_date;
    private String apply_file;
    private String apply_file_name;
    private int area_id;
    /**
     * The four can_* flags are returned as stored and are not derived from the submit or assess
     * flags. For example, can_mid_assess may be true while mid_submit is false.
     */
    private boolean can_final_assess;
    private boolean can_final_report;
    private boolean can_mid_assess;
    private boolean can_mid_report;
    private String created_by;
    private String created_date;
    /**
     * A primitive flag that is false unless set. Setting it does not clear or hide any other
     * field.
     */
    private boolean deleted;
    private String description;
    /**
     * Null until set. getFinalReportList returns this same list object, so adding to it changes
     * this subject's final reports.
     */
    private List<ReportListBean> finalReportList;
    private boolean final_assess;
    private String final_comment;
    /**
     * mid_level and final_level are Strings, not numbers. Compared as text, "10" sorts before "2".
     */
    private String final_level;
    /**
     * final_submit and final_submit_text are set apart. setFinal_submit(true) leaves
     * final_submit_text as it was.
     */
    private boolean final_submit;
    private String final_submit_text;
    private int grade_id;//年级
    /**
     * An int id that reads 0 when unset, so a record that was never filled reports id 0.
     */
    private int id;
    private boolean include_mid;
    /**
     * Both member fields are single Strings, not collections. Any splitting into ids or names is
     * left to the caller, and nothing checks that the two line up.
     */
    private String member_id_list;
    private String member_name_list;
    /**
     * Holds the same element type as finalReportList, so the stage an entry belongs to depends on
     * which list holds it. Each entry also carries its own report_type.
     */
    private List<ReportListBean> midReportList;
    /**
     * mid_assess and mid_submit are stored separately from mid_submit_text and can_mid_assess.
     * Updating one leaves the others untouched.
     */
    private boolean mid_assess;
    private String mid_comment;
    private String mid_level;
    private boolean mid_submit;
    private String mid_submit_text;
    /**
     * projects_status and projects_status_text are set separately, so changing the number leaves
     * the text as it was.
     */
    private int projects_status;
    private String projects_status_text;
    /**
     * school_year and school_term are ints that default to 0. school_year_term is a separate text
     * field and is not built from them.
     */
    private int school_term;
    private int school_year;//年
    private String school_year_term;
    /**
     * Stored as given; nothing here builds it from id or any other field.
     */
    private String shareUrl;
    /**
     * study_master_id and teacher_id are ints that read 0 when unset. Each is paired with a name
     * String that is stored separately, not looked up from the id.
     */
    private int study_master_id;
    private String study_master_name;
    /**
     * Links the subject to a publish by id only, and reads 0 when never set.
     */
    private int study_publish_id;
    /**
     * A display text kept apart from projects_status and the submit flags.
     */
    private String study_status_text;
    private String study_title;
    private int teacher_id;
    private String teacher_name;
    /**
     * updated_by and updated_date, like created_by and created_date, are Strings stored exactly as
     * given.
     */
    private String updated_by;
    private String updated_date;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMid_level() {
        return mid_level;
    }

    public void setMid_level(String mid_level) {
        this.mid_level = mid_level;
    }

    public String getFinal_level() {
        return final_level;
    }

    public void setFinal_level(String final_level) {
        this.final_level = final_level;
    }

    public String getFinal_comment() {
        return final_comment;
    }

    public void setFinal_comment(String final_comment) {
        this.final_comment = final_comment;
    }

    public String getMid_comment() {
        return mid_comment;
    }

    public void setMid_comment(String mid_comment) {
        this.mid_comment = mid_comment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getMid_submit_text() {
        return mid_submit_text;
    }

    public void setMid_submit_text(String mid_submit_text) {
        this.mid_submit_text = mid_submit_text;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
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

    public String getFinal_submit_text() {
        return final_submit_text;
    }

    public void setFinal_submit_text(String final_submit_text) {
        this.final_submit_text = final_submit_text;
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

    public int getProjects_status() {
        return projects_status;
    }

    public void setProjects_status(int projects_status) {
        this.projects_status = projects_status;
    }

    public List<ReportListBean> getFinalReportList() {
        return finalReportList;
    }

    public void setFinalReportList(List<ReportListBean> finalReportList) {
        this.finalReportList = finalReportList;
    }

    /**
     * Returns the stored reference or null. Callers that iterate it need a null check first.
     */
    public List<ReportListBean> getMidReportList() {
        return midReportList;
    }

    public void setMidReportList(List<ReportListBean> midReportList) {
        this.midReportList = midReportList;
    }

    /**
     * One report entry. report_file and report_file_name are separate Strings, and
     * study_projects_id holds the owning record's id as a plain int.
     */
    public static class ReportListBean {
        /**
         * add_id : 110
         * area_id : 634
         * created_date : 2017-10-24 10:26
         * id : 1367
         * report_file : dfasdfasdf
         * report_file_name : dfasfasdf
         * report_type : 1
         * study_projects_id : 1289
         */

        private int add_id;
        private int area_id;
        /**
         * created_by is a String while add_id is an int, and the two are stored independently.
         */
        private String created_by;
        private String created_date;
        private int id;
        private String report_file;
        private String report_file_name;
        /**
         * A raw int with no check, so any value is accepted.
         */
        private int report_type;
        private int study_projects_id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReport_file() {
            return report_file;
        }

        public void setReport_file(String report_file) {
            this.report_file = report_file;
        }

        public String getReport_file_name() {
            return report_file_name;
        }

        public void setReport_file_name(String report_file_name) {
            this.report_file_name = report_file_name;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public int getStudy_projects_id() {
            return study_projects_id;
        }

        public void setStudy_projects_id(int study_projects_id) {
            this.study_projects_id = study_projects_id;
        }
    }

    /**
     * Has the same fields and accessors as ReportListBean but is a separate, unrelated type. An
     * instance cannot go into midReportList, which is typed to hold ReportListBean.
     */
    public static class MidReportListBean {
        /**
         * add_id : 110
         * area_id : 634
         * created_date : 2017-10-24 10:28
         * id : 1368
         * report_file : fsdfasdf
         * report_file_name : sdfasdd
         * report_type : 2
         * study_projects_id : 1289
         */

        private int add_id;
        private int area_id;
        private String created_by;
        private String created_date;
        private int id;
        private String report_file;
        private String report_file_name;
        /**
         * The value is not fixed by this type; a MidReportListBean carries whatever value is set
         * on it.
         */
        private int report_type;
        private int study_projects_id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReport_file() {
            return report_file;
        }

        public void setReport_file(String report_file) {
            this.report_file = report_file;
        }

        public String getReport_file_name() {
            return report_file_name;
        }

        public void setReport_file_name(String report_file_name) {
            this.report_file_name = report_file_name;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public int getStudy_projects_id() {
            return study_projects_id;
        }

        public void setStudy_projects_id(int study_projects_id) {
            this.study_projects_id = study_projects_id;
        }
    }

    /**
     * Has the same nine fields as ReportListBean and MidReportListBean. The three types share no
     * supertype other than Object, so code typed for one does not accept the others.
     */
    public static class FinalReportListBean {
        /**
         * add_id : 110
         * area_id : 634
         * created_date : 2017-10-24 10:27
         * id : 1369
         * report_file : 04408675cb98468595e0bafe75bf709e
         * report_type : 3
         * study_projects_id : 1289
         */

        private int add_id;
        private int area_id;
        private String created_by;
        private String created_date;
        private int id;
        private String report_file;
        /**
         * Declared here even though the sample above lists no such key, and it stays null when
         * never set.
         */
        private String report_file_name;
        private int report_type;
        private int study_projects_id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReport_file() {
            return report_file;
        }

        public void setReport_file(String report_file) {
            this.report_file = report_file;
        }

        public String getReport_file_name() {
            return report_file_name;
        }

        public void setReport_file_name(String report_file_name) {
            this.report_file_name = report_file_name;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public int getStudy_projects_id() {
            return study_projects_id;
        }

        public void setStudy_projects_id(int study_projects_id) {
            this.study_projects_id = study_projects_id;
        }
    }
}
