/*
 * Describes an online course with its name, cover, teacher, author and editor fields, area,
 * ordering, a type code and flags. The field for the key "public" is named publicX because public
 * is reserved, and fastjson's JSONField maps the key back to it. The other accessors pass values
 * through without checks.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OnlineCourse {

    private String add_date;
    /**
     * edit_name, edit_id, remark and edit_date are typed Object, so they may be null or any
     * runtime type. Callers must check the type before treating one as a string or number.
     */
    private Object edit_name;
    private String study_auth;
    private Object edit_id;
    private Object remark;
    private boolean course_end;
    private int area_id;
    private int add_id;
    /**
     * Only fastjson's JSONField is given here, so fastjson maps the key "public" to this field.
     * Its bean accessors are isPublicX and setPublicX.
     */
    @JSONField(name = "public")
    private boolean publicX;
    private String course_cover;
    private String name;
    /**
     * order_by is an ordinary int with no range check, and it defaults to 0 when unset.
     */
    private int order_by;
    private String add_name;
    private int id;
    private Object edit_date;
    private String teacher_name;
    /**
     * type has no access modifier, so classes in the same package can read or write it directly
     * without going through getType and setType.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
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

    public String getStudy_auth() {
        return study_auth;
    }

    public void setStudy_auth(String study_auth) {
        this.study_auth = study_auth;
    }

    public Object getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(Object edit_id) {
        this.edit_id = edit_id;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public boolean isCourse_end() {
        return course_end;
    }

    public void setCourse_end(boolean course_end) {
        this.course_end = course_end;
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

    public boolean isPublicX() {
        return publicX;
    }

    public void setPublicX(boolean publicX) {
        this.publicX = publicX;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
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
}
