/*
 * Holds the summary figures for one task-centre entry: a subject id and name, a project name,
 * entry counts and last-entry dates for the current user and overall, and four audit counts. The
 * values are set and read independently. The class neither computes one count from the others nor
 * checks them against each other, for example audit passes plus failures against the total.
 */
package com.zd.www.edu_app.bean;

/**
 * 任务中心
 */

public class Task {

    /**
     * Kept as a string, so the date's format is set by whoever fills it.
     */
    private String userLastEnterDate;
    private int auditCount;
    private int unAuditCount;
    private int auditPassCount;
    /**
     * All four audit counts are ints and read as 0 until set.
     */
    private int auditUnPassCount;

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    private int subject_id;
    private String subject_name;
    private String projectName;
    /**
     * The only count held as an Integer, so unlike the others it is null until a value is set.
     */
    private Integer userEnterAuthCount;
    private int userEnterCount;
    private int totalEnterCount;
    /**
     * Stored as a string like userLastEnterDate, and likewise not parsed here.
     */
    private String totalLastEnterDate;

    public String getTotalLastEnterDate() {
        return totalLastEnterDate;
    }

    public void setTotalLastEnterDate(String totalLastEnterDate) {
        this.totalLastEnterDate = totalLastEnterDate;
    }

    public int getTotalEnterCount() {
        return totalEnterCount;
    }

    public void setTotalEnterCount(int totalEnterCount) {
        this.totalEnterCount = totalEnterCount;
    }

    public int getUserEnterCount() {
        return userEnterCount;
    }

    public void setUserEnterCount(int userEnterCount) {
        this.userEnterCount = userEnterCount;
    }

    public Integer getUserEnterAuthCount() {
        return userEnterAuthCount;
    }

    public void setUserEnterAuthCount(Integer userEnterAuthCount) {
        this.userEnterAuthCount = userEnterAuthCount;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUserLastEnterDate() {
        return userLastEnterDate;
    }

    public void setUserLastEnterDate(String userLastEnterDate) {
        this.userLastEnterDate = userLastEnterDate;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public int getUnAuditCount() {
        return unAuditCount;
    }

    public void setUnAuditCount(int unAuditCount) {
        this.unAuditCount = unAuditCount;
    }

    public int getAuditPassCount() {
        return auditPassCount;
    }

    public void setAuditPassCount(int auditPassCount) {
        this.auditPassCount = auditPassCount;
    }

    public int getAuditUnPassCount() {
        return auditUnPassCount;
    }

    public void setAuditUnPassCount(int auditUnPassCount) {
        this.auditUnPassCount = auditUnPassCount;
    }
}
