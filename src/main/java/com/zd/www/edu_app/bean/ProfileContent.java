/*
 * Holds one content record as plain fields: keyword texts, a status code and its text, who added
 * and last updated it and when, table, area and teacher ids, a list of named items, audit text and
 * a credit type. Getters and setters store and return values unchanged, and nothing keeps related
 * pairs such as status and status_text in step. The four underscore-prefixed booleans are
 * independent flags, read through is_edit, is_view, is_delete and is_audit_content.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ProfileContent {

    private boolean effect;
    private String keyword;
    private String keyword_one;
    private int status;
    private String status_text;
    private String teacherName;
    private String update_date;
    private int update_id;
    private String add_date;
    private String add_name;
    private int table_id;
    private int area_id;
    private int add_id;
    private int id;
    private int teacher_id;
    /**
     * Each underscore flag is a primitive boolean, so a record where none was set reports all four
     * as false.
     */
    private boolean _edit;
    private boolean _view;
    private boolean _delete;
    /**
     * items is kept by reference: getItems returns the very list passed to setItems, so changes a
     * caller makes to it show through this object, and it is null until set.
     */
    private List<ItemsBean> items;
    /**
     * The boolean _audit_content and the String audit_content share a stem but are separate
     * values; nothing here keeps them consistent.
     */
    private boolean _audit_content;
    private String audit_content;
    /**
     * creditType is a boxed Integer, unlike the int ids, so it is null until set and unboxing it
     * then throws NullPointerException.
     */
    private Integer creditType;

    public Integer getCreditType() {
        return creditType;
    }

    public void setCreditType(Integer creditType) {
        this.creditType = creditType;
    }

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    public boolean is_audit_content() {
        return _audit_content;
    }

    public void set_audit_content(boolean _audit_content) {
        this._audit_content = _audit_content;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public boolean is_edit() {
        return _edit;
    }

    public void set_edit(boolean _edit) {
        this._edit = _edit;
    }

    public boolean is_view() {
        return _view;
    }

    public void set_view(boolean _view) {
        this._view = _view;
    }

    public boolean is_delete() {
        return _delete;
    }

    public void set_delete(boolean _delete) {
        this._delete = _delete;
    }

    public boolean isEffect() {
        return effect;
    }

    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getKeyword_one() {
        return keyword_one;
    }

    public void setKeyword_one(String keyword_one) {
        this.keyword_one = keyword_one;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * ItemsBean is a static nested class, so instances need no enclosing ProfileContent; each
     * pairs an int id, 0 when unset, with a name.
     */
    public static class ItemsBean {

        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
