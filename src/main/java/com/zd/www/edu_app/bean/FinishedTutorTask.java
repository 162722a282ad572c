/*
 * Describes one completed task with its id, title, teacher name, a completion status already
 * rendered as text, and four dates kept as raw Strings. No field is parsed or checked, so this
 * class does not enforce date order, such as begin before end.
 */
package com.zd.www.edu_app.bean;

public class FinishedTutorTask {
    /**
     * Dates stay as text, and comparing them as strings matches time order only if the source uses
     * a fixed-width format.
     */
    private String begin_date;
    private String comment_date;
    /**
     * The status arrives as display text rather than a code, so logic that branches on it depends
     * on the exact wording.
     */
    private String completion_status_text;
    private String created_date;
    private String end_date;
    private int id;
    private String task_title;
    private String teacher_name;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getCompletion_status_text() {
        return completion_status_text;
    }

    public void setCompletion_status_text(String completion_status_text) {
        this.completion_status_text = completion_status_text;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
