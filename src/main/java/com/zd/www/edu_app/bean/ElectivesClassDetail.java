/*
 * Describes one class in full: course, class, classroom, subject, teacher and grade names, type
 * and method labels, counts, credit and period, a lessons date, a share URL, free text for detail
 * and chapter, and three attachment lists. Each list holds FileListBean items, the name and URL
 * pair defined at the end of the file. Accessors read and write fields directly, and lists are
 * kept by reference, so editing a returned list edits this object's list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ElectivesClassDetail {
    /**
     * audited_count and plan_count are independent ints that both read 0 when absent, and nothing
     * here caps the audited count at the plan count.
     */
    private int audited_count;
    /**
     * chapter and detail are text fields, each with its own attachment list: chapter pairs with
     * chapter_attach_file_list and detail with detail_attach_file_list.
     */
    private String chapter;
    /**
     * The list is null until set, and a null list is stored differently from an empty one, so a
     * reader must handle both before iterating.
     */
    private List<FileListBean> chapter_attach_file_list;
    private String class_name;
    private String classroom_name;
    private String course_name;
    private String course_type_name;
    /**
     * credit and period are whole numbers that default to 0, so fractional values cannot be held
     * here.
     */
    private int credit;
    private String detail;
    private List<FileListBean> detail_attach_file_list;
    /**
     * The *_name fields hold names as strings only, and no matching id or code is kept alongside
     * them in this class.
     */
    private String evaluate_type_name;
    private String exploit_type_name;
    private String grade_name;
    private String grade_object_name;
    /**
     * lessons_date is plain text, not a parsed date, so its format is whatever the setter
     * received.
     */
    private String lessons_date;
    private String method_name;
    private String out_side_name;
    /**
     * outline_file_list uses the same FileListBean shape as the two attachment lists above it.
     */
    private List<FileListBean> outline_file_list;
    private int period;
    private int plan_count;
    /**
     * shareUrl is the only camelCase field here; the rest keep underscored names, and each
     * accessor mirrors its field name exactly.
     */
    private String shareUrl;
    private String subject_name;
    private String teacher_name;

    public int getAudited_count() {
        return audited_count;
    }

    public void setAudited_count(int audited_count) {
        this.audited_count = audited_count;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public List<FileListBean> getChapter_attach_file_list() {
        return chapter_attach_file_list;
    }

    public void setChapter_attach_file_list(List<FileListBean> chapter_attach_file_list) {
        this.chapter_attach_file_list = chapter_attach_file_list;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClassroom_name() {
        return classroom_name;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<FileListBean> getDetail_attach_file_list() {
        return detail_attach_file_list;
    }

    public void setDetail_attach_file_list(List<FileListBean> detail_attach_file_list) {
        this.detail_attach_file_list = detail_attach_file_list;
    }

    public String getEvaluate_type_name() {
        return evaluate_type_name;
    }

    public void setEvaluate_type_name(String evaluate_type_name) {
        this.evaluate_type_name = evaluate_type_name;
    }

    public String getExploit_type_name() {
        return exploit_type_name;
    }

    public void setExploit_type_name(String exploit_type_name) {
        this.exploit_type_name = exploit_type_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getGrade_object_name() {
        return grade_object_name;
    }

    public void setGrade_object_name(String grade_object_name) {
        this.grade_object_name = grade_object_name;
    }

    public String getLessons_date() {
        return lessons_date;
    }

    public void setLessons_date(String lessons_date) {
        this.lessons_date = lessons_date;
    }

    public String getMethod_name() {
        return method_name;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public String getOut_side_name() {
        return out_side_name;
    }

    public void setOut_side_name(String out_side_name) {
        this.out_side_name = out_side_name;
    }

    public List<FileListBean> getOutline_file_list() {
        return outline_file_list;
    }

    public void setOutline_file_list(List<FileListBean> outline_file_list) {
        this.outline_file_list = outline_file_list;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(int plan_count) {
        this.plan_count = plan_count;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * As a static nested class, it can be created without an outer ElectivesClassDetail. It
     * carries just a name and a URL, the same shape as EduFileMapping but a separate type, so the
     * two are not interchangeable.
     */
    public static class FileListBean {
        private String attachment_name;
        private String attachment_url;

        public String getAttachment_name() {
            return attachment_name;
        }

        public void setAttachment_name(String attachment_name) {
            this.attachment_name = attachment_name;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public void setAttachment_url(String attachment_url) {
            this.attachment_url = attachment_url;
        }
    }
}
