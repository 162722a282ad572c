/*
 * Holds one class of an online course as plain data; each accessor stores or returns its field
 * unchanged, with no checks or derived values. It carries the same class fields as
 * OnlineCourseCheckListItem but without the submission and check tallies, and its remark is a
 * String rather than an Object.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseClass {
    /**
     * allow_join and allow_drop are primitive booleans, so an object whose setters never ran
     * reports both as false.
     */
    private boolean allow_join;
    private String code;
    private String add_date;
    /**
     * edit_name, edit_id and edit_date are typed Object, so they take any value or null unchecked;
     * callers must check the type before casting.
     */
    private Object edit_name;
    private Object edit_id;
    /**
     * Single member tally; unlike OnlineCourseCheckListItem, there is no separate memberCount
     * field here.
     */
    private int member_count;
    private String class_name;
    private String remark;
    private int area_id;
    private int add_id;
    /**
     * join_date_begin and join_date_end are plain strings; nothing here parses them or checks that
     * the begin comes before the end.
     */
    private String join_date_begin;
    private String join_date_end;
    private int online_course_id;
    private String add_name;
    private boolean allow_drop;
    /**
     * id, area_id, add_id and online_course_id are ints, so 0 stands both for an unset value and
     * for an actual 0.
     */
    private int id;
    private Object edit_date;

    public boolean isAllow_join() {
        return allow_join;
    }

    public void setAllow_join(boolean allow_join) {
        this.allow_join = allow_join;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(Object edit_name) {
        this.edit_name = edit_name;
    }

    public Object getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(Object edit_id) {
        this.edit_id = edit_id;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getJoin_date_begin() {
        return join_date_begin;
    }

    public void setJoin_date_begin(String join_date_begin) {
        this.join_date_begin = join_date_begin;
    }

    public String getJoin_date_end() {
        return join_date_end;
    }

    public void setJoin_date_end(String join_date_end) {
        this.join_date_end = join_date_end;
    }

    public int getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(int online_course_id) {
        this.online_course_id = online_course_id;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public boolean isAllow_drop() {
        return allow_drop;
    }

    public void setAllow_drop(boolean allow_drop) {
        this.allow_drop = allow_drop;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(Object edit_date) {
        this.edit_date = edit_date;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
