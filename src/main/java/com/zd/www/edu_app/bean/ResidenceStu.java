/*
 * Carries one student's residence attendance entry: identity, sex, residence, grade and class ids,
 * attendance type and date, plus leave reason and photo path. Every accessor only reads or writes
 * its field, so nothing is derived or checked here. Object fields start as null until set.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStu {
    private Integer id;
    private String no;
    private String name;
    /**
     * Integer sex may be null; this class holds no text form of it.
     */
    private Integer sex;
    private Integer table_content_id;
    private Integer residence_id;  // 公寓id
    private Integer grade_id;  // 年级id
    /**
     * attendance_type and attendance_type_str are set separately, and neither setter updates the
     * other.
     */
    private Integer attendance_type;  // 考勤类型
    private String attendance_type_str;  // 考勤类型
    /**
     * attendance_date and attendance_date_str are both plain Strings with no parsing, so their
     * formats are whatever callers store.
     */
    private String attendance_date;  // 日期
    private String attendance_date_str;  // 日期
    private String residence_name;  // 公寓名
    private String reason_for_leave;//  出校理由
    private String picture_path;//  照片路径
    private Integer class_id;  // 班级id

    /**
     * Snake-case fields give accessor names such as getTable_content_id, which JavaBeans maps to
     * the property table_content_id.
     */
    public Integer getTable_content_id() {
        return table_content_id;
    }

    public void setTable_content_id(Integer table_content_id) {
        this.table_content_id = table_content_id;
    }

    public String getReason_for_leave() {
        return reason_for_leave;
    }

    public void setReason_for_leave(String reason_for_leave) {
        this.reason_for_leave = reason_for_leave;
    }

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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getClass_id() {
        return class_id;
    }

    public void setClass_id(Integer class_id) {
        this.class_id = class_id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public Integer getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(Integer residence_id) {
        this.residence_id = residence_id;
    }

    public Integer getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(Integer grade_id) {
        this.grade_id = grade_id;
    }

    public String getAttendance_date_str() {
        return attendance_date_str;
    }

    public void setAttendance_date_str(String attendance_date_str) {
        this.attendance_date_str = attendance_date_str;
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

    public String getAttendance_type_str() {
        return attendance_type_str;
    }

    public void setAttendance_type_str(String attendance_type_str) {
        this.attendance_type_str = attendance_type_str;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAttendance_type() {
        return attendance_type;
    }

    /**
     * Accepts null, since the field is an Integer rather than an int.
     */
    public void setAttendance_type(Integer attendance_type) {
        this.attendance_type = attendance_type;
    }
}
