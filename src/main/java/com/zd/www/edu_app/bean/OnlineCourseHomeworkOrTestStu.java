/*
 * Holds one row of homework or test status for a related party: ids, a type code with its display
 * text, commit state, score, dates and check text. It is a plain holder with paired getters and
 * setters and no logic, so nothing here validates values or keeps paired fields in step.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseHomeworkOrTestStu {
    private int id;
    private int area_id;
    private int online_homework_id;
    private int relate_id;
    private String relate_name;
    private int relate_type;
    /**
     * Text form of relate_type; the two are set separately and nothing here derives one from the
     * other.
     */
    private String relate_type_str;
    /**
     * Integer rather than int, so an unset status reads as null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer commit_status;
    /**
     * Float, so a missing score is null rather than 0; callers must check for null before doing
     * arithmetic.
     */
    private Float total_score;
    private String commit_date;
    private String checked_text;
    private String commit_text;
    /**
     * Primitive, so it reads false until set; it is independent of checked_text, which may be
     * present or null either way.
     */
    private boolean checked;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Float total_score) {
        this.total_score = total_score;
    }

    public String getCommit_date() {
        return commit_date;
    }

    public void setCommit_date(String commit_date) {
        this.commit_date = commit_date;
    }

    public String getChecked_text() {
        return checked_text;
    }

    public void setChecked_text(String checked_text) {
        this.checked_text = checked_text;
    }

    public String getRelate_type_str() {
        return relate_type_str;
    }

    public void setRelate_type_str(String relate_type_str) {
        this.relate_type_str = relate_type_str;
    }

    public Integer getCommit_status() {
        return commit_status;
    }

    public void setCommit_status(Integer commit_status) {
        this.commit_status = commit_status;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public String getCommit_text() {
        return commit_text;
    }

    public void setCommit_text(String commit_text) {
        this.commit_text = commit_text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getOnline_homework_id() {
        return online_homework_id;
    }

    public void setOnline_homework_id(int online_homework_id) {
        this.online_homework_id = online_homework_id;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public int getRelate_type() {
        return relate_type;
    }

    public void setRelate_type(int relate_type) {
        this.relate_type = relate_type;
    }


}
