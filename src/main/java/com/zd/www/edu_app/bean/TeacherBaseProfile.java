/*
 * Holds a teacher's basic profile as loaded values: identity, course, grade type, contact and
 * account data, plus a weixinBind flag. It only stores and returns fields. Nothing is parsed or
 * checked, so dates such as birthday and add_date stay raw strings.
 */
package com.zd.www.edu_app.bean;

public class TeacherBaseProfile {

    private String grade_type_name;
    private int area_id;
    private int type;
    /**
     * id is a primitive int, so an unset profile reads 0 rather than null, unlike the String ids
     * course_id and grade_type_id.
     */
    private int id;
    private int identity_type;
    /**
     * course_name and grade_type_name sit beside course_id and grade_type_id. Each setter changes
     * only its own field, so a name can drift from its id if only one of the pair is set.
     */
    private String course_name;
    private int sort;
    private String name;
    private String identity_no;
    private String birthday;
    private String add_date;
    private int add_id;
    private String name_index;
    private String course_id;
    /**
     * sex and identity_type are plain ints, and no range is kept for them here. Callers interpret
     * their codes.
     */
    private int sex;
    private String grade_type_id;
    private String mobile;
    private boolean weixinBind;
    private String account;

    public String getGrade_type_name() {
        return grade_type_name;
    }

    public void setGrade_type_name(String grade_type_name) {
        this.grade_type_name = grade_type_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getName_index() {
        return name_index;
    }

    public void setName_index(String name_index) {
        this.name_index = name_index;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * This boolean getter uses the get prefix where the other boolean accessors in these beans use
     * is, so callers must call getWeixinBind.
     */
    public boolean getWeixinBind() {
        return weixinBind;
    }

    public void setWeixinBind(boolean weixinBind) {
        this.weixinBind = weixinBind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGrade_type_id() {
        return grade_type_id;
    }

    public void setGrade_type_id(String grade_type_id) {
        this.grade_type_id = grade_type_id;
    }
}
