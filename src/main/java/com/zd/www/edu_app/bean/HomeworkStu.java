/*
 * Holds one student's record for a homework item: score, review state and note, submission state
 * and text, the student's identity, seat, role and group, and an attached picture's path and size
 * text. It has no logic of its own: each field is read and written only through its getter and
 * setter pair, and nothing here checks one field against another.
 */
package com.zd.www.edu_app.bean;

public class HomeworkStu {

    /**
     * A boxed Float, so a score that was never set stays null, while the primitive fields below
     * default to 0 or false.
     */
    private Float total_score;
    private boolean recommend;
    private String created_date;
    private String checked_note;
    private int area_id;
    /**
     * The checked flag, checked_text and checked_note are stored separately, so setting one does
     * not update the others.
     */
    private boolean checked;
    private String checked_text;
    /**
     * A plain int code that defaults to 0 when unset; commit_text is kept beside it, and no code
     * here derives one from the other.
     */
    private int commit_status;
    private String commit_text;
    private String groups_id;
    private int homework_id;
    /**
     * This record's own id is a String, while student_id, homework_id and area_id are ints.
     */
    private String id;
    /**
     * Boxed Integer, so a missing seat number stays null rather than 0.
     */
    private Integer seat_no;
    private int student_id;
    private String student_name;
    private String role_name;
    private String picture_path;
    /**
     * Holds the size already formatted as text, so no numeric size is kept or computed here.
     */
    private String file_size_str;

    public Float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Float total_score) {
        this.total_score = total_score;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getChecked_note() {
        return checked_note;
    }

    public void setChecked_note(String checked_note) {
        this.checked_note = checked_note;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChecked_text() {
        return checked_text;
    }

    public void setChecked_text(String checked_text) {
        this.checked_text = checked_text;
    }

    public int getCommit_status() {
        return commit_status;
    }

    public void setCommit_status(int commit_status) {
        this.commit_status = commit_status;
    }

    public String getCommit_text() {
        return commit_text;
    }

    public void setCommit_text(String commit_text) {
        this.commit_text = commit_text;
    }

    public String getGroups_id() {
        return groups_id;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * May return null; unboxing the result into an int would throw a NullPointerException.
     */
    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getFile_size_str() {
        return file_size_str;
    }

    public void setFile_size_str(String file_size_str) {
        this.file_size_str = file_size_str;
    }
}
