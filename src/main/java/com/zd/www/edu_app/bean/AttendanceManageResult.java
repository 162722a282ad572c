/*
 * Bundles an attendance answer: a canAttendance flag, a list of course entries and a list of Rest
 * periods, each Rest naming a period with its id and time.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AttendanceManageResult {
    private boolean canAttendance;
    /**
     * Reuses the ResultCourseViewsBean type nested in ScheduleItemNew, so changes to that nested
     * class change what this list holds.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> courseList;
    private List<Rest> restList;

    public boolean isCanAttendance() {
        return canAttendance;
    }

    public void setCanAttendance(boolean canAttendance) {
        this.canAttendance = canAttendance;
    }

    public List<ScheduleItemNew.ResultCourseViewsBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ScheduleItemNew.ResultCourseViewsBean> courseList) {
        this.courseList = courseList;
    }

    public List<Rest> getRestList() {
        return restList;
    }

    public void setRestList(List<Rest> restList) {
        this.restList = restList;
    }

    /**
     * Static, so it can be created without an AttendanceManageResult instance; restTime is a
     * string, and lessonsRestId is an int that reads 0 when unset.
     */
    public static class Rest {
        private String arrangeRestName;
        private int lessonsRestId;
        private String restTime;

        public String getArrangeRestName() {
            return arrangeRestName;
        }

        public void setArrangeRestName(String arrangeRestName) {
            this.arrangeRestName = arrangeRestName;
        }

        public int getLessonsRestId() {
            return lessonsRestId;
        }

        public void setLessonsRestId(int lessonsRestId) {
            this.lessonsRestId = lessonsRestId;
        }

        public String getRestTime() {
            return restTime;
        }

        public void setRestTime(String restTime) {
            this.restTime = restTime;
        }
    }
}
