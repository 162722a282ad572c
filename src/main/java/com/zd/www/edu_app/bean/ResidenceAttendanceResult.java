/*
 * Wraps a list of attendance rows, each a RowsBean of six String fields that are set and read
 * through accessors with no logic between them.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceAttendanceResult {
    /**
     * Null until setRows is called, and getRows hands back the same list object, so changes a
     * caller makes to that list show up in this bean.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be created without an outer ResidenceAttendanceResult instance.
     * Every field is a String, the date included, so no date parsing or format check happens here.
     */
    public static class RowsBean {
        /**
         * Snake_case names differ from the camelCase used in other beans, and the accessor names
         * follow them, so renaming one field changes its bean property name.
         */
        private String attendance_type_str;
        private String date;
        private String grade_class_name;
        private String reason_for_leave;
        private String residence_name;
        private String student_name;

        public String getAttendance_type_str() {
            return attendance_type_str;
        }

        public void setAttendance_type_str(String attendance_type_str) {
            this.attendance_type_str = attendance_type_str;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGrade_class_name() {
            return grade_class_name;
        }

        public void setGrade_class_name(String grade_class_name) {
            this.grade_class_name = grade_class_name;
        }

        public String getReason_for_leave() {
            return reason_for_leave;
        }

        public void setReason_for_leave(String reason_for_leave) {
            this.reason_for_leave = reason_for_leave;
        }

        public String getResidence_name() {
            return residence_name;
        }

        public void setResidence_name(String residence_name) {
            this.residence_name = residence_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
