/*
 * Holds one person's member record: number, names, class and grade placement, identity details and
 * several coded attributes, as flat mutable fields. Each accessor reads or writes its field
 * unchanged. int fields read 0 and String fields read null until set. birthday, grade_name and
 * status are not among the sample keys in the field comment; the other fields mirror them.
 */
package com.zd.www.edu_app.bean;

/**
 * 师生信息
 */
public class MemberList {

    /**
     * no : 510127
     * grade_class_name : 一（1）班
     * politics : 500
     * add_date : 2018-11-02
     * class_id : 2139
     * area_id : 65
     * add_id : 0
     * grade_id : 82
     * name_index : Xiao Ming
     * id : 130532
     * identity_type : 1
     * identity_no : null
     * class_name : 一（1）班
     * other_info : null
     * sex : 1
     * seat_no : 1
     * assist_no : null
     * is_school_roll : false
     * residence_id : 1
     * name : Xiao Ming
     */

    private String no;
    /**
     * grade_class_name and class_name are separate strings. They carry the same text in the
     * sample, but nothing here keeps them equal.
     */
    private String grade_class_name;
    /**
     * politics, identity_type, sex, residence_id and status are bare ints. This class gives them
     * no constants, range or meaning, so any int is accepted.
     */
    private int politics;
    private String add_date;
    /**
     * class_id, grade_id and area_id default to 0, so an id that was never set cannot be told
     * apart from a real 0.
     */
    private int class_id;
    private int area_id;
    private int add_id;
    private int grade_id;
    private String name_index;
    private int id;
    private int identity_type;
    /**
     * identity_no, other_info and assist_no are null in the sample, and their getters return null
     * as stored, unlike the empty-string getters elsewhere in this package.
     */
    private String identity_no;
    private String class_name;
    private String birthday;
    private String other_info;
    private int sex;
    /**
     * seat_no is a plain int, so a missing seat reads 0.
     */
    private int seat_no;
    private String assist_no;
    /**
     * The accessor for this field is named isIs_school_roll, so introspection derives the property
     * name is_school_roll from it.
     */
    private boolean is_school_roll;
    private int residence_id;
    private String name;
    private String grade_name;
    private int status;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getPolitics() {
        return politics;
    }

    public void setPolitics(int politics) {
        this.politics = politics;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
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

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getName_index() {
        return name_index;
    }

    public void setName_index(String name_index) {
        this.name_index = name_index;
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

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public String getAssist_no() {
        return assist_no;
    }

    public void setAssist_no(String assist_no) {
        this.assist_no = assist_no;
    }

    public boolean isIs_school_roll() {
        return is_school_roll;
    }

    public void setIs_school_roll(boolean is_school_roll) {
        this.is_school_roll = is_school_roll;
    }

    public int getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(int residence_id) {
        this.residence_id = residence_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
