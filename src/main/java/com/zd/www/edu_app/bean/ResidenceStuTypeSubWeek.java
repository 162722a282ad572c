/*
 * Pairs an integer type code with a week name. It is a plain two-field holder with no logic.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStuTypeSubWeek {

    private Integer typeSub;

    private String weekName;

    public Integer getTypeSub() {
        return typeSub;
    }

    public void setTypeSub(Integer typeSub) {
        this.typeSub = typeSub;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
