/*
 * Carries one member record: ids for grade, class and area, an identity type, a status, personal
 * details and display names for the grade and class. It only holds data, through paired getters
 * and setters with no logic. int fields read 0 and String fields null when never set, so an id of
 * 0 cannot be told apart from an absent one. Field names keep their underscore form, matching the
 * keys listed in the comment above the fields.
 */
package com.zd.www.edu_app.bean;

public class StudyMember2 {

    /**
     * "id": 314,
     * "grade_id": 3,
     * "class_id": 3,
     * "identity_type": 1,
     * "status": 1,
     * "seat_no": 26,
     * "politics": 1,
     * "face_path": "",
     * "sex": 1,
     * "other_info": "",
     * "is_school_roll": false,
     * "assist_no": "",
     * "add_date": "2017-06-30 13:29:03",
     * "update_date": "2017-06-30 13:30:12",
     * "add_id": 110,
     * "area_id": 886,
     * "grade_class_name": "3.3班",
     * "grade_name": "初升高(七年级)",
     * "class_name": "3.3班"
     */

    private int id;
    /**
     * Grade and class are stored as separate ids, while grade_class_name, grade_name and
     * class_name hold ready-made text. No setter keeps the ids and the names in step.
     */
    private int grade_id;
    private int class_id;
    /**
     * Stored as a raw int. setIdentity_type accepts any value, including codes outside those
     * listed.
     */
    private int identity_type;//身份类型(1普通学生 2辅导员 18研学管理员 21研学联系人 25导师12专门负责研究性课题的专家 26导师23非专门负责研究性课题的专家)
    private String no;
    /**
     * Any int is accepted, and a value outside the two listed is kept unchanged.
     */
    private int status;//0毕业 1在读
    private int seat_no;
    private int politics;//政治面貌(政治面貌1群众 2共青团员 3中共党员 4预备党员 5民主党派 13少先队员 14党员)
    private String name;
    private String face_path;
    /**
     * Kept as plain text; nothing here formats or checks it.
     */
    private String identity_no;//身份证号码
    private int sex;//1男 2女
    /**
     * birthday, add_date and update_date are all Strings, stored and returned with no parsing or
     * format check.
     */
    private String birthday;
    private String other_info;
    /**
     * A primitive boolean, so it reads false when never set. Its accessor is named
     * isIs_school_roll because the is prefix is added to the field name as it stands.
     */
    private boolean is_school_roll;
    private String assist_no;
    private String name_index;
    private String add_date;
    private String update_date;
    /**
     * Holds only an id, which reads 0 when unset. No name for that entry is kept in this class.
     */
    private int add_id;//录入人
    private int area_id;
    private String grade_class_name;
    private String grade_name;
    private String class_name;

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

    public String getFace_path() {
        return face_path;
    }

    public void setFace_path(String face_path) {
        this.face_path = face_path;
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

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public boolean isIs_school_roll() {
        return is_school_roll;
    }

    public void setIs_school_roll(boolean is_school_roll) {
        this.is_school_roll = is_school_roll;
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

    public String getAssist_no() {
        return assist_no;
    }

    public void setAssist_no(String assist_no) {
        this.assist_no = assist_no;
    }

}
