/*
 * Gathers the shown details of one subject in a single object: its application file, description,
 * members, teacher, term and status texts, and two parallel stages, mid and final. Each stage has
 * a comment, a level, a submit flag and its own list of report files. Both stages use the nested
 * ReportListBean as their element type. Status is carried as ready-made text rather than codes, so
 * nothing here maps or checks it. All fields are independent, and no setter updates any other
 * field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class SubjectDetail {
    /**
     * apply_file and apply_file_name are set separately, so one may be filled while the other is
     * still null.
     */
    private String apply_file;
    private String apply_file_name;
    private String description;
    /**
     * Separate from midReportList. Both lists use ReportListBean, so a file entry can sit in
     * either one and only the list that holds it tells which stage it belongs to.
     */
    private List<ReportListBean> finalReportList;
    private String final_comment;
    private String final_level;
    /**
     * A primitive, so an object whose final_submit was never set reads false, the same as an
     * explicit false.
     */
    private boolean final_submit;
    /**
     * Members arrive as one string, not a list, and any splitting is up to the reader.
     */
    private String member_name_list;
    private List<ReportListBean> midReportList;
    private String mid_comment;
    private String mid_level;
    /**
     * Mirrors final_submit for the mid stage and also defaults to false.
     */
    private boolean mid_submit;
    private String projects_status_text;
    private String school_year_term;
    private String study_master_name;
    private String study_status_text;
    private String study_title;
    private String teacher_name;

    public String getApply_file() {
        return apply_file;
    }

    public void setApply_file(String apply_file) {
        this.apply_file = apply_file;
    }

    public String getApply_file_name() {
        return apply_file_name;
    }

    public void setApply_file_name(String apply_file_name) {
        this.apply_file_name = apply_file_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, or null if setFinalReportList was never called, so callers
     * must check before iterating.
     */
    public List<ReportListBean> getFinalReportList() {
        return finalReportList;
    }

    public void setFinalReportList(List<ReportListBean> finalReportList) {
        this.finalReportList = finalReportList;
    }

    public String getFinal_comment() {
        return final_comment;
    }

    public void setFinal_comment(String final_comment) {
        this.final_comment = final_comment;
    }

    public String getFinal_level() {
        return final_level;
    }

    public void setFinal_level(String final_level) {
        this.final_level = final_level;
    }

    public boolean isFinal_submit() {
        return final_submit;
    }

    public void setFinal_submit(boolean final_submit) {
        this.final_submit = final_submit;
    }

    public String getMember_name_list() {
        return member_name_list;
    }

    public void setMember_name_list(String member_name_list) {
        this.member_name_list = member_name_list;
    }

    public List<ReportListBean> getMidReportList() {
        return midReportList;
    }

    public void setMidReportList(List<ReportListBean> midReportList) {
        this.midReportList = midReportList;
    }

    public String getMid_comment() {
        return mid_comment;
    }

    public void setMid_comment(String mid_comment) {
        this.mid_comment = mid_comment;
    }

    public String getMid_level() {
        return mid_level;
    }

    public void setMid_level(String mid_level) {
        this.mid_level = mid_level;
    }

    public boolean isMid_submit() {
        return mid_submit;
    }

    public void setMid_submit(boolean mid_submit) {
        this.mid_submit = mid_submit;
    }

    public String getProjects_status_text() {
        return projects_status_text;
    }

    public void setProjects_status_text(String projects_status_text) {
        this.projects_status_text = projects_status_text;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public String getStudy_master_name() {
        return study_master_name;
    }

    public void setStudy_master_name(String study_master_name) {
        this.study_master_name = study_master_name;
    }

    public String getStudy_status_text() {
        return study_status_text;
    }

    public void setStudy_status_text(String study_status_text) {
        this.study_status_text = study_status_text;
    }

    public String getStudy_title() {
        return study_title;
    }

    public void setStudy_title(String study_title) {
        this.study_title = study_title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * Element type of both report lists: a file reference and its name. Unlike
     * StudyProjectsReport.Report, it has no report_type field.
     */
    public static class ReportListBean {
        private String report_file;
        private String report_file_name;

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
    }
}
