package com.zd.www.edu_app.bean;

/**
 * Request body carrying one class id. The field is a primitive int, so an id that is never set
 * goes out as 0.
 */
public class findStudentByClassIdReq {
    private int classID;

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }
}
