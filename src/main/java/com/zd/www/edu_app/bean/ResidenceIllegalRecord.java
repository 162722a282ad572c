/*
 * Holds one residence rule-violation record as a plain mutable bean: student, residence and seat,
 * the rule and its text, a score, notice flags, who added and updated it, attachments and display
 * flags. No method computes or checks anything; each accessor reads or writes one field. Most
 * numbers are primitive and read 0 when unset, while seat_no and relation_id are Integer and can
 * be null. ResidenceIllegalResult carries a list of these records, and attachments use this
 * class's own nested FileMappingsBean.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceIllegalRecord {
    private String no;
    private int indexNum;
    private int id;
    /**
     * Integer with two setters: an int argument picks setSeat_no(int) and is autoboxed, while a
     * null or Integer argument picks setSeat_no(Integer), so the field holds null only when
     * nothing was set or the Integer setter stored null.
     */
    private Integer seat_no;//床位号
    private int residence_id;
    private int rule_id;
    private String add_date;
    private String sex;
    private int area_id;
    private int add_id;
    /**
     * Primitive here, unlike ResidenceAward's Integer score, so a missing score reads as 0 rather
     * than null.
     */
    private int score;
    private String updated_date;
    /**
     * One of three independent notice flags, with inform_student and inform_teacher; each is false
     * until set, and none affects another.
     */
    private boolean inform_parent;
    private boolean inform_student;
    private String add_name;
    private String stu_name;
    private String record_date;
    private boolean inform_teacher;
    private String grade_class_name;
    /**
     * Stored apart from rule_id; nothing here looks the text up from the id, so the two agree only
     * if the caller sets both.
     */
    private String rule_content;
    private boolean deleted;
    private int stu_id;
    private String residence_name;
    private String updated_by;
    private String attachment_name;
    private String attachment_url;
    private List<FileMappingsBean> fileMappings;
    private String penalty_project_status;
    private boolean penalty_preview_btn;
    private String attendanceInfo;
    /**
     * The explicit false matches the Java default; it reads false until setDelAuth(true) is
     * called.
     */
    private boolean delAuth = false;
    /**
     * Boxed, so null marks it unset rather than 0.
     */
    private Integer relation_id;


    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public boolean isInform_teacher() {
        return inform_teacher;
    }

    public void setInform_teacher(boolean inform_teacher) {
        this.inform_teacher = inform_teacher;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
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

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * in that case.
     */
    public Integer getSeat_no() {
        return seat_no;
    }

    /**
     * Chosen for int arguments; the value is autoboxed into the Integer field, so this setter can
     * never store null.
     */
    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public int getRule_id() {
        return rule_id;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public int getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(int residence_id) {
        this.residence_id = residence_id;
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

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public boolean isInform_parent() {
        return inform_parent;
    }

    public void setInform_parent(boolean inform_parent) {
        this.inform_parent = inform_parent;
    }

    public boolean isInform_student() {
        return inform_student;
    }

    public void setInform_student(boolean inform_student) {
        this.inform_student = inform_student;
    }

    /**
     * Overload for Integer arguments, including a bare null, which cannot match the int version;
     * it stores the value unchanged.
     */
    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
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
     * Returns the stored list itself, which is null until setFileMappings is called; edits through
     * it change this record.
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

    public boolean isPenalty_preview_btn() {
        return penalty_preview_btn;
    }

    public void setPenalty_preview_btn(boolean penalty_preview_btn) {
        this.penalty_preview_btn = penalty_preview_btn;
    }

    public boolean isDelAuth() {
        return delAuth;
    }

    public void setDelAuth(boolean delAuth) {
        this.delAuth = delAuth;
    }

    public String getAttendanceInfo() {
        return attendanceInfo;
    }

    public void setAttendanceInfo(String attendanceInfo) {
        this.attendanceInfo = attendanceInfo;
    }

    public Integer getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Integer relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Same members as ResidenceAward.FileMappingsBean but a distinct type, so lists of one cannot
     * be assigned to the other.
     */
    public static class FileMappingsBean {
        private String fileName;
        private String filePath;

        /**
         * Returns the bare file name, so a standard List such as ArrayList of these prints as its
         * names, e.g. [a.pdf, b.jpg]; with no name set it returns null.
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
