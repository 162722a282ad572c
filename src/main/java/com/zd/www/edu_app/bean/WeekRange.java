/*
 * Holds one selectable week as a date string, a week number and an int status, and turns itself
 * into display text through toString.
 */
package com.zd.www.edu_app.bean;

import com.zd.www.edu_app.utils.ValidateUtil;

public class WeekRange {
    private String dateStr;
    private Integer weekNumber;
    
    private int contentStatus;

    public WeekRange(){}
    
    public WeekRange(String dateStr){
        this.dateStr = dateStr;
    }
    
    @Override
    public String toString() {
        // A null dateStr gives the fixed "全部" label whatever weekNumber holds. Otherwise the text
        // wraps the week number in "第" and "周" and adds the date in parentheses only when
        // ValidateUtil accepts it, e.g. weekNumber 3 with a valid dateStr gives "第3周(dateStr)".
        return dateStr == null ? "全部" : "第" + weekNumber + "周" + (ValidateUtil.isStringValid(dateStr) ? "(" + dateStr + ")" : "");
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Integer getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(Integer weekNumber) {
        this.weekNumber = weekNumber;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }
}
