/*
 * Pairs an int id with fieldDescs held as a single String, not as a parsed list.
 */
package com.zd.www.edu_app.bean;

public class OA_FindTaskNewHandleNext {
    private String fieldDescs;
    private int id;

    public String getFieldDescs() {
        return fieldDescs;
    }

    public void setFieldDescs(String fieldDescs) {
        this.fieldDescs = fieldDescs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
