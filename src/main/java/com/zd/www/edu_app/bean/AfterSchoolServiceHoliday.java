/*
 * Describes one holiday range tied to a grade as plain get/set fields; begin_date and end_date are
 * strings, with no check that the begin comes before the end.
 */
package com.zd.www.edu_app.bean;

public class AfterSchoolServiceHoliday {
    private String begin_date;
    private String end_date;
    /**
     * Primitive, so a grade never set reads 0 rather than null; grade_name is held separately and
     * is not looked up from this id.
     */
    private int grade_id;
    private String grade_name;
    private int id;
    private String note;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
