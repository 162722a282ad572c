/*
 * Holds one reminder row: an id, the operator's id, name and date, a process name, a reminder
 * count, and is_view and is_done flags. Getters return stored values unchanged; the flags default
 * to false and op_id to 0.
 */
package com.zd.www.edu_app.bean;

public class UrgeListBean {

    private String id;
    private String op_name;
    private String op_date;
    private boolean is_view;
    private int op_id;
    /**
     * remind_count is an Integer and stays null until set, so unboxing it into an int before
     * setRemind_count has been called throws NullPointerException.
     */
    private Integer remind_count;
    private String process_name;
    private boolean is_done;

    public String getOp_date() {
        return op_date;
    }

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }

    /**
     * The accessor is isIs_done because the field keeps its is_ prefix; isIs_view follows the same
     * pattern.
     */
    public boolean isIs_done() {
        return is_done;
    }

    public void setIs_done(boolean is_done) {
        this.is_done = is_done;
    }

    public Integer getRemind_count() {
        return remind_count;
    }

    public void setRemind_count(Integer remind_count) {
        this.remind_count = remind_count;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
