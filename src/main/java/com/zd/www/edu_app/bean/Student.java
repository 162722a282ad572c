/*
 * Holds one student's record: area, grade and class ids, names, number and identity fields,
 * contact and birthday text, student type codes with their display strings, and face and photo
 * fields. Each accessor only stores or returns its field, and no value is derived from another.
 * Pairs such as sex and sexStr, student_type and studentTypeStr can therefore disagree if only one
 * side is set. The two student type fields are Integer, so they can be null where the int fields
 * would read 0.
 */
package com.zd.www.edu_app.bean;

public class Student {
    private String no;
    private String add_date;
    private int class_id;
    private int area_id;
    private int add_id;
    private int grade_id;
    private String hikFaceUri;
    /**
     * hikFaceUri, hikHasFace, serverIndexCode and hik_id are kept apart from facePicture,
     * tempFaceUrl and the hasFacePicture and hasPicture flags; setting one group does not touch
     * the other.
     */
    private boolean hikHasFace;
    private String serverIndexCode;
    private String name_index;
    private int id;
    private int identity_type;
    private String class_name;
    /**
     * Kept as a raw int with no conversion to text, unlike getSex in the comment list item.
     */
    private int sex;
    /**
     * An int, so an unset seat number reads as 0, never null.
     */
    private int seat_no;
    private boolean is_school_roll;
    private String registration_code;
    private String name;
    private String identity_no;
    private String grade_name;
    private int status;
    private String mobile;
    private String assist_no;
    private String birthday;
    /**
     * A String, not a boolean, so callers of getHasCardNo get text back.
     */
    private String hasCardNo;
    private String gradeClassName;
    private String sexStr;
    private String studentTypeStr;
    private String studentTypeSubStr;
    private String residenceName;
    private String hik_id;
    /*照片url*/
    private String facePicture;
    //是否有人脸图片
    private boolean hasFacePicture = false;

    //人脸url
    private String tempFaceUrl;

    /*是否有图片*/
    private boolean hasPicture = false;

    /*是否可编辑*/
    private boolean canEdit = false;

    /**
     * Callers that unbox getStudent_type or getStudent_type_sub into an int get a
     * NullPointerException when the value was never set.
     */
    private Integer student_type;

    private Integer student_type_sub;

    /**
     * hik_id is a String while id is an int; they are stored apart and neither is set from the
     * other.
     */
    public String getHik_id() {
        return hik_id;
    }

    public void setHik_id(String hik_id) {
        this.hik_id = hik_id;
    }

    public String getTempFaceUrl() {
        return tempFaceUrl;
    }

    public void setTempFaceUrl(String tempFaceUrl) {
        this.tempFaceUrl = tempFaceUrl;
    }

    public String getHikFaceUri() {
        return hikFaceUri;
    }

    public void setHikFaceUri(String hikFaceUri) {
        this.hikFaceUri = hikFaceUri;
    }

    public String getServerIndexCode() {
        return serverIndexCode;
    }

    public void setServerIndexCode(String serverIndexCode) {
        this.serverIndexCode = serverIndexCode;
    }

    public boolean isHikHasFace() {
        return hikHasFace;
    }

    public void setHikHasFace(boolean hikHasFace) {
        this.hikHasFace = hikHasFace;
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

    /**
     * The boolean accessor is named isIs_school_roll because the field name already starts with
     * is_.
     */
    public boolean isIs_school_roll() {
        return is_school_roll;
    }

    public void setIs_school_roll(boolean is_school_roll) {
        this.is_school_roll = is_school_roll;
    }

    public String getRegistration_code() {
        return registration_code;
    }

    public void setRegistration_code(String registration_code) {
        this.registration_code = registration_code;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Stored on its own, not joined from grade_name and class_name.
     */
    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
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

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public boolean isHasFacePicture() {
        return hasFacePicture;
    }

    /**
     * hasFacePicture starts false and changes only through this setter; nothing checks it against
     * facePicture or tempFaceUrl.
     */
    public void setHasFacePicture(boolean hasFacePicture) {
        this.hasFacePicture = hasFacePicture;
    }

    public String getHasCardNo() {
        return hasCardNo;
    }

    public void setHasCardNo(String hasCardNo) {
        this.hasCardNo = hasCardNo;
    }

    public Integer getStudent_type() {
        return student_type;
    }

    public void setStudent_type(Integer student_type) {
        this.student_type = student_type;
    }

    public Integer getStudent_type_sub() {
        return student_type_sub;
    }

    public void setStudent_type_sub(Integer student_type_sub) {
        this.student_type_sub = student_type_sub;
    }

    /**
     * canEdit starts false, so a record where it is never set reads as not editable.
     */
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getFacePicture() {
        return facePicture;
    }

    public void setFacePicture(String facePicture) {
        this.facePicture = facePicture;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    /**
     * hasPicture starts false and is set independently of facePicture and hasFacePicture.
     */
    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }
}
