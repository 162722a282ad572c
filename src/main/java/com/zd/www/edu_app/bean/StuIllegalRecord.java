/*
 * A plain holder for one record, with no logic beyond getters and setters. Ids, rule and score are
 * Integer wrappers, the three inform flags are primitive booleans, and names and dates are
 * Strings. Several fields are declared between accessors rather than at the top: stu_id,
 * updated_by, sex, stu_name, add_name and updated_date. Java allows this because a field is in
 * scope throughout its class.
 */
package com.zd.www.edu_app.bean;

public class StuIllegalRecord {

    private String add_date;
    /**
     * Using Integer rather than int lets an unset id read as null instead of 0. A caller must
     * check for null before arithmetic or comparison with ==.
     */
    private Integer add_id;
    private Integer area_id;
    /**
     * Primitive booleans read false until set. An inform flag never filled in cannot be told apart
     * from one set to false.
     */
    private boolean deleted;
    private String grade_class_name;
    private Integer id;
    private boolean inform_parent;
    private boolean inform_student;
    private boolean inform_teacher;
    private String record_date;
    private Integer residence_id;
    private String residence_name;
    private String rule_content;
    private Integer rule_id;
    private Integer score;
    private String no;
    private Integer seat_no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public boolean isInform_teacher() {
        return inform_teacher;
    }

    public void setInform_teacher(boolean inform_teacher) {
        this.inform_teacher = inform_teacher;
    }

    private Integer stu_id;
    private String updated_by;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * sex is a String here, while the RowsBean rows of StuList4ClassHonor hold it as an int.
     * Values cannot be copied between the two without a conversion.
     */
    private  String sex;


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

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public Integer getRule_id() {
        return rule_id;
    }

    public void setRule_id(Integer rule_id) {
        this.rule_id = rule_id;
    }

    public Integer getStu_id() {
        return stu_id;
    }

    public void setStu_id(Integer stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * Assigning this result to an int unboxes it. If setScore was never called or received null,
     * that throws NullPointerException; for example, int s = record.getScore() fails on a fresh
     * record.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(Integer residence_id) {
        this.residence_id = residence_id;
    }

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

    private String stu_name;

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    private String add_name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    private String updated_date;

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
}
