/*
 * Holds two named count series: one list of plan entries and one list of report entries, each
 * entry a name with a float count. The two nested entry classes have the same shape but are
 * separate types, so a list of one cannot be assigned where the other is expected. Both lists are
 * stored by reference as given and are null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class WalkChart {
    private List<CoursePlanReportListBean> coursePlanReportList;
    private List<CourseReportListBean> courseReportList;

    public List<CoursePlanReportListBean> getCoursePlanReportList() {
        return coursePlanReportList;
    }

    public void setCoursePlanReportList(List<CoursePlanReportListBean> coursePlanReportList) {
        this.coursePlanReportList = coursePlanReportList;
    }

    public List<CourseReportListBean> getCourseReportList() {
        return courseReportList;
    }

    public void setCourseReportList(List<CourseReportListBean> courseReportList) {
        this.courseReportList = courseReportList;
    }

    /**
     * An entry of the plan list. The count is a float, so fractional values are kept.
     */
    public static class CoursePlanReportListBean {
        private float count;
        private String name;

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An entry of the report list, with the same fields as CoursePlanReportListBean.
     */
    public static class CourseReportListBean {
        private float count;
        private String name;

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
