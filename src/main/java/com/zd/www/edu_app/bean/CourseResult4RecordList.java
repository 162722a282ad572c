/*
 * Result of a course lookup: an ok flag and a list of CourseListBean entries, each an Integer id
 * and a name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class CourseResult4RecordList {
    private List<CourseListBean> courseList;
    /**
     * Boolean field named isOk, so its accessors are isIsOk and setIsOk; it is false until set.
     */
    private boolean isOk;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    /**
     * toString returns the name alone; the constructor takes name before id, and id may be null.
     */
    public static class CourseListBean {
        private Integer id;
        private String name;

        public CourseListBean() {
        }

        public CourseListBean(String name, Integer id) {
            this.name = name;
            this.id = id;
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

        @Override
        public String toString() {
            return name;
        }
    }
}
