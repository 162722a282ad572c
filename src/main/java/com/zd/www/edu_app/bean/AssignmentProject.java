/*
 * Carries one publishing of assignment projects: its list of AssignmentProjectItem entries, a
 * name, a date range, a status, a total and countdown settings, all as plain get/set fields.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssignmentProject {
    private List<AssignmentProjectItem> assignmentProjectList;
    /**
     * canSelect and hasSelected are held as strings, not booleans, and are stored exactly as
     * given.
     */
    private String canSelect;
    private boolean countDown;
    /**
     * A long, so values beyond the int range fit; countDown is a separate flag and is not derived
     * from whether this number is above zero.
     */
    private long countDownNum;
    private String hasSelected;
    private String publishName;
    private String selectDateRange;
    private int status;
    /**
     * Stored independently of the list size, so it need not equal assignmentProjectList.size();
     * for example, 10 here with 5 items in the list is kept as is.
     */
    private int totalCount;

    public List<AssignmentProjectItem> getAssignmentProjectList() {
        return assignmentProjectList;
    }

    public void setAssignmentProjectList(List<AssignmentProjectItem> assignmentProjectList) {
        this.assignmentProjectList = assignmentProjectList;
    }

    public String getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(String canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public long getCountDownNum() {
        return countDownNum;
    }

    public void setCountDownNum(long countDownNum) {
        this.countDownNum = countDownNum;
    }

    public String getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(String hasSelected) {
        this.hasSelected = hasSelected;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getSelectDateRange() {
        return selectDateRange;
    }

    public void setSelectDateRange(String selectDateRange) {
        this.selectDateRange = selectDateRange;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
