/*
 * Holds a list of rows read and written only through plain getters and setters. Each row combines
 * a project name, a subject id and name, several counts and a last-date string. Primitive int
 * fields default to 0 when never set, while userEnterAuthCount is a boxed Integer and can stay
 * null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TaskInputList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String projectName;
        private int subject_id;
        private String subject_name;
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from a real zero.
         */
        private int totalEnterCount;
        private String totalLastEnterDate;
        /**
         * Boxed, unlike the other counts, so code that assigns it to an int must check for null
         * first, since unboxing null throws NullPointerException.
         */
        private Integer userEnterAuthCount;
        private int userEnterCount;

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

        public int getTotalEnterCount() {
            return totalEnterCount;
        }

        public void setTotalEnterCount(int totalEnterCount) {
            this.totalEnterCount = totalEnterCount;
        }

        public String getTotalLastEnterDate() {
            return totalLastEnterDate;
        }

        public void setTotalLastEnterDate(String totalLastEnterDate) {
            this.totalLastEnterDate = totalLastEnterDate;
        }

        public Integer getUserEnterAuthCount() {
            return userEnterAuthCount;
        }

        public void setUserEnterAuthCount(Integer userEnterAuthCount) {
            this.userEnterAuthCount = userEnterAuthCount;
        }

        public int getUserEnterCount() {
            return userEnterCount;
        }

        public void setUserEnterCount(int userEnterCount) {
            this.userEnterCount = userEnterCount;
        }
    }
}
