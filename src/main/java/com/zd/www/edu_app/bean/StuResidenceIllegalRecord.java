/*
 * Holds one dormitory rule-breach entry: the student and room, the rule applied with its text, an
 * optional score, dates, editor, and flags for whom to inform and whether to show a preview
 * button. Most numeric ids here are doubles, and id alone is an int, so values copied from the
 * int-based beans in this package widen without loss but read back with a fractional part.
 * Accessors store and return fields as given and derive nothing.
 */
package com.zd.www.edu_app.bean;

public class StuResidenceIllegalRecord {

    /**
     * id
     */
    private int id;

    /**
     * 编号
     */
    private String no;

    /**
     * 通知家长
     */
    private boolean inform_parent;

    /**
     * 记录日期
     */
    private String record_date;

    /**
     * 添加日期
     */
    private String add_date;

    /**
     * 添加人ID
     */
    private double add_id;

    /**
     * 宿舍ID
     */
    private double residence_id;

    /**
     * 学生ID
     */
    private double stu_id;

    /**
     * 评分
     */
    private Integer score;

    /**
     * 评分规则ID
     */
    private double rule_id;

    /**
     * 是否已删除
     */
    private boolean deleted;

    /**
     * 修改人
     */
    private String updated_by;

    /**
     * 修改时间
     */
    private String updated_date;

    /**
     * 处分预览按钮
     */
    private boolean penalty_preview_btn;

    /**
     * 通知学生
     */
    private boolean inform_student;

    /**
     * 性别
     */
    private String sex;

    /**
     * 规则说明
     */
    private String rule_content;

    /**
     * 所属班级专业
     */
    private String grade_class_name;

    /**
     * 所在校区ID
     */
    private double area_id;

    /**
     * 宿舍名
     */
    private String residence_name;

    /**
     * 学生姓名
     */
    private String stu_name;

    /**
     * 添加人
     */
    private String add_name;

    /**
     * 床号
     */
    private double seat_no;

    /**
     * 通知宿管老师
     */
    private boolean inform_teacher;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * inform_teacher, inform_parent and inform_student are three independent flags, each false
     * until set; nothing here sends a notice.
     */
    public boolean isInform_teacher() {
        return inform_teacher;
    }

    public void setInform_teacher(boolean inform_teacher) {
        this.inform_teacher = inform_teacher;
    }

    /**
     * record_date and add_date are separate strings with no parsing, so a date set in any format
     * is returned as is.
     */
    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * seat_no is a double: setting 12 returns 12.0, and "Bed " + getSeat_no() yields "Bed 12.0",
     * so display code needs an int cast or formatting.
     */
    public double getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(double seat_no) {
        this.seat_no = seat_no;
    }

    public double getArea_id() {
        return area_id;
    }

    public void setArea_id(double area_id) {
        this.area_id = area_id;
    }

    /**
     * add_id is a double, so an int id such as 1001 comes back as 1001.0. Comparing it with an int
     * works by widening, but storing it into an int needs an explicit cast such as (int)
     * getAdd_id().
     */
    public double getAdd_id() {
        return add_id;
    }

    public void setAdd_id(double add_id) {
        this.add_id = add_id;
    }

    /**
     * rule_id is held apart from rule_content; nothing loads the text from the id, so callers set
     * both.
     */
    public double getRule_id() {
        return rule_id;
    }

    public void setRule_id(double rule_id) {
        this.rule_id = rule_id;
    }

    public double getStu_id() {
        return stu_id;
    }

    public void setStu_id(double stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * A nullable Integer: an unset score reads null, and auto-unboxing it to int throws
     * NullPointerException.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public double getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(double residence_id) {
        this.residence_id = residence_id;
    }

    /**
     * Only a flag on this object; setting it performs no removal.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    /**
     * updated_by and updated_date are plain strings that callers must set; no setter stamps them.
     */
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

    /**
     * id is the only int identifier here, so it never shows a fractional part, unlike stu_id or
     * residence_id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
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

    public boolean isPenalty_preview_btn() {
        return penalty_preview_btn;
    }

    public void setPenalty_preview_btn(boolean penalty_preview_btn) {
        this.penalty_preview_btn = penalty_preview_btn;
    }
}
