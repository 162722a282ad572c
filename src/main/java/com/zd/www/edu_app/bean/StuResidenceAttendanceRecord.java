/*
 * Holds one dormitory attendance entry: which student and room, the date, who added and last
 * changed it, plus names shown alongside the ids. Accessors only store and return fields; no name
 * is looked up from its id and no field is filled from another. Dates travel as plain strings with
 * no parsing, so whatever format a caller sets is kept as given.
 */
package com.zd.www.edu_app.bean;

public class StuResidenceAttendanceRecord {

    /**
     * id
     */
    private int id;

    /**
     * 日期
     */
    private String date;

    /**
     * 添加人ID
     */
    private int add_id;

    /**
     * 修改人ID
     */
    private int last_update_id;

    /**
     * 学生ID
     */
    private int student_id;

    /**
     * 宿舍ID
     */
    private int residence_id;

    /**
     * 考勤类型ID
     */
    private String attendance_type;

    /**
     * 学生姓名
     */
    private String student_name;

    /**
     * 班级
     */
    private String grade_class_name;

    /**
     * 学生性别
     */
    private String sex;

    /**
     * 宿舍名
     */
    private String residence_name;

    /**
     * 添加人
     */
    private String add_name;

    /**
     * 修改人
     */
    private String last_update_name;

    /**
     * 所在校区ID
     */
    private int area_id;

    /**
     * 考勤类型
     */
    private String attendance_type_str;

    /**
     * 考勤类别
     */
    private int type;

    /**
     * 递增
     */
    private int indexNum;



    /**
     * attendance_type is a String, type is an int, and attendance_type_str is a third, separate
     * text field. None is derived from another, so changing the type means setting each one the
     * caller relies on.
     */
    public String getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(String attendance_type) {
        this.attendance_type = attendance_type;
    }

    /**
     * Returned exactly as set; a null date stays null and no format is checked.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    /**
     * An int, so a record whose type was never set reads 0 and cannot be told apart from one set
     * to 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    /**
     * add_id and last_update_id pair with add_name and last_update_name, but each is stored alone;
     * setting an id leaves the matching name untouched.
     */
    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getLast_update_name() {
        return last_update_name;
    }

    public void setLast_update_name(String last_update_name) {
        this.last_update_name = last_update_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * residence_id and residence_name are independent, like student_id and student_name, so a
     * caller that changes the id must update the name itself.
     */
    public int getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(int residence_id) {
        this.residence_id = residence_id;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getAttendance_type_str() {
        return attendance_type_str;
    }

    public void setAttendance_type_str(String attendance_type_str) {
        this.attendance_type_str = attendance_type_str;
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

    public int getLast_update_id() {
        return last_update_id;
    }

    public void setLast_update_id(int last_update_id) {
        this.last_update_id = last_update_id;
    }


}
