/*
 * Holds one handled item: ids, names, date values, several flags, and display text for the table,
 * icon and task. The field for the key "abstract" carries both a Gson SerializedName and a
 * fastjson JSONField annotation, so either library binds that key to it. Every other member uses
 * its own name, and each accessor reads or writes a single field without checks.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class OaHandle {

    private boolean is_done;
    private String add_date;
    private int op_id;
    private boolean can_op_again;
    private String op_name;
    /**
     * abstract is a reserved word in Java, so the field is named abstractX and both annotations
     * map it to the key "abstract". The field can be renamed without affecting either mapping, but
     * changing the annotation strings changes the key both libraries use.
     */
    @SerializedName("abstract")
    @JSONField(name = "abstract")
    private String abstractX;
    /**
     * content_id is an Integer, unlike the int ids around it, so it can be null. Assigning
     * getContent_id() to an int unboxes it and throws NullPointerException when the value is null.
     */
    private Integer content_id;
    private int table_id;
    private int add_id;
    /**
     * content and op_date are typed Object, while add_date is a String. These two hold whatever
     * was assigned and need a runtime type check before use.
     */
    private Object content;
    private Object op_date;
    private boolean is_over;
    private String table_name;
    private int parent_id;
    private String add_name;
    private String process_name;
    private int id;
    private int area_id;
    /**
     * table_content and icon_path are plain strings, returned exactly as stored.
     */
    private String table_content;
    private String icon_path;
    /**
     * is_top, is_follow, is_cross, is_retain and content_is_follow are independent flags with no
     * rule linking them, and each defaults to false.
     */
    private boolean is_top;
    private boolean is_follow;
    private boolean is_cross;
    private String status_text;
    private int process_id;
    private String task_name;
    private boolean is_retain;
    private boolean content_is_follow;

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public boolean isContent_is_follow() {
        return content_is_follow;
    }

    public void setContent_is_follow(boolean content_is_follow) {
        this.content_is_follow = content_is_follow;
    }

    public boolean isIs_cross() {
        return is_cross;
    }

    public void setIs_cross(boolean is_cross) {
        this.is_cross = is_cross;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_retain() {
        return is_retain;
    }

    public void setIs_retain(boolean is_retain) {
        this.is_retain = is_retain;
    }

    public boolean isCan_op_again() {
        return can_op_again;
    }

    public void setCan_op_again(boolean can_op_again) {
        this.can_op_again = can_op_again;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public boolean isIs_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    /**
     * Returns the boxed value, which may be null if no content id was set.
     */
    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public int getOp_id() {
        return op_id;
    }

    public void setOp_id(int op_id) {
        this.op_id = op_id;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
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

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public Object getOp_date() {
        return op_date;
    }

    public void setOp_date(Object op_date) {
        this.op_date = op_date;
    }

    public boolean isIs_over() {
        return is_over;
    }

    public void setIs_over(boolean is_over) {
        this.is_over = is_over;
    }

    public String getTable_content() {
        return table_content;
    }

    public void setTable_content(String table_content) {
        this.table_content = table_content;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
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
