/*
 * Holds one teacher's access settings for an online course: the course and teacher ids, manage and
 * view settings as codes with matching display text, and who added and last edited the entry, with
 * names and dates. It is a plain holder with no logic.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTeacherAuth {
    private  int id;
    private  int online_course_id;
    private  int add_id;
    /**
     * Ids are primitive ints, so an unset teacher, adder or editor reads 0.
     */
    private  int teacher_id;
    private  int edit_id;
    /**
     * Code and display forms of each setting are separate fields: setting manage_auth does not
     * update manage_auth_str, nor does view_auth update view_auth_str, so both must be set
     * together.
     */
    private String manage_auth;
    private String view_auth;
    private int area_id;
    /**
     * add_date and edit_date are unparsed Strings; no ordering between them is enforced.
     */
    private String add_date;
    private String edit_date;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }


    /**
     * Name fields pair with teacher_id, add_id and edit_id only by naming; nothing here checks
     * that they match.
     */
    private String teacher_name;

    public String getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(String edit_name) {
        this.edit_name = edit_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    private String edit_name;

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(int edit_id) {
        this.edit_id = edit_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getManage_auth_str() {
        return manage_auth_str;
    }

    public void setManage_auth_str(String manage_auth_str) {
        this.manage_auth_str = manage_auth_str;
    }

    private String manage_auth_str;


    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getManage_auth() {
        return manage_auth;
    }

    public void setManage_auth(String manage_auth) {
        this.manage_auth = manage_auth;
    }

    public int getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(int online_course_id) {
        this.online_course_id = online_course_id;
    }

    public String getView_auth() {
        return view_auth;
    }

    public void setView_auth(String view_auth) {
        this.view_auth = view_auth;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    private  String add_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(String edit_date) {
        this.edit_date = edit_date;
    }

    public String getView_auth_str() {
        return view_auth_str;
    }

    public void setView_auth_str(String view_auth_str) {
        this.view_auth_str = view_auth_str;
    }

    /**
     * Last declared field; fields and accessors are interleaved throughout, so look up members by
     * name.
     */
    private String view_auth_str;
}
