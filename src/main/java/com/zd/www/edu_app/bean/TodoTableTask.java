/*
 * Holds one task's name, table name, table type, task id and begin and end times, as plain fields
 * with accessors.
 */
package com.zd.www.edu_app.bean;

public class TodoTableTask {
    /**
     * begin_time and end_time are kept as strings and never parsed or compared here, so any
     * ordering or range check between them falls to the caller.
     */
    private String begin_time;
    private String end_time;
    private String name;
    private String table_name;
    /**
     * table_type and task_id are primitive ints that read 0 when unset.
     */
    private int table_type;
    private int task_id;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
