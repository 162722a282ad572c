/*
 * Holds three int ids and a canUse flag, with accessors and no logic.
 */
package com.zd.www.edu_app.bean;

public class TkLesson {
    /**
     * canUse defaults to false and each int id to 0, so an unfilled instance reads as unusable
     * with all ids zero.
     */
    private boolean canUse;
    private int classId;
    private int id;
    private int teacherId;

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
}
