/*
 * Holds five values as a mutable bean: attachment name and URL, content, an int
 * course_discussion_id and a theme title. Each value is read and written through a matching getter
 * and setter with no other logic.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseRelateObject {
    private String attachment_name;
    private String attachment_url;
    private String content;
    /**
     * Being a primitive int, this reads 0 until set, so 0 cannot be told apart from an id that was
     * never assigned.
     */
    private int course_discussion_id;
    private String theme_title;

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourse_discussion_id() {
        return course_discussion_id;
    }

    public void setCourse_discussion_id(int course_discussion_id) {
        this.course_discussion_id = course_discussion_id;
    }

    public String getTheme_title() {
        return theme_title;
    }

    public void setTheme_title(String theme_title) {
        this.theme_title = theme_title;
    }
}
