/*
 * Holds one subject or project record as plain data filled from JSON, with getters and setters
 * that pass values through unchanged. getNo is the only accessor that alters what it returns: it
 * turns a missing number into an empty string. Several facts appear both as a number and as text.
 * They are kept in separate fields that are not kept in step here.
 */
package com.zd.www.edu_app.bean;

public class MySubject {

    private String end_date;
    private int master_id;
    private int update_id;
    private int process_id;
    private String add_date;
    /**
     * Held as a String, unlike the other ids, which are int. It is passed through as text without
     * any parsing.
     */
    private String teamers_id;
    private String process_opinion;
    /**
     * Text form kept beside the numeric projectStatus. Setting one leaves the other as it was, so
     * a caller that changes the status must set both.
     */
    private String projectStatusStr;
    private int area_id;
    private int school_year;
    private int add_id;
    /**
     * A single year-term string held alongside the separate numeric school_year and school_term.
     * No code here derives one from the others.
     */
    private String school_year_term;
    /**
     * The accessors are named isIsMaster/setIsMaster so that getter-based mappers still see the
     * bean property "isMaster", matching the field. Renaming the getter to isMaster would make
     * such mappers read it as property "master", which collides with the String field master
     * below. Like canNext, it reads false when absent.
     */
    private boolean isMaster;
    private String course;
    private int id;
    private String start_date;
    private String teamers;
    private int course_id;
    private boolean canNext;
    private String process;
    private int publish_id;
    /**
     * Numeric level, with its text held separately in levelName, in the same way as the status
     * pair.
     */
    private int level;
    private String levelName;
    private String update_date;
    private String master;
    private int projectStatus;
    private int school_term;
    private int process_status;
    private String name;
    private int status;
    /**
     * The one field whose getter guards against null; see getNo.
     */
    private String no;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getTeamers_id() {
        return teamers_id;
    }

    public void setTeamers_id(String teamers_id) {
        this.teamers_id = teamers_id;
    }

    public String getProcess_opinion() {
        return process_opinion;
    }

    public void setProcess_opinion(String process_opinion) {
        this.process_opinion = process_opinion;
    }

    public String getProjectStatusStr() {
        return projectStatusStr;
    }

    public void setProjectStatusStr(String projectStatusStr) {
        this.projectStatusStr = projectStatusStr;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    public boolean isIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTeamers() {
        return teamers;
    }

    public void setTeamers(String teamers) {
        this.teamers = teamers;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public boolean isCanNext() {
        return canNext;
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNo() {
        // Returns "" instead of null, so callers can put the value into a TextView or concatenate
        // it without a null check. For example, if no was never set, "No. " + getNo() gives "No. "
        // rather than "No. null".
        return no == null ? "" : no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
