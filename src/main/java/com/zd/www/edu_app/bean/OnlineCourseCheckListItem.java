/*
 * Holds one class entry of a course check list. It has the class fields of OnlineCourseClass, with
 * remark typed Object here rather than String, plus five tallies: memberCount, commitCount,
 * unCommitCount, checkedCount and uncheckedCount. Each accessor stores or returns its field
 * unchanged. No method computes, sums or cross-checks the counts, so each is just what was last
 * set, or 0. The two types share no supertype, so data moves between them field by field.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseCheckListItem {


    /**
     * allow_join : true
     * code :
     * add_date :
     * edit_name : null
     * edit_id : null
     * member_count : 50
     * class_name : 通知
     * memberCount : 1
     * commitCount : 1
     * remark : null
     * area_id : 4
     * add_id : 1336
     * join_date_begin :
     * join_date_end :
     * online_course_id : 6
     * add_name :
     * allow_drop : true
     * id : 1
     * edit_date : null
     * checkedCount:1,
     * uncheckedCount:1,
     * unCommitCount:10
     */

    private boolean allow_join;
    private String code;
    private String add_date;
    /**
     * edit_name, edit_id, remark and edit_date are typed Object, so they accept any value or null
     * without checking; callers must test the runtime type before casting, and the sample above
     * shows them as null.
     */
    private Object edit_name;
    private Object edit_id;
    /**
     * member_count and memberCount are separate fields with separate accessors (getMember_count
     * and getMemberCount). The sample gives 50 for one and 1 for the other, so reading the wrong
     * getter returns a different number.
     */
    private int member_count;
    private String class_name;
    private int memberCount;
    private int commitCount;
    private Object remark;
    private int area_id;
    /**
     * Nothing ties this to the other tallies: with the sample values commitCount 1 and
     * unCommitCount 10, their sum of 11 matches neither member count.
     */
    private int unCommitCount;
    private int add_id;
    /**
     * The join window bounds are kept as raw strings; nothing here parses or compares them, so
     * their format is whatever the setter received.
     */
    private String join_date_begin;
    private int uncheckedCount;
    private int checkedCount;

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    private String join_date_end;
    private int online_course_id;
    private String add_name;
    private boolean allow_drop;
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

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getCommitCount() {
        return commitCount;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getUnCommitCount() {
        return unCommitCount;
    }

    public void setUnCommitCount(int unCommitCount) {
        this.unCommitCount = unCommitCount;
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

    public int getUncheckedCount() {
        return uncheckedCount;
    }

    public void setUncheckedCount(int uncheckedCount) {
        this.uncheckedCount = uncheckedCount;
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
