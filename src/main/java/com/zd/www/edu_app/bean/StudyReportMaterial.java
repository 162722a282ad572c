/*
 * Describes one report file by id, file reference, file name and int report type. It matches
 * StudyProjectsReport.Report field for field apart from the added id, and nothing here validates
 * any value.
 */
package com.zd.www.edu_app.bean;

public class StudyReportMaterial {
    private int id;
    private String report_file;
    private String report_file_name;
    private int report_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
