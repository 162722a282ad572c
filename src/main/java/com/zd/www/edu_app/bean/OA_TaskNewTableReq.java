/*
 * Holds a single int process_id, which stays 0 until setProcess_id is called.
 */
package com.zd.www.edu_app.bean;

public class OA_TaskNewTableReq {

    private int process_id;

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }
}
