/*
 * Holds a report record split into mid-stage and final-stage fields, each stage with its own
 * comment, date and level strings, plus a list of attached report files. Dates are kept as plain
 * strings, so nothing here parses them or checks the order of mid_date and final_date. The nested
 * Report type is the element of reportList and carries a file, its name and an int report_type.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StudyProjectsReport {
    /**
     * This is only a stored flag. The date setters below accept new dates whatever it holds, so
     * any gating on it has to happen in the caller.
     */
    private boolean allow_edit_date;
    private String final_comment;
    private String final_date;
    private String final_level;
    private int id;
    private String mid_comment;
    private String mid_date;
    private String mid_level;
    /**
     * Null until setReportList is called. The getter returns this same list instance, not a copy.
     */
    private List<Report> reportList;
    private int type;

    public boolean isAllow_edit_date() {
        return allow_edit_date;
    }

    public void setAllow_edit_date(boolean allow_edit_date) {
        this.allow_edit_date = allow_edit_date;
    }

    public String getFinal_comment() {
        return final_comment;
    }

    public void setFinal_comment(String final_comment) {
        this.final_comment = final_comment;
    }

    public String getFinal_date() {
        return final_date;
    }

    public void setFinal_date(String final_date) {
        this.final_date = final_date;
    }

    public String getFinal_level() {
        return final_level;
    }

    public void setFinal_level(String final_level) {
        this.final_level = final_level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMid_comment() {
        return mid_comment;
    }

    public void setMid_comment(String mid_comment) {
        this.mid_comment = mid_comment;
    }

    public String getMid_date() {
        return mid_date;
    }

    public void setMid_date(String mid_date) {
        this.mid_date = mid_date;
    }

    public String getMid_level() {
        return mid_level;
    }

    public void setMid_level(String mid_level) {
        this.mid_level = mid_level;
    }

    public List<Report> getReportList() {
        return reportList;
    }

    public void setReportList(List<Report> reportList) {
        this.reportList = reportList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Has the same three fields as StudyReportMaterial but no id, so converting between the two
     * types means copying field by field.
     */
    public static class Report {
        private String report_file;
        private String report_file_name;
        private int report_type;

        public String getReport_file() {
            return report_file;
        }

        public void setReport_file(String report_file) {
            this.report_file = report_file;
        }

        public String getReport_file_name() {
            return report_file_name;
        }

        public void setReport_file_name(String report_file_name) {
            this.report_file_name = report_file_name;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }
    }
}
