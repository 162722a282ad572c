/*
 * Holds one row of a video watch-log list as a mutable bean whose getters and setters read and
 * write fields directly. Several ids and the week are typed Object, so they keep whatever value
 * was set, whether number, string or null, and callers must check the type before using them.
 * Display strings such as total_watch_time_format, week_text and the name fields sit next to the
 * values they describe, but nothing here derives them from those values.
 */
package com.zd.www.edu_app.bean;

/**
 * Every getter returns the stored field unchanged; unset ints read 0 and unset strings and Object
 * fields read null, so a 0 id cannot be told apart from a missing one.
 */
public class VideoLogListItem {

    private int id;
    /**
     * total_watch_time is an int with no unit fixed in this class; its readable form lives in
     * total_watch_time_format, declared further down, and the two are set independently.
     */
    private int total_watch_time;
    private String course_name;
    private String relate_name;
    private int relate_id;
    private int area_id;
    private String create_date;
    private String update_date;
    /**
     * watch_class_name and watch_grade_name are separate from class_name and grade_name further
     * down; each has its own setter, and none copies into another.
     */
    private String watch_class_name;
    private int class_id;
    private int class_type;
    private int watch_type;
    private String watch_grade_name;
    private String rest_name;
    private int grade_id;
    /**
     * rest_id is an Object rather than an int, so a caller comparing it to a number must convert
     * it first; a cast to Integer throws ClassCastException if the stored value is of another
     * type.
     */
    private Object rest_id;
    private String end_time;
    private String begin_time;
    private Object teacher_id;
    private String teacher_name;
    private Object course_id;
    private int classroom_id;
    /**
     * week holds the raw value and week_text its label; setWeek does not refresh week_text.
     */
    private Object week;
    private String week_text;
    private String class_name;
    private String grade_name;
    private String classroom_name;
    /**
     * relate_type, watch_type and class_type are int codes whose allowed values are not defined in
     * this class.
     */
    private int relate_type;
    private Object video_id;

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public String getWeek_text() {
        return week_text;
    }

    public void setWeek_text(String week_text) {
        this.week_text = week_text;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public Object getWeek() {
        return week;
    }

    public void setWeek(Object week) {
        this.week = week;
    }

    public String getClassroom_name() {
        return classroom_name;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public Object getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(Object teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Declared among the accessors rather than with the other fields, it still starts as null, and
     * only setTotal_watch_time_format fills it.
     */
    private String total_watch_time_format;

    public String getTotal_watch_time_format() {
        return total_watch_time_format;
    }

    public void setTotal_watch_time_format(String total_watch_time_format) {
        this.total_watch_time_format = total_watch_time_format;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getRest_id() {
        return rest_id;
    }

    public void setRest_id(Object rest_id) {
        this.rest_id = rest_id;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getWatch_grade_name() {
        return watch_grade_name;
    }

    public void setWatch_grade_name(String watch_grade_name) {
        this.watch_grade_name = watch_grade_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public Object getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Object course_id) {
        this.course_id = course_id;
    }

    public int getTotal_watch_time() {
        return total_watch_time;
    }

    public void setTotal_watch_time(int total_watch_time) {
        this.total_watch_time = total_watch_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getWatch_type() {
        return watch_type;
    }

    public void setWatch_type(int watch_type) {
        this.watch_type = watch_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getWatch_class_name() {
        return watch_class_name;
    }

    public void setWatch_class_name(String watch_class_name) {
        this.watch_class_name = watch_class_name;
    }

    /**
     * video_id comes back as an Object, so a caller that expects a number must handle both null
     * and a non-numeric type.
     */
    public Object getVideo_id() {
        return video_id;
    }

    public void setVideo_id(Object video_id) {
        this.video_id = video_id;
    }

    public int getRelate_type() {
        return relate_type;
    }

    public void setRelate_type(int relate_type) {
        this.relate_type = relate_type;
    }
}
