/*
 * Holds one audit-list row for a subject: its name, course, level, dates, team and master, and the
 * state of its approval process. Apart from getLevelName, every accessor returns its field as
 * stored. int fields read 0 and String fields null when never set.
 */
package com.zd.www.edu_app.bean;

public class SubjectAuditList {

    /**
     * master : null
     * level : 1
     * process_id : 2
     * add_id : 110
     * area_id : 878
     * course_id : 0
     * start_date : 2017-07-06
     * process_status : 0
     * process_opinion :
     * name : 群里发敕令
     * teamers_id : ,651,404,
     * id : 35
     * status : 0
     * course : 其他
     * add_date : 2017-07-06 10:34:15
     */

    private String master;
    /**
     * level holds the number and levelName holds its text, and the two are set separately.
     */
    private int level;
    private int process_id;
    private int add_id;
    private int area_id;
    private int course_id;
    /**
     * start_date and end_date are Strings with no parsing or ordering check, so an end date before
     * the start date is kept as given.
     */
    private String start_date;
    private String end_date;
    /**
     * process_status, process_opinion and process are three separate fields, and none is derived
     * from another here.
     */
    private int process_status;
    private String process_opinion;
    private String name;
    /**
     * teamers_id and teamers are single Strings. Splitting them into ids or names is left to
     * callers, and nothing checks that the two line up.
     */
    private String teamers_id;
    private int id;
    private int status;
    private String course;
    private String add_date;
    private String teamers;
    /**
     * master holds text while master_id holds the numeric id, and nothing keeps them in step.
     */
    private String process;
    private int master_id;
    private String levelName;

    /**
     * Replaces only null with "-", so a row with no level name still shows a placeholder. Any
     * value that was set is returned unchanged.
     */
    public String getLevelName() {
        return levelName==null?"-":levelName;
    }

    /**
     * Stores null as given. The placeholder appears only on read, so the field itself stays null.
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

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

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getProcess_opinion() {
        return process_opinion;
    }

    public void setProcess_opinion(String process_opinion) {
        this.process_opinion = process_opinion;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
