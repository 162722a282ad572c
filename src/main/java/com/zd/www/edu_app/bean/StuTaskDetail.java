/*
 * Holds a task's detail: title and content, the completion content, a tutor comment and its
 * comment date, all as Strings behind plain accessors.
 */
package com.zd.www.edu_app.bean;

public class StuTaskDetail {
    /**
     * comment_date is kept as a String with no parsing, so its format is whatever was set, and it
     * is null until set.
     */
    private String comment_date;
    private String completion_content;
    private String task_content;
    private String task_title;
    private String tutor_comment;

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public String getCompletion_content() {
        return completion_content;
    }

    public void setCompletion_content(String completion_content) {
        this.completion_content = completion_content;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTutor_comment() {
        return tutor_comment;
    }

    public void setTutor_comment(String tutor_comment) {
        this.tutor_comment = tutor_comment;
    }
}
