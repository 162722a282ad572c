/*
 * Holds three primitive counters, each defaulting to 0 and reached through plain accessors. It
 * carries the same counters as ElecPublish without any publish data, and nothing relates the three
 * values to one another.
 */
package com.zd.www.edu_app.bean;

public class ElecSelectVo {
    private int totalCount, canSelect, hasSelected;

    public int getCanSelect() {
        return canSelect;
    }

    public void setCanSelect(int canSelect) {
        this.canSelect = canSelect;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(int hasSelected) {
        this.hasSelected = hasSelected;
    }


}
