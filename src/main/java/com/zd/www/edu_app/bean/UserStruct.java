/*
 * Holds one user's account and profile values as a plain mutable bean: each private field has a
 * public getter and setter that read or write it directly, with no validation, conversion or links
 * between fields. Related values, such as the valid and invalid flags or department_duty and
 * _department_duty_title, are kept in step only by whoever calls the setters.
 */
package com.zd.www.edu_app.bean;

/**
 * Getter and setter names keep the fields' underscores, so under the JavaBeans naming rule the
 * property names match the field names: getCx_ucode gives property cx_ucode, and
 * get_department_duty_title gives _department_duty_title.
 */
public class UserStruct {
    /**
     * Until a setter runs, numeric fields read 0, booleans read false and strings read null; no
     * getter substitutes a default, so a 0 id cannot be told apart from an unset one.
     */
    private int id;
    private String cx_id;
    private String name;
    /**
     * sex, type and status are stored as bare int codes; no constants or checks in this class
     * limit which numbers a setter may store.
     */
    private int sex;
    private String mobile;
    private int type;
    private int status;
    private String open_id;   // 微信号 open_id
    /**
     * weixinBind is an int, not a boolean, so any number a caller sets is kept as is; this class
     * gives no meaning to particular values.
     */
    private int weixinBind;
    /**
     * create_at is kept as text; nothing here parses or formats it, so its format is whatever the
     * setter received.
     */
    private String create_at;
    private String account;
    private String relation_name;
    private String area_name;
    private String picture_path;
    private int area_id;   // 机构id
    private String relation;
    private boolean valid;
    private String user_role;
    /**
     * password and salt are stored and returned exactly as set; this class does no hashing or
     * comparison with them.
     */
    private String password;
    /**
     * max_session is held as a String, so any caller that needs a number from it must parse it and
     * handle a null or non-numeric value.
     */
    private String max_session;
    private String defined_account;
    private String name_index;
    private String department_duty;
    /**
     * The underscore-prefixed title fields are separate from user_role and department_duty;
     * setting a role or duty never updates its title, and the reverse also holds.
     */
    private String _department_duty_title;
    private String _user_role_title;
    private String salt;
    private String cx_ucode;
    private String cx_area_code;
    private int cx_uid;
    private int teacherId;
    /**
     * invalid is a separate field from valid, and neither setter touches the other flag, so both
     * can be true, or both false, at the same time.
     */
    private boolean invalid;


    public String getCx_ucode() {
        return cx_ucode;
    }

    public void setCx_ucode(String cx_ucode) {
        this.cx_ucode = cx_ucode;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }



    public String get_department_duty_title() {
        return _department_duty_title;
    }

    public void set_department_duty_title(String _department_duty_title) {
        this._department_duty_title = _department_duty_title;
    }

    public String get_user_role_title() {
        return _user_role_title;
    }

    public void set_user_role_title(String _user_role_title) {
        this._user_role_title = _user_role_title;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDepartment_duty() {
        return department_duty;
    }

    public void setDepartment_duty(String department_duty) {
        this.department_duty = department_duty;
    }

    public String getName_index() {
        return name_index;
    }

    public void setName_index(String name_index) {
        this.name_index = name_index;
    }

    public String getDefined_account() {
        return defined_account;
    }

    public void setDefined_account(String defined_account) {
        this.defined_account = defined_account;
    }

    public String getMax_session() {
        return max_session;
    }

    public void setMax_session(String max_session) {
        this.max_session = max_session;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCx_id() {
        return cx_id;
    }

    public void setCx_id(String cx_id) {
        this.cx_id = cx_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCx_area_code() {
        return cx_area_code;
    }

    public void setCx_area_code(String cx_area_code) {
        this.cx_area_code = cx_area_code;
    }

    public int getCx_uid() {
        return cx_uid;
    }

    public void setCx_uid(int cx_uid) {
        this.cx_uid = cx_uid;
    }
    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public int getWeixinBind() {
        return weixinBind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeixinBind(int weixinBind) {
        this.weixinBind = weixinBind;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
