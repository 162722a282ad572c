/*
 * Wraps the list of DcCourseItem entries, which stays null until setCourseList is called.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class DcReskItem {
    private List<DcCourseItem> courseList;  //课程列表

    public List<DcCourseItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<DcCourseItem> courseList) {
        this.courseList = courseList;
    }
}
