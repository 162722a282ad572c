/*
 * Holds one entry as a mutable bean: ids for its adder, table, record, process, content, area and
 * operator, with names, dates, text fields, a viewed flag and an icon path. The abstract text is
 * stored under a Java-safe field name and mapped back to the JSON key abstract for both Gson and
 * fastjson. All other accessors just read or write their field.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class DuplicateInfo {

    /**
     * Every int id defaults to 0 when not set.
     */
    private int add_id;
    private int table_id;
    /**
     * read_date and add_date are kept as plain strings; no parsing or formatting happens here.
     */
    private String read_date;
    private int duplicate_process_id;
    private int record_id;
    private int area_id;
    private String table_content;
    /**
     * abstract is a reserved word in Java, so the field is named abstractX. SerializedName maps
     * the key for Gson and JSONField maps it for fastjson, and dropping either would make that
     * library read and write abstractX instead.
     */
    @SerializedName("abstract")
    @JSONField(name = "abstract")
    private String abstractX;
    private int process_id;
    private String add_date;
    private String add_name;
    private int content_id;
    /**
     * Defaults to false; the getter is isIs_view because the field name already starts with is.
     */
    private boolean is_view;
    private int op_id;
    private String op_name;
    private String task_name;
    private String table_name;
    private int id;

    /**
     * Has no access modifier, so code in the same package can read and write it directly as well
     * as through the accessors.
     */
    String icon_path;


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

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public boolean isIs_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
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

    /**
     * Java code reaches the text through these accessors as abstractX; only the JSON libraries see
     * the name abstract.
     */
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

    public String getRead_date() {
        return read_date;
    }

    public void setRead_date(String read_date) {
        this.read_date = read_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getTable_content() {
        return table_content;
    }

    public void setTable_content(String table_content) {
        this.table_content = table_content;
    }

    public int getDuplicate_process_id() {
        return duplicate_process_id;
    }

    public void setDuplicate_process_id(int duplicate_process_id) {
        this.duplicate_process_id = duplicate_process_id;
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
