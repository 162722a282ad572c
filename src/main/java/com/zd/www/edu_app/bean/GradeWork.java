/*
 * Holds one record keyed by grade, school year and term, with a list of per-date detail entries,
 * as plain fields with getters and setters. Several fields keep lists or formatted values as
 * single strings: the rest id and rest name lists, and the workDateStr, workDateHtml and
 * workTypeStr texts. The class neither splits nor rebuilds any of them. WorkDetail is a non-static
 * inner class, so each detail is tied to an enclosing GradeWork instance.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GradeWork {

    private String content;
    /**
     * All numeric fields are boxed Integer, so they may be null; unboxing one, as in int y =
     * getSchool_year() on an unset record, throws NullPointerException.
     */
    private Integer grade_id;
    private String grade_name;
    private Integer id;
    /**
     * lesson_rest_id_list and lesson_rest_name_list, like the week_rest pair, are separate
     * strings; nothing here keeps the ids and names in matching order or count.
     */
    private String lesson_rest_id_list;
    private String lesson_rest_name_list;
    private String name;
    private Integer school_term;
    private Integer school_year;
    /**
     * totalDay is stored, not counted from workDetailList or from the weekly dates, so it can
     * differ from the list size.
     */
    private Integer totalDay;
    /**
     * Primitive boolean, unlike the boxed fields, so an unset record reads as false rather than
     * null.
     */
    private boolean use_status;
    private String week_rest_id_list;
    private String week_rest_name_list;
    private String weekly_end_date;
    private String weekly_start_date;
    private String workDateHtml;
    private String workDateStr;
    private String work_date;
    /**
     * The setter stores the caller's list reference itself, so later changes made through that
     * reference also show here.
     */
    private List<WorkDetail> workDetailList;
    private Integer work_type;
    private String workTypeStr;


    public List<WorkDetail> getWorkDetailList() {
        return workDetailList;
    }

    public void setWorkDetailList(List<WorkDetail> workDetailList) {
        this.workDetailList = workDetailList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWork_type() {
        return work_type;
    }

    public void setWork_type(Integer work_type) {
        this.work_type = work_type;
    }

    public String getWorkTypeStr() {
        return workTypeStr;
    }

    public void setWorkTypeStr(String workTypeStr) {
        this.workTypeStr = workTypeStr;
    }

    public Integer getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(Integer grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUse_status() {
        return use_status;
    }

    public void setUse_status(boolean use_status) {
        this.use_status = use_status;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getLesson_rest_id_list() {
        return lesson_rest_id_list;
    }

    public void setLesson_rest_id_list(String lesson_rest_id_list) {
        this.lesson_rest_id_list = lesson_rest_id_list;
    }

    public String getLesson_rest_name_list() {
        return lesson_rest_name_list;
    }

    public void setLesson_rest_name_list(String lesson_rest_name_list) {
        this.lesson_rest_name_list = lesson_rest_name_list;
    }

    public String getWeek_rest_id_list() {
        return week_rest_id_list;
    }

    public void setWeek_rest_id_list(String week_rest_id_list) {
        this.week_rest_id_list = week_rest_id_list;
    }

    public String getWeek_rest_name_list() {
        return week_rest_name_list;
    }

    public void setWeek_rest_name_list(String week_rest_name_list) {
        this.week_rest_name_list = week_rest_name_list;
    }

    public String getWeekly_start_date() {
        return weekly_start_date;
    }

    public void setWeekly_start_date(String weekly_start_date) {
        this.weekly_start_date = weekly_start_date;
    }

    public String getWeekly_end_date() {
        return weekly_end_date;
    }

    public void setWeekly_end_date(String weekly_end_date) {
        this.weekly_end_date = weekly_end_date;
    }

    public Integer getSchool_year() {
        return school_year;
    }

    public void setSchool_year(Integer school_year) {
        this.school_year = school_year;
    }

    public Integer getSchool_term() {
        return school_term;
    }

    public void setSchool_term(Integer school_term) {
        this.school_term = school_term;
    }

    public String getWorkDateStr() {
        return workDateStr;
    }

    public void setWorkDateStr(String workDateStr) {
        this.workDateStr = workDateStr;
    }

    public String getWorkDateHtml() {
        return workDateHtml;
    }

    public void setWorkDateHtml(String workDateHtml) {
        this.workDateHtml = workDateHtml;
    }

    public Integer getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(Integer totalDay) {
        this.totalDay = totalDay;
    }

    /**
     * Non-static, so creating one needs an existing GradeWork, as in work.new WorkDetail(); a
     * reflective no-argument instantiation fails, because the constructor takes the outer
     * instance.
     */
    public class WorkDetail {
        /**
         * Fields are package-private, so classes in this package can read and write them directly,
         * bypassing the accessors.
         */
        Integer id;
        String work_date;
        /**
         * Boxed Boolean with three states: true, false, or null when unset; if (d.getMake_up())
         * throws NullPointerException on null.
         */
        Boolean make_up;
        String date_of_replacement;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getWork_date() {
            return work_date;
        }

        public void setWork_date(String work_date) {
            this.work_date = work_date;
        }

        public Boolean getMake_up() {
            return make_up;
        }

        public void setMake_up(Boolean make_up) {
            this.make_up = make_up;
        }

        public String getDate_of_replacement() {
            return date_of_replacement;
        }

        public void setDate_of_replacement(String date_of_replacement) {
            this.date_of_replacement = date_of_replacement;
        }

    }

}
