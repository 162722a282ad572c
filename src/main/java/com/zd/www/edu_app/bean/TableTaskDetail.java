/*
 * Holds the details of one task: its name, begin and end time, keyword range, an operator id and
 * name, and the id and int type of the table it uses.
 */
package com.zd.www.edu_app.bean;

public class TableTaskDetail {
    /**
     * Times are kept as strings, so nothing here checks that begin_time comes before end_time.
     */
    private String begin_time;
    private String end_time;
    private String keyword_range;
    private String name;
    /**
     * op_id is a String while table_id is an int, so callers must treat the two ids differently:
     * one may be null, while the other defaults to 0.
     */
    private String op_id;
    private String op_name;
    private int table_id;
    private int table_type;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getKeyword_range() {
        return keyword_range;
    }

    public void setKeyword_range(String keyword_range) {
        this.keyword_range = keyword_range;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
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

    public int getTable_type() {
        return table_type;
    }

    public void setTable_type(int table_type) {
        this.table_type = table_type;
    }
}
