/*
 * Holds one teacher record as a plain mutable bean: every field is private and is reached only
 * through its own getter and setter pair, with no validation, no derived values and no defaults
 * beyond Java's. No field depends on another, so callers may set them in any order, and any String
 * left unset stays null.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTeacher {
    private String area;
    private String birthday;
    private String contact;
    private String department;
    private String departmentName;
    private String duty;
    private String dutyName;
    /**
     * The int id and the String teacher_id are separate values, and neither is derived from the
     * other.
     */
    private int id;
    private String name;
    /**
     * The underscore names other_info and teacher_id carry into getOther_info and setTeacher_id,
     * so a mapper that builds property names from accessors sees them with the underscores.
     */
    private String other_info;
    /**
     * sex is a raw int with no range check, and it reads 0 when it was never set.
     */
    private int sex;
    private String teacher_id;
    private String title;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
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

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
