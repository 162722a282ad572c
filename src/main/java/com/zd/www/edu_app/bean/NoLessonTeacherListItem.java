/*
 * Groups two IdNameBean lists, one with lessons and one without, each paired with its own title,
 * plus an overall title. Lists are stored and returned by reference with no copy, so changes a
 * caller makes to a returned list are seen by every holder.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class NoLessonTeacherListItem {
    private String hasLessonTitle;
    private String noLessonTitle;
    private String title;

    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private List<IdNameBean> hasLessonList;
    private List<IdNameBean> noLessonList;

    public String getHasLessonTitle() {
        return hasLessonTitle;
    }

    public void setHasLessonTitle(String hasLessonTitle) {
        this.hasLessonTitle = hasLessonTitle;
    }

    public String getNoLessonTitle() {
        return noLessonTitle;
    }

    public void setNoLessonTitle(String noLessonTitle) {
        this.noLessonTitle = noLessonTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IdNameBean> getHasLessonList() {
        return hasLessonList;
    }

    public void setHasLessonList(List<IdNameBean> hasLessonList) {
        this.hasLessonList = hasLessonList;
    }

    public List<IdNameBean> getNoLessonList() {
        return noLessonList;
    }

    public void setNoLessonList(List<IdNameBean> noLessonList) {
        this.noLessonList = noLessonList;
    }
}
