/*
 * Records one step of a flow. It holds ids for the content, table, operator, adder, parent and
 * process; display names; dates kept as strings; a numeric status with a separate text form; and
 * three flags. Nothing in the class ties these values together, and each accessor reads or writes
 * one field. Unset values remain 0, false or null.
 */
package com.zd.www.edu_app.bean;

public class OaFlow {

    /**
     * is_done, is_over and next_auto are independent booleans, and the class does not stop both
     * is_done and is_over from being set, or either one without the other.
     */
    private boolean is_done;
    /**
     * add_date and op_date are kept as raw strings and never parsed, so any format or null passes
     * through unchanged.
     */
    private String add_date;
    private int content_id;
    private int op_id;
    private String op_name;
    private int table_id;
    private int add_id;
    private boolean is_over;
    /**
     * parent_id defaults to 0, so an unset parent cannot be told apart from a parent whose id is
     * 0.
     */
    private int parent_id;
    private String process_name;
    private String add_name;
    private int id;
    private String status_text;
    private boolean next_auto;
    /**
     * status and status_text are set separately. Calling setStatus leaves status_text unchanged,
     * so both must be updated together to stay consistent.
     */
    private int status;
    private String op_date;
    private int process_id;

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

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public boolean isIs_over() {
        return is_over;
    }

    public void setIs_over(boolean is_over) {
        this.is_over = is_over;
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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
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

    public String getOp_date() {
        return op_date;
    }

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }
}
