/*
 * Models a list response as an isOk flag plus a list of RowsBean rows. Each row describes one
 * entry with its id, begin and end times, classroom, course, teacher and video names. The outer
 * bean only holds the list reference it is given, and callers read getRows and walk the rows.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PlaybackListResult {
    /**
     * The getter isIsOk and the setter setIsOk both yield the bean property name isOk, so
     * property-name based mapping pairs them.
     */
    private boolean isOk;
    /**
     * The list is stored by reference and is null until set, so callers must check for null before
     * iterating.
     */
    private List<RowsBean> rows;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * In each row the times are raw strings, and id is a primitive int that reads 0 if never set.
     */
    public static class RowsBean {
        private String begin_time;
        private String class_room_name;
        private String course_name;
        private String end_time;
        private int id;
        private String teacher_name;
        private String video_name;

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getClass_room_name() {
            return class_room_name;
        }

        public void setClass_room_name(String class_room_name) {
            this.class_room_name = class_room_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }
    }
}
