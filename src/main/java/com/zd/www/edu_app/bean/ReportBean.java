/*
 * Holds one record as flat fields plus a list of attached report files, each a ReportListBean.
 * Field and accessor names keep their snake_case spelling, and each getter and setter pairs one to
 * one with a field without converting or checking anything. Dates and user names are plain
 * Strings, ids and counters are int, and flags are boolean, so a value that was never set reads as
 * null, 0 or false. The nested ReportListBean can be built empty or from just a file path and file
 * name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportBean {

    /**
     * The int ids default to 0 when never set, so this class alone cannot tell 0 apart from a
     * missing id.
     */
    private int id;
    private int study_publish_id;
    private int teacher_id;
    private String teacher_name;
    private int area_id;
    /**
     * The four stage flags are separate booleans. Nothing here ties a submit flag to its assess
     * flag, so any combination can be stored.
     */
    private boolean mid_assess;
    private boolean mid_submit;
    private boolean final_assess;
    private boolean final_submit;
    /**
     * Both member fields are single Strings, not lists. This class neither splits them nor keeps
     * the names in step with the ids.
     */
    private String member_name_list;
    private String member_id_list;
    private int grade_id;
    private boolean include_mid;
    /**
     * Timestamps are kept as the raw Strings they arrive in. No parsing or format check happens
     * here.
     */
    private String updated_date;
    private String updated_by;
    private String created_date;
    private String created_by;
    /**
     * Status is a bare int with no range check, and this class does not define its codes.
     */
    private int projects_status;
    /**
     * deleted is only a stored flag. Nothing here hides or filters a bean that has it set.
     */
    private boolean deleted;
    private int school_term;
    private String study_title;
    private String study_master_name;
    private int school_year;
    private int study_master_id;
    /**
     * allow_mid_final and include_mid are separate flags, and no link between them or to the mid_*
     * flags is enforced.
     */
    private boolean allow_mid_final;
    private String apply_date;
    private String apply_file_name;
    private String apply_file;
    /**
     * Stays null until setReportList is called, so callers that iterate it must check for null. An
     * empty list is kept as given.
     */
    private List<ReportListBean> reportList;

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

    public int getProjects_status() {
        return projects_status;
    }

    public void setProjects_status(int projects_status) {
        this.projects_status = projects_status;
    }

    /**
     * Returns the stored reference itself, so edits to the returned list change this bean's list.
     */
    public List<ReportListBean> getReportList() {
        return reportList;
    }

    /**
     * Stores the given reference as is, null included, without copying.
     */
    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    /**
     * Describes one attached report file. It is a static nested class, so it needs no enclosing
     * ReportBean instance and can be created on its own.
     */
    public static class ReportListBean {

        private String report_file;
        private String report_file_name;
        private int id;
        private int report_type;
        private String created_date;
        private int area_id;
        private String created_by;
        /**
         * study_projects_id and add_id are plain ints that default to 0. Nothing here checks that
         * study_projects_id matches the id of the ReportBean that holds this entry.
         */
        private int study_projects_id;
        private int add_id;

        /**
         * Declaring the two-argument constructor removes Java's implicit default constructor. This
         * explicit one keeps new ReportListBean() available, with every field left null or 0.
         */
        public ReportListBean() {
        }

        /**
         * Sets only the file path and the file name. For example, new ReportListBean(path, name)
         * leaves id, report_type, area_id, study_projects_id and add_id at 0, and created_date and
         * created_by at null.
         */
        public ReportListBean(String report_file, String report_file_name) {
            this.report_file = report_file;
            this.report_file_name = report_file_name;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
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

        public int getStudy_projects_id() {
            return study_projects_id;
        }

        public void setStudy_projects_id(int study_projects_id) {
            this.study_projects_id = study_projects_id;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }
    }
}
