/*
 * Holds one handled table task as a mutable bean of private fields with plain getters and setters;
 * it does no checking and links no field to another. Four boolean flags whose names start with an
 * underscore use is_/set_ accessors such as is_delete, so JavaBeans-style tools see property names
 * like _delete.
 */
package com.zd.www.edu_app.bean;

public class HandledTableTask {

    private int content_status;
    /**
     * Two fields share a stem: audit_content is text reached through getAudit_content, while
     * _audit_content is a boolean reached through is_audit_content.
     */
    private String audit_content;
    private String status_text;
    private int table_id;
    private String table_name;
    private String name;
    private int table_type;
    private String abs;
    private boolean _delete;
    private boolean _edit;
    private boolean _view;
    private boolean _audit_content;

    private int task_id;
    /**
     * A boxed Integer, so it stays null until setContent_id runs. The setter takes an int and
     * therefore can never store null, and unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer content_id;


    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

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

    public boolean is_audit_content() {
        return _audit_content;
    }

    public void set_audit_content(boolean _audit_content) {
        this._audit_content = _audit_content;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getContent_status() {
        return content_status;
    }

    public void setContent_status(int content_status) {
        this.content_status = content_status;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getTable_type() {
        return table_type;
    }

    public void setTable_type(int table_type) {
        this.table_type = table_type;
    }
}
