/*
 * Wraps the rows of an elective course attendance record query. The outer class only holds the
 * rows list, and each RowsBean describes one record: student and class names, the rest period, the
 * date, the attendance type text, an optional leave reason, and who updated it and when. Every row
 * field is a String with no parsing, so dates stay text and ordering needs to happen elsewhere.
 * rows stays null until setRows is called.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyOptionalCourseAttendanceRecordResult {
    /**
     * Null until assigned, and the getter returns the same list that was set.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be built without an outer instance.
     */
    public static class RowsBean {
        /**
         * date and update_date are separate Strings; setting one never changes the other.
         */
        private String date;
        private String electives_class_name;
        /**
         * May be null when a row has no leave reason; nothing here fills a default.
         */
        private String reason_for_leave;
        private String stu_name;
        /**
         * type_text holds only display text; no attendance type code is kept beside it.
         */
        private String type_text;
        private String update_date;
        /**
         * update_name and update_date are set independently, so a row can carry one without the
         * other.
         */
        private String update_name;
        /**
         * week_rest_name is text only; no id for the rest period is stored.
         */
        private String week_rest_name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getElectives_class_name() {
            return electives_class_name;
        }

        public void setElectives_class_name(String electives_class_name) {
            this.electives_class_name = electives_class_name;
        }

        public String getReason_for_leave() {
            return reason_for_leave;
        }

        public void setReason_for_leave(String reason_for_leave) {
            this.reason_for_leave = reason_for_leave;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getUpdate_name() {
            return update_name;
        }

        public void setUpdate_name(String update_name) {
            this.update_name = update_name;
        }

        public String getWeek_rest_name() {
            return week_rest_name;
        }

        public void setWeek_rest_name(String week_rest_name) {
            this.week_rest_name = week_rest_name;
        }
    }
}
