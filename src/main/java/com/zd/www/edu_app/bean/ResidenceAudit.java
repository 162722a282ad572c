/*
 * Holds one process-based entry: who added it and who operated on it, which table and content it
 * points to, its process and task names, and several state flags. Values are stored and returned
 * exactly as set, with no checks. Four fields are typed Object (content, op_date, table_content,
 * order_by), so their runtime type depends on what was assigned, and callers must check it. The
 * boolean fields named is_x get accessors named isIs_x and setIs_x.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ResidenceAudit {

    private String add_date;
    /**
     * Primitive flags default to false and ints to 0 when no value is supplied, so a missing flag
     * and an explicit false look the same.
     */
    private boolean is_view;
    private String op_name;
    /**
     * table_id, table_name and content_id point at linked data. Nothing here keeps them consistent
     * with content or table_content.
     */
    private int table_id;
    private int area_id;
    private String table_name;
    private Object content;
    private int add_id;
    private Object op_date;
    private boolean is_over;
    private String process_name;
    private int id;
    private boolean is_done;
    private int content_id;
    private int op_id;
    // "abstract" is a Java keyword, so the JSON key is mapped onto abstractX
    @JSONField(name = "abstract")
    private String abstractX;
    /**
     * is_top and next_auto are only stored flags. This class performs no ordering or automatic
     * step based on them.
     */
    private boolean is_top;
    private Object table_content;
    /**
     * parent_id is an int, so an entry without a parent reads as 0 rather than null.
     */
    private int parent_id;
    private Object order_by;
    private String add_name;
    private boolean next_auto;
    /**
     * status is an unchecked int, and this class does not define its codes.
     */
    private int status;

    /**
     * process_id defaults to 0 and task_name to null when not supplied. process_name is kept
     * separately and is not derived from either of them.
     */
    private int process_id;
    private String task_name;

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

    public boolean isIs_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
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

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getOp_id() {
        return op_id;
    }

    public void setOp_id(int op_id) {
        this.op_id = op_id;
    }

    /**
     * The accessor names follow the Java field name abstractX, not the JSON key.
     */
    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public Object getTable_content() {
        return table_content;
    }

    public void setTable_content(Object table_content) {
        this.table_content = table_content;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public Object getOrder_by() {
        return order_by;
    }

    public void setOrder_by(Object order_by) {
        this.order_by = order_by;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public boolean isNext_auto() {
        return next_auto;
    }

    public void setNext_auto(boolean next_auto) {
        this.next_auto = next_auto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
