/*
 * Describes one class as a flat record. It holds the ids of its area, department and grade and of
 * the class itself, along with start year, duration, type codes, a sort key, a finished flag,
 * display names and audit fields for who created or updated it and when. Every accessor only reads
 * or writes its own field.
 */
package com.zd.www.edu_app.bean;

/**
 * 班级一览
 *
 */
public class ClassInfo {

    /**
     * classroom_id : null
     * gradeClassName : 18级计科1班
     * department_id : 1
     * start_year : 2018
     * finished : true
     * sort : 501011
     * area_id : 60
     * created_by : null
     * duration : 4
     * class_type : 1
     * grade_type : 2
     * grade_id : 2
     * updated_by : null
     * course_master :
     * id : 11
     * created_date : 2020/02/09 00:00:00
     * updated_date : null
     * class_name : 1班
     * grade_name : 18级
     */

    private Object classroom_id;
    /**
     * gradeClassName is camelCase while the other fields here are snake_case, so it matches a
     * differently styled key. In the sample it is a longer label than grade_name and class_name
     * put together, and nothing here derives it from them.
     */
    private String gradeClassName;
    private int department_id;
    /**
     * start_year and duration are independent ints. With the sample's 2018 and 4, a caller could
     * compute an end year of 2022, but no method here does so.
     */
    private int start_year;
    /**
     * finished is a primitive boolean, so it reads false when absent.
     */
    private boolean finished;
    /**
     * sort is an int key, such as the sample's 501011. Compare it numerically; this class defines
     * no meaning for its digits.
     */
    private int sort;
    private int area_id;
    /**
     * created_by, updated_by, updated_date and classroom_id are typed Object because they are null
     * in the sample. Check for null and the runtime type before casting.
     */
    private Object created_by;
    private int duration;
    private int class_type;
    private int grade_type;
    private int grade_id;
    private Object updated_by;
    /**
     * course_master may be an empty string rather than null.
     */
    private String course_master;
    private int id;
    /**
     * created_date is a string that includes a time part, 2020/02/09 00:00:00 in the sample, and
     * it is not parsed here.
     */
    private String created_date;
    private Object updated_date;
    private String class_name;
    private String grade_name;

    public Object getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(Object classroom_id) {
        this.classroom_id = classroom_id;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public int getStart_year() {
        return start_year;
    }

    public void setStart_year(int start_year) {
        this.start_year = start_year;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getCreated_by() {
        return created_by;
    }

    public void setCreated_by(Object created_by) {
        this.created_by = created_by;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(int grade_type) {
        this.grade_type = grade_type;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }

    public String getCourse_master() {
        return course_master;
    }

    public void setCourse_master(String course_master) {
        this.course_master = course_master;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
        this.updated_date = updated_date;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
