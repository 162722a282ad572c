/*
 * Holds one boarding student's record: identity and number, class and class master, parent
 * contact, score, sex, student type, and residence placement (residence id and name, bed and seat
 * numbers). It is a plain bean whose snake_case getters and setters, such as getClass_master_name,
 * carry the field names unchanged. Any code that binds by property name therefore depends on these
 * exact spellings.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStudent {
    private String class_master_name;
    private String grade_class_name;
    private int id;
    private String name;
    private String no;
    private String parent_mobile;
    private String parent_name;
    /**
     * person_score is an int and reads 0 when unset, so a zero score and a missing one look the
     * same.
     */
    private int person_score;
    /**
     * This field, residence_id and seat_no are boxed and stay null when unset. Auto-unboxing any
     * of them into an int throws NullPointerException, so check for null first.
     */
    private Integer residence_bed_no;
    private Integer residence_id;
    private String residence_name;
    private Integer seat_no;
    private int sex;
    /**
     * studentTypeStr and studentTypeSubStr are text held apart from the numeric student_type
     * below. No code here keeps the three in step, so setting student_type leaves the strings
     * unchanged.
     */
    private String studentTypeStr;
    private String studentTypeSubStr;
    private int student_type;

    public String getClass_master_name() {
        return class_master_name;
    }

    public void setClass_master_name(String class_master_name) {
        this.class_master_name = class_master_name;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public int getPerson_score() {
        return person_score;
    }

    public void setPerson_score(int person_score) {
        this.person_score = person_score;
    }

    public Integer getResidence_bed_no() {
        return residence_bed_no;
    }

    public void setResidence_bed_no(Integer residence_bed_no) {
        this.residence_bed_no = residence_bed_no;
    }

    public Integer getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(Integer residence_id) {
        this.residence_id = residence_id;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStudentTypeStr() {
        return studentTypeStr;
    }

    public void setStudentTypeStr(String studentTypeStr) {
        this.studentTypeStr = studentTypeStr;
    }

    public String getStudentTypeSubStr() {
        return studentTypeSubStr;
    }

    public void setStudentTypeSubStr(String studentTypeSubStr) {
        this.studentTypeSubStr = studentTypeSubStr;
    }

    public int getStudent_type() {
        return student_type;
    }

    public void setStudent_type(int student_type) {
        this.student_type = student_type;
    }
}
