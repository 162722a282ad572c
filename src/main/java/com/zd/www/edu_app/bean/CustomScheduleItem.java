/*
 * One row of a week timetable for the SmartTable library: a fixed period column followed by one
 * text column per weekday, Monday through Sunday.
 */
package com.zd.www.edu_app.bean;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * The name given to the table, meaning timetable.
 */
@SmartTable(name = "课表")
public class CustomScheduleItem {
    /**
     * Fields are declared alphabetically, so column order rests on the id values: 0 for the period
     * column, then 1 to 7 for Monday to Sunday.
     */
    @SmartColumn(id = 5, name = "星期五")
    private String fri;
    @SmartColumn(id = 1, name = "星期一")
    private String mon;
    /**
     * fixed = true keeps this period column in place when the table scrolls sideways.
     */
    @SmartColumn(id = 0, name = "节次", fixed = true)
    private String order;
    @SmartColumn(id = 6, name = "星期六")
    private String sat;
    @SmartColumn(id = 7, name = "星期日")
    private String sun;
    @SmartColumn(id = 4, name = "星期四")
    private String thu;
    @SmartColumn(id = 2, name = "星期二")
    private String tue;
    @SmartColumn(id = 3, name = "星期三")
    private String wed;

    /**
     * Each getter returns the cell text as set, null for a slot never written.
     */
    public String getFri() {
        return fri;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getThu() {
        return thu;
    }

    public void setThu(String thu) {
        this.thu = thu;
    }

    public String getTue() {
        return tue;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public String getWed() {
        return wed;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }
}
