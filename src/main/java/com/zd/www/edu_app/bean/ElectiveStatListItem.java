/*
 * Holds per-person figures: name, class, sex and seat number, alongside totalCount, activeCount,
 * inactiveCount and unAuditCount. The class only stores these values and computes none of them.
 */
package com.zd.www.edu_app.bean;

public class ElectiveStatListItem {
    /**
     * Nothing ties the counts together: totalCount is not checked against activeCount plus
     * inactiveCount plus unAuditCount, and each setter writes only its own value.
     */
    private int activeCount;
    private String grade_class_name;
    private int id;
    private int inactiveCount;
    private String name;
    /**
     * seat_no is an Integer and can be null when no seat is given, while the other numeric fields
     * are ints that fall back to 0.
     */
    private Integer seat_no;
    /**
     * sex is a bare int code, and this class defines no mapping for it.
     */
    private int sex;
    private int totalCount;
    private int unAuditCount;

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInactiveCount() {
        return inactiveCount;
    }

    public void setInactiveCount(int inactiveCount) {
        this.inactiveCount = inactiveCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnAuditCount() {
        return unAuditCount;
    }

    public void setUnAuditCount(int unAuditCount) {
        this.unAuditCount = unAuditCount;
    }
}
