/*
 * Holds one person's record as flat fields: ids, number, name, identity data, sex, residence,
 * seat, contact numbers, class, grade, status, birthday, politics, rfid and picture path. Each
 * accessor only stores or returns its field, with nothing parsed, validated or kept in step. sex
 * and seat_no are the only wrapper Integers, so only they can be null. Every other number is a
 * primitive int that reads 0 when unset.
 */
package com.zd.www.edu_app.bean;

public class StudentOverallProfile {

    private int id;
    private int add_id;
    /**
     * add_date and birthday are raw strings; this class does no date parsing or format checking.
     */
    private String add_date;
    private String no;
    private String name;
    private String name_index;
    /**
     * identity_type is an int code that is not derived from identity_no, and setting either one
     * leaves the other unchanged.
     */
    private int identity_type;
    private String identity_no;
    private String other_info;
    /**
     * Integer rather than int, so an unset sex reads null instead of 0.
     */
    private Integer sex;
    /**
     * residence_id and residence_name are stored separately, and setting one never updates the
     * other.
     */
    private int residence_id;
    private String registration_code;
    private String residence_name;
    /**
     * Also an Integer, so an absent seat number stays null instead of becoming 0.
     */
    private Integer seat_no;
    /**
     * mobile and assist_no are plain strings with no format check here.
     */
    private String mobile;
    private String assist_no;
    /**
     * class_id and class_name, like grade_id, are set independently; nothing checks that they
     * refer to the same class.
     */
    private int class_id;
    private String class_name;
    private boolean is_school_roll;
    /**
     * status and politics are primitive int codes that read 0 when unset.
     */
    private int status;
    private int area_id;
    private int grade_id;
    private String birthday;
    private int politics;
    private String rfid;
    private String picture_path;

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getRegistration_code() {
        return registration_code;
    }

    public void setRegistration_code(String registration_code) {
        this.registration_code = registration_code;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getPolitics() {
        return politics;
    }

    public void setPolitics(int politics) {
        this.politics = politics;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }
}
