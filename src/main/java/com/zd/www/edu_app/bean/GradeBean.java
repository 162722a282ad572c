/*
 * Holds one grade row as fields named in underscore style, with getters and setters and no logic
 * beyond storing values. Among the numeric fields only id is a boxed Integer, so it alone can be
 * null; the others default to 0 or false. toString returns grade_name, so anything that renders
 * items through toString shows that name.
 */
package com.zd.www.edu_app.bean;

public class GradeBean {

    private int department_id;
    private Integer id;
    private int start_year;
    private boolean finished;
    private int area_id;
    /**
     * created_by, updated_by and updated_date are Object while created_date is String, so the
     * creation date and the update date come back as different types and need separate handling.
     */
    private Object created_by;
    private int duration;
    private int grade_type;
    private String course_master;
    private Object updated_by;
    private Object updated_date;
    private String created_date;
    private String grade_name;

    public GradeBean() {
    }

    /**
     * Sets only id and grade_name, leaving every other field at its default of null, 0 or false.
     */
    public GradeBean(Integer id, String grade_name) {
        this.id = id;
        this.grade_name = grade_name;
    }

    /**
     * Returns grade_name unchanged, so it is null when the name was never set, and string
     * concatenation then yields "null".
     */
    @Override
    public String toString() {
        return this.grade_name;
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

    public int getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(int grade_type) {
        this.grade_type = grade_type;
    }

    public String getCourse_master() {
        return course_master;
    }

    public void setCourse_master(String course_master) {
        this.course_master = course_master;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
