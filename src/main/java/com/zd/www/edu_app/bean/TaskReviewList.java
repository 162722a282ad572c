/*
 * Wraps a list of rows, each carrying a project name and a subject's int id and name through plain
 * getters and setters. The list and the String fields stay null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskReviewList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String projectName;
        /**
         * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int subject_id;
        private String subject_name;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }
}
