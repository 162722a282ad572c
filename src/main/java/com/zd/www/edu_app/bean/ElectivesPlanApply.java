/*
 * Wraps a list of RowsBean rows. Each row has an id; course, subject, teacher and outside names;
 * who added it; added and confirmed dates as text; two int status codes; and a status text. The
 * outer class only holds the list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ElectivesPlanApply {
    /**
     * The list is held by reference and is null until set, so code iterating the rows must handle
     * null.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * The date fields ending in _text are plain strings, stored as given with no parsing or
         * ordering check.
         */
        private String add_date_text;
        private String add_name;
        private String confirm_date_text;
        private String course_name;
        private int id;
        private String out_side_name;
        /**
         * plan_status and plan_use_status are int codes with no mapping here, and both read 0 when
         * unset, which cannot be told apart from a real 0.
         */
        private int plan_status;
        private int plan_use_status;
        private String subject_name;
        private String teacher_name;
        /**
         * use_status_text sits beside plan_use_status, but nothing links them, so setting one
         * leaves the other unchanged.
         */
        private String use_status_text;

        public String getAdd_date_text() {
            return add_date_text;
        }

        public void setAdd_date_text(String add_date_text) {
            this.add_date_text = add_date_text;
        }

        public String getAdd_name() {
            return add_name;
        }

        public void setAdd_name(String add_name) {
            this.add_name = add_name;
        }

        public String getConfirm_date_text() {
            return confirm_date_text;
        }

        public void setConfirm_date_text(String confirm_date_text) {
            this.confirm_date_text = confirm_date_text;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOut_side_name() {
            return out_side_name;
        }

        public void setOut_side_name(String out_side_name) {
            this.out_side_name = out_side_name;
        }

        public int getPlan_status() {
            return plan_status;
        }

        public void setPlan_status(int plan_status) {
            this.plan_status = plan_status;
        }

        public int getPlan_use_status() {
            return plan_use_status;
        }

        public void setPlan_use_status(int plan_use_status) {
            this.plan_use_status = plan_use_status;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getUse_status_text() {
            return use_status_text;
        }

        public void setUse_status_text(String use_status_text) {
            this.use_status_text = use_status_text;
        }
    }
}
