/*
 * Holds one discussion topic of an online course class as plain data, with each accessor storing
 * or returning its field unchanged. Its theme_title and forum_status share names with fields of
 * OnlineCourseChapterContent.RelationObject, but nothing here converts between the two types.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseDiscuss {
    private String add_date;
    private int class_id;
    private String add_name;
    private boolean forum_status;
    private int id;
    private String class_name;
    private String theme_title;
    private int add_id;
    /**
     * Named course_id rather than online_course_id as in the other course beans, so any code that
     * maps values by field name must use this name.
     */
    private int course_id;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public boolean isForum_status() {
        return forum_status;
    }

    public void setForum_status(boolean forum_status) {
        this.forum_status = forum_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTheme_title() {
        return theme_title;
    }

    public void setTheme_title(String theme_title) {
        this.theme_title = theme_title;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }
}
