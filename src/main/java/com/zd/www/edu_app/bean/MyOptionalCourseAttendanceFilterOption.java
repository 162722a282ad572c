/*
 * Holds the filter options for elective course attendance: a single attendance date and the list
 * of week rest periods. Both the outer class and WeekRestListBean return a label from toString
 * (the date and the text), so instances can be shown directly in widgets that render items that
 * way.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyOptionalCourseAttendanceFilterOption {
    private String attendanceDate;
    private List<WeekRestListBean> weekRestList;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public List<WeekRestListBean> getWeekRestList() {
        return weekRestList;
    }

    public void setWeekRestList(List<WeekRestListBean> weekRestList) {
        this.weekRestList = weekRestList;
    }

    /**
     * Returns the attendance date text; null when it was never set.
     */
    @Override
    public String toString() {
        return attendanceDate;
    }

    /**
     * Pairs display text with a value that is itself a String.
     */
    public static class WeekRestListBean {
        private String text;
        /**
         * Unlike the Integer values in other option beans, this value is a String.
         */
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Returns the display text, not the value.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
