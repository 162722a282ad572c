/*
 * Response holding two flags and a list of RowsBean rows. Each row carries a titled record tied to
 * a student id and name, with text content, two time strings and a file name/path pair.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassHonorResult {
    /**
     * Both flags default to false, so a response that omits them reads as false for both.
     */
    private boolean hasOpRole;
    private boolean isMaster;
    private List<RowsBean> rows;

    public boolean isHasOpRole() {
        return hasOpRole;
    }

    public void setHasOpRole(boolean hasOpRole) {
        this.hasOpRole = hasOpRole;
    }

    /**
     * isIsMaster exposes a JavaBeans property named isMaster, matching the field, whereas
     * isHasOpRole exposes hasOpRole.
     */
    public boolean isIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * achieve_time and created_date are kept as raw strings; no parsing or format check
         * happens here.
         */
        private String achieve_time;
        private String content;
        private String created_date;
        /**
         * file_name and file_path are independent, and nothing ensures one is set when the other
         * is.
         */
        private String file_name;
        private String file_path;
        private String honor_title;
        private int id;
        /**
         * A primitive int, so a missing id reads 0 rather than null.
         */
        private int student_id;
        private String student_name;

        public String getAchieve_time() {
            return achieve_time;
        }

        public void setAchieve_time(String achieve_time) {
            this.achieve_time = achieve_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getHonor_title() {
            return honor_title;
        }

        public void setHonor_title(String honor_title) {
            this.honor_title = honor_title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
