/*
 * Pairs one class id with the list of schedule entries for that class, and stores both exactly as
 * they are set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScheduleQueryResult {
    /**
     * This is a primitive int, so an id that was never set reads as 0, not null.
     */
    private int classId;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so changes to the
     * list are shared; it is null until set.
     */
    private List<ScheduleItemNew> resultRestViews;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public List<ScheduleItemNew> getResultRestViews() {
        return resultRestViews;
    }

    public void setResultRestViews(List<ScheduleItemNew> resultRestViews) {
        this.resultRestViews = resultRestViews;
    }
}
