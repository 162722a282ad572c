/*
 * Records one filled-in table submission. It holds ids linking it to a task, teacher, table, area
 * and related object, who added and updated it and when, a status, audit text, keyword and
 * abstract text, and four boolean permission flags. Each value is stored and returned as is by its
 * accessor pair, and no method derives one field from another.
 */
package com.zd.www.edu_app.bean;

public class TableFillRecord {

    private String audit_content;
    private int id;
    private int task_id;
    private int teacher_id;
    /**
     * Dates are kept as strings, so their format is whatever the data source supplied and is not
     * parsed here.
     */
    private String add_date;
    private int relation_type;
    private int relation_id;
    private int table_id;
    private int add_id;
    private String update_date;
    private String table_name;
    private int area_id;
    private int update_id;
    private String add_name;
    /**
     * An int, so an unset status reads as 0 rather than as missing; the same holds for every int
     * id here.
     */
    private int status;
    private String belongName;

    public String getKeyword_one() {
        return keyword_one;
    }

    public void setKeyword_one(String keyword_one) {
        this.keyword_one = keyword_one;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    /**
     * keyword_one and keyword are two independent fields, so setting one leaves the other
     * unchanged.
     */
    private String keyword_one;


    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String abs;

    public String getBelongName() {
        return belongName;
    }

    public void setBelongName(String belongName) {
        this.belongName = belongName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    /**
     * Unlike a standard getter name, this keeps the underscore after is and pairs with set_delete;
     * the three flags below follow the same pattern.
     */
    public boolean is_delete() {
        return _delete;
    }

    public void set_delete(boolean _delete) {
        this._delete = _delete;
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

    /**
     * Returns the boolean flag _audit_content, which is separate from the audit_content text
     * returned by getAudit_content.
     */
    public boolean is_audit_content() {
        return _audit_content;
    }

    public void set_audit_content(boolean _audit_content) {
        this._audit_content = _audit_content;
    }

    /**
     * These four flags have no access modifier, so code in the same package can read or write them
     * directly without the accessors; each defaults to false.
     */
    boolean _delete;
    boolean _edit;
    boolean _view;
    boolean _audit_content;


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

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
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

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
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
}
