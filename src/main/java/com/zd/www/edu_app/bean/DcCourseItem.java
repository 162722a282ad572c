/*
 * Describes one course entry with a name, an enable flag, an id, a week value and a list of
 * DcClassCell entries, and is itself held in the courseList of DcReskItem.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class DcCourseItem {
    private String reskName;
    private boolean enable;     //课程控制状态
    private int reskID;         //课程ID
    private int weekID;         //课程星期
    /**
     * Null until set; the setter keeps the given list reference, so later changes to that list
     * show through this item.
     */
    private List<DcClassCell> classList;    //班级列表

    public String getReskName() {
        return reskName;
    }

    public void setReskName(String reskName) {
        this.reskName = reskName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getReskID() {
        return reskID;
    }

    public void setReskID(int reskID) {
        this.reskID = reskID;
    }

    public int getWeekID() {
        return weekID;
    }

    public void setWeekID(int weekID) {
        this.weekID = weekID;
    }

    public List<DcClassCell> getClassList() {
        return classList;
    }

    public void setClassList(List<DcClassCell> classList) {
        this.classList = classList;
    }
}
