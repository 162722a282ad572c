/*
 * Holds one student's attendance row: ids for the attendance record, class, content and student,
 * plus an attendance type and reason and a seat number. It also holds a picture path, a
 * leave-application flag and two name fields. It is a plain holder with no checks.
 */
package com.zd.www.edu_app.bean;

public class StudentAttendanceList {
    /**
     * attendance_id, attendance_type, content_id, id and seat_no are boxed and may be null, so
     * unbox them only after a null check.
     */
    private Integer attendance_id;
    private String attendance_reason;
    private Integer attendance_type;
    /**
     * class_id, student_id and type are primitives, so they read 0 rather than null when unset.
     */
    private int class_id;
    private Integer content_id;
    /**
     * has_leave_application defaults to false when not set.
     */
    private boolean has_leave_application;
    private Integer id;
    private String picture_path;
    private Integer seat_no;
    /**
     * stu_name and student_name are separate fields, and setting one leaves the other unchanged,
     * so code must read the one that was filled.
     */
    private String stu_name;
    private int student_id;
    private String student_name;
    /**
     * type is separate from the boxed attendance_type, and each has its own accessor.
     */
    private int type;

    public Integer getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(Integer attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getAttendance_reason() {
        return attendance_reason;
    }

    public void setAttendance_reason(String attendance_reason) {
        this.attendance_reason = attendance_reason;
    }

    public Integer getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(Integer attendance_type) {
        this.attendance_type = attendance_type;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public boolean isHas_leave_application() {
        return has_leave_application;
    }

    public void setHas_leave_application(boolean has_leave_application) {
        this.has_leave_application = has_leave_application;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
