/*
 * Holds one residence award entry as a plain mutable bean: each private field is reached through
 * its getter and setter, and no method computes, validates or links one field to another.
 * Identifiers and most counters are primitive, so an unset one reads as 0 or false, while score is
 * an Integer that can stay null. Attached files are kept as a list of the nested FileMappingsBean,
 * and ResidenceAwardResult carries a list of these beans under rows.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceAward{
    private String no;
    private int id;
    private int area_id;
    private String add_date;
    private int add_id;
    private int residence_id;
    private int stu_id;
    private String audit_note;
    private String grade_class_name;
    private int audit_status;
    private int audit_user_id;
    /**
     * Kept apart from audit_status, and setting one leaves the other unchanged, so the number and
     * its text agree only if the caller sets both.
     */
    private String audit_status_str;
    private int indexNum;
    /**
     * Boxed, unlike the other numbers, so null (no score set) stays distinct from a score of 0;
     * unboxing a null result into an int throws NullPointerException.
     */
    private Integer score;
    private String audit_date;
    /**
     * Read and written as given; nothing in this class derives this flag, canOperation, manageAuth
     * or penalty_preview_btn from audit_status or any other field.
     */
    private boolean can_del;
    private String award_note;
    private String sex;
    private int seat_no;
    private boolean deleted;
    private String residence_name;
    private String _award_note_title;
    private String stu_name;
    private String add_name;
    private String audit_user_name;
    private boolean canOperation;
    private String attachment_name;
    private String attachment_url;
    /**
     * Null until setFileMappings is called, so readers must check for null before iterating.
     */
    private List<FileMappingsBean> fileMappings;
    private String penalty_project_status;
    private boolean penalty_preview_btn;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAudit_note() {
        return audit_note;
    }

    public void setAudit_note(String audit_note) {
        this.audit_note = audit_note;
    }

    public String getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(String audit_date) {
        this.audit_date = audit_date;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
    }

    public String getAward_note() {
        return award_note;
    }

    public void setAward_note(String award_note) {
        this.award_note = award_note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public String getAudit_status_str() {
        return audit_status_str;
    }

    public void setAudit_status_str(String audit_status_str) {
        this.audit_status_str = audit_status_str;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public int getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(int residence_id) {
        this.residence_id = residence_id;
    }

    public int getAudit_user_id() {
        return audit_user_id;
    }

    public void setAudit_user_id(int audit_user_id) {
        this.audit_user_id = audit_user_id;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    /**
     * The accessors keep the leading underscore, so the JavaBeans property name derived from them
     * is _award_note_title, while the setter's parameter drops it.
     */
    public String get_award_note_title() {
        return _award_note_title;
    }

    public void set_award_note_title(String award_note_title) {
        this._award_note_title = award_note_title;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
    }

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

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<FileMappingsBean> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<FileMappingsBean> fileMappings) {
        this.fileMappings = fileMappings;
    }

    public String getPenalty_project_status() {
        return penalty_project_status;
    }

    public void setPenalty_project_status(String penalty_project_status) {
        this.penalty_project_status = penalty_project_status;
    }

    public boolean isManageAuth() {
        return manageAuth;
    }

    public void setManageAuth(boolean manageAuth) {
        this.manageAuth = manageAuth;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in the class body; like the other
     * primitive flags it starts false.
     */
    private boolean manageAuth;

    public boolean isCanOperation() {
        return canOperation;
    }

    public void setCanOperation(boolean canOperation) {
        this.canOperation = canOperation;
    }

    public boolean isPenalty_preview_btn() {
        return penalty_preview_btn;
    }

    public void setPenalty_preview_btn(boolean penalty_preview_btn) {
        this.penalty_preview_btn = penalty_preview_btn;
    }

    /**
     * Static nested type, so instances need no enclosing ResidenceAward; it is a different type
     * from ResidenceIllegalRecord.FileMappingsBean even though both have the same members, and
     * lists of one cannot be assigned to the other.
     */
    public static class FileMappingsBean {
        private String fileName;
        private String filePath;

        /**
         * Returns the bare file name, so a standard List such as ArrayList holding two entries
         * prints as its names, e.g. [a.pdf, b.jpg]; with no name set it returns null.
         */
        @Override
        public String toString() {
            return fileName;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
