/*
 * Pairs a process_id int with fieldDescs held as one String; unlike OAResult, it does not split
 * that field into a list.
 */
package com.zd.www.edu_app.bean;

public class OA_FindTaskNewProcessNext {
    private String fieldDescs;
    private int process_id;

    public String getFieldDescs() {
        return fieldDescs;
    }

    public void setFieldDescs(String fieldDescs) {
        this.fieldDescs = fieldDescs;
    }

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }
}
