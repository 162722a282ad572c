/*
 * Holds a flat record that joins a student's class and grade masters, two parents and their
 * mobiles, one attendance entry, photo paths, dormitory data, type labels, a score, a home address
 * and a seat number. Every accessor only stores or returns its field, with no checks or
 * conversions. All fields are package-private, so same-package code can change them without the
 * setters. Unset int fields read 0, while unset Integer and String fields read null.
 */
package com.zd.www.edu_app.bean;

public class StudentResidenceInfo {
    /**
     * No access modifier on any field, so classes in this package can read and assign them
     * directly.
     */
    String name ;
    String class_master;
    /**
     * Each mobile number is a plain string stored separately from its person's name; nothing keeps
     * the two paired.
     */
    String class_master_mobile;

    String grade_master;
    String grade_master_mobile;

    String first_parent;
    String first_parent_mobile;
    String second_parent;
    String second_parent_mobile;


    /**
     * id and attendance_type are primitive ints, so an unset value reads 0 and cannot be told from
     * a real 0.
     */
    int id;
    int attendance_type;
    /**
     * attendance_type_str is set independently of attendance_type. Changing the code does not
     * refresh its text, so callers must set both.
     */
    String attendance_type_str;
    String reason_for_leave;
    /**
     * attendance_date and update_name_date are raw strings, not parsed dates.
     */
    String attendance_date;

    String grade_class_name;
    /**
     * picture_path and isc_face_path are two independent paths with nothing linking them.
     */
    String picture_path;
    String isc_face_path;
    String update_name_date;

    /**
     * residence_id is an Integer, so an unset value reads null rather than 0.
     */
    Integer residence_id;
    /**
     * student_type_str and student_sub_type_str are text fields separate from the student_type and
     * student_type_sub codes. No setter keeps a code and its text in step.
     */
    String student_type_str;
    String student_sub_type_str;
    String residence_name ;
    Integer student_type ;
    Integer student_type_sub;
    /**
     * residence_bed_no and table_content_id are Integers and may be null.
     */
    Integer residence_bed_no;
    Integer table_content_id;
    /**
     * totalScore is kept as a String, so nothing here does number parsing or arithmetic on it.
     */
    String totalScore;
    String home_address;
    /**
     * seat_no is an Integer, so a missing seat stays null rather than 0.
     */
    Integer seat_no;


    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }
    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }



    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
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



    public int getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(int attendance_type) {
        this.attendance_type = attendance_type;
    }



    public String getAttendance_type_str() {
        return attendance_type_str;
    }

    public void setAttendance_type_str(String attendance_type_str) {
        this.attendance_type_str = attendance_type_str;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getClass_master() {
        return class_master;
    }

    public void setClass_master(String class_master) {
        this.class_master = class_master;
    }

    public String getClass_master_mobile() {
        return class_master_mobile;
    }

    public void setClass_master_mobile(String class_master_mobile) {
        this.class_master_mobile = class_master_mobile;
    }

    public String getGrade_master() {
        return grade_master;
    }

    public void setGrade_master(String grade_master) {
        this.grade_master = grade_master;
    }

    public String getGrade_master_mobile() {
        return grade_master_mobile;
    }

    public void setGrade_master_mobile(String grade_master_mobile) {
        this.grade_master_mobile = grade_master_mobile;
    }

    public String getFirst_parent() {
        return first_parent;
    }

    public void setFirst_parent(String first_parent) {
        this.first_parent = first_parent;
    }

    public String getFirst_parent_mobile() {
        return first_parent_mobile;
    }

    public void setFirst_parent_mobile(String first_parent_mobile) {
        this.first_parent_mobile = first_parent_mobile;
    }

    public String getSecond_parent() {
        return second_parent;
    }

    public void setSecond_parent(String second_parent) {
        this.second_parent = second_parent;
    }

    public String getSecond_parent_mobile() {
        return second_parent_mobile;
    }

    public void setSecond_parent_mobile(String second_parent_mobile) {
        this.second_parent_mobile = second_parent_mobile;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getIsc_face_path() {
        return isc_face_path;
    }

    public void setIsc_face_path(String isc_face_path) {
        this.isc_face_path = isc_face_path;
    }

    public String getUpdate_name_date() {
        return update_name_date;
    }

    public void setUpdate_name_date(String update_name_date) {
        this.update_name_date = update_name_date;
    }

    public Integer getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(Integer residence_id) {
        this.residence_id = residence_id;
    }

    public String getStudent_type_str() {
        return student_type_str;
    }

    public void setStudent_type_str(String student_type_str) {
        this.student_type_str = student_type_str;
    }

    public String getStudent_sub_type_str() {
        return student_sub_type_str;
    }

    public void setStudent_sub_type_str(String student_sub_type_str) {
        this.student_sub_type_str = student_sub_type_str;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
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

    public Integer getResidence_bed_no() {
        return residence_bed_no;
    }

    public void setResidence_bed_no(Integer residence_bed_no) {
        this.residence_bed_no = residence_bed_no;
    }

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
}
