/*
 * Holds a single int stu_id, which reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class AssociationTransferStu {
    private int stu_id;

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }
}
