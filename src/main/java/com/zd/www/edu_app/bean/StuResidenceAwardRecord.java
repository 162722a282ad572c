/*
 * Holds one dormitory award entry with its audit trail: student, room, optional score and note,
 * audit status with its text, auditor, attachment list and two UI flags. Accessors store and
 * return values unchanged and derive nothing, so audit_status and audit_status_str, or each id and
 * its name, stay consistent only if callers set both. The nested FileMappingsBean pairs a file
 * name with a path and prints as its name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuResidenceAwardRecord {
    /**
     * id
     */
    private int id;

    /**
     * 编号
     */
    private String no;

    /**
     * 日期
     */
    private String add_date;

    /**
     * 添加人ID
     */
    private int add_id;

    /**
     * 宿舍ID
     */
    private int residence_id;

    /**
     * 学生ID
     */
    private int stu_id;

    /**
     * 评分
     */
    private Integer score;

    /**
     * 评分备注
     */
    private String award_note;


    /**
     * 审核备注
     */
    private String audit_note;

    /**
     * 审核日期
     */
    private String audit_date;

    /**
     * 是否已删除
     */
    private boolean deleted;

    /**
     * 审核人id
     */
    private int audit_user_id;


    /**
     * 性别
     */
    private String sex;

    /**
     * 班级｜专业
     */
    private String grade_class_name;

    /**
     * 宿舍名
     */
    private String residence_name;

    /**
     * 审核状态名
     */
    private String audit_status_str;

    /**
     * This underscore-prefixed text is stored separately from award_note. Its accessors are
     * get_award_note_title and set_award_note_title, and setting one note leaves the other as it
     * was.
     */
    private String _award_note_title;

    /**
     * 学生姓名
     */
    private String stu_name;

    /**
     * 添加人
     */
    private String add_name;

    /**
     * 所在校区ID
     */
    private int area_id;

    /**
     * 处分预览按钮
     */
    private boolean penalty_preview_btn;

    /**
     * These accessors sit above the canOperation field they read. Java resolves fields by name, so
     * declaration order has no effect, and an object never set returns false.
     */
    public boolean isCanOperation() {
        return canOperation;
    }

    public void setCanOperation(boolean canOperation) {
        this.canOperation = canOperation;
    }

    /**
     * 审核状态
     */
    private int audit_status;

    /**
     * 审核人姓名
     */
    private String audit_user_name;

    /**
     * 床号
     */
    private int seat_no;
    /**
     * 附件
     */
    private List<ResidenceAward.FileMappingsBean> fileMappings;
    private boolean canOperation;

    /**
     * The list element type is ResidenceAward.FileMappingsBean, not the FileMappingsBean nested in
     * this class, so instances of the nested one cannot be added here without conversion. The list
     * is stored and returned as the same reference, so changes made through it show in this
     * object.
     */
    public List<ResidenceAward.FileMappingsBean> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<ResidenceAward.FileMappingsBean> fileMappings) {
        this.fileMappings = fileMappings;
    }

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

    /**
     * audit_status is an int that defaults to 0, and audit_status_str is stored separately, so
     * changing the status does not update its text.
     */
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

    /**
     * Score is a nullable Integer, unlike the int ids, so an unset score reads null rather than 0.
     * Unboxing it, as in int s = getScore(), throws NullPointerException when it is null.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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

    /**
     * deleted is only a flag held on the object; setting it true removes nothing by itself.
     */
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

    public String get_award_note_title() {
        return _award_note_title;
    }

    public void set_award_note_title(String _award_note_title) {
        this._award_note_title = _award_note_title;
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
    /**
     * This flag has no link to any other field and defaults to false.
     */
    public boolean isPenalty_preview_btn() {
        return penalty_preview_btn;
    }
    public void setPenalty_preview_btn(boolean penalty_preview_btn) {
        this.penalty_preview_btn = penalty_preview_btn;
    }


    /**
     * A two-string holder for one attachment. It has only the default constructor, so the name and
     * path are set through the setters.
     */
    public static class FileMappingsBean {
        /**
         * fileName : 返回的文件名称
         * filePath : 返回的文件路径
         */

        private String fileName;
        private String filePath;

        /**
         * Returns fileName alone, so printing a list of these shows only names, and an entry whose
         * name was never set prints as null.
         */
        @Override
        public String toString() {
            return this.fileName;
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
