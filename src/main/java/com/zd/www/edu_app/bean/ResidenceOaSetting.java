/*
 * Holds a group of residence OA configuration values as a serializable bean: two parallel field
 * groups prefixed first_ and second_, each with a time string, an auto-confirm flag, an SMS flag
 * and content text, followed by notification flags, capture criteria, weekly appraisal settings,
 * an attendance time window and several numeric limits. Every field is private behind a plain
 * accessor pair with no logic, so values are kept exactly as set and calls may come in any order.
 * Implementing Serializable lets instances pass through Java object serialization, and every field
 * type used (String, Integer, boolean) supports it.
 */
package com.zd.www.edu_app.bean;

import java.io.Serializable;

/**
 * The primitive boolean flags default to false, so a new or partly filled object has every switch
 * off, while the Integer settings default to null rather than 0.
 */
public class ResidenceOaSetting implements Serializable {
    private Integer id;
    //首次审批时间
    private String first_auto_time;
    //自动确认
    private boolean first_auto_confirm;
    //首次审批发短信
    private boolean first_send_sms;
    //首次审批内容
    private String first_content;

    //二次审批时间
    private String second_auto_time;
    //自动确认
    private boolean second_auto_confirm;
    //二次审批发短信
    private boolean second_send_sms;
    //二次审批内容
    private String second_content;

    //发短信时间（sms）
    private String send_sms_time;

    //告知任课老师(sms)
    private boolean inform_teacher;
    //反馈给家长(oa)
    private boolean inform_parent;

    //抓取晚归/不归类型
    private Integer capture_late_type;
    //抓取时间范围
    private String capture_late_date_range;
    //年级
    private String capture_grade_id_list;
    //年级名称列表
    private String capture_grade_name_list;
    //加减分
    private Integer capture_score;

    //周自动评优
    private boolean auto_weekly_appraisal;
    //每周周几评优
    private Integer appraisal_week;
    //评优时间
    private String appraisal_time;
    //统计json
    private String appraisal_json;

    //点名开始时间
    private String attendance_begin_time;
    //点名结束时间
    private String attendance_end_time;

    /**
     * A boxed Integer like the other numeric limits below, so null means never set and must be
     * checked before arithmetic, since unboxing null throws NullPointerException.
     */
    private Integer leave_num;


    private Integer leave_day_num;
    /**
     * No range check or relation to leave_day_num is enforced here, so zero or negative values are
     * stored as given.
     */
    private Integer month_leave_day;
    private Integer stay_day_num;//已住日数
    /**
     * Has no default; stays null until set.
     */
    private Integer initial_score;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returned exactly as stored; no time format is parsed or checked, so an empty or malformed
     * string passes through unchanged.
     */
    public String getFirst_auto_time() {
        return first_auto_time;
    }

    public void setFirst_auto_time(String first_auto_time) {
        this.first_auto_time = first_auto_time;
    }

    /**
     * The is prefix is the JavaBeans form for a primitive boolean property, so bean tools see a
     * property named first_auto_confirm.
     */
    public boolean isFirst_auto_confirm() {
        return first_auto_confirm;
    }

    public void setFirst_auto_confirm(boolean first_auto_confirm) {
        this.first_auto_confirm = first_auto_confirm;
    }

    public boolean isFirst_send_sms() {
        return first_send_sms;
    }

    public void setFirst_send_sms(boolean first_send_sms) {
        this.first_send_sms = first_send_sms;
    }

    public String getFirst_content() {
        return first_content;
    }

    public void setFirst_content(String first_content) {
        this.first_content = first_content;
    }

    public String getSecond_auto_time() {
        return second_auto_time;
    }

    /**
     * The second_ group mirrors the first_ group field for field, and the two are independent:
     * setting one never changes the other.
     */
    public void setSecond_auto_time(String second_auto_time) {
        this.second_auto_time = second_auto_time;
    }

    public boolean isSecond_auto_confirm() {
        return second_auto_confirm;
    }

    public void setSecond_auto_confirm(boolean second_auto_confirm) {
        this.second_auto_confirm = second_auto_confirm;
    }

    public boolean isSecond_send_sms() {
        return second_send_sms;
    }

    public void setSecond_send_sms(boolean second_send_sms) {
        this.second_send_sms = second_send_sms;
    }

    public String getSecond_content() {
        return second_content;
    }

    public void setSecond_content(String second_content) {
        this.second_content = second_content;
    }

    public String getSend_sms_time() {
        return send_sms_time;
    }

    public void setSend_sms_time(String send_sms_time) {
        this.send_sms_time = send_sms_time;
    }

    public boolean isInform_teacher() {
        return inform_teacher;
    }

    public void setInform_teacher(boolean inform_teacher) {
        this.inform_teacher = inform_teacher;
    }

    public boolean isInform_parent() {
        return inform_parent;
    }

    public void setInform_parent(boolean inform_parent) {
        this.inform_parent = inform_parent;
    }

    public Integer getCapture_late_type() {
        return capture_late_type;
    }

    public void setCapture_late_type(Integer capture_late_type) {
        this.capture_late_type = capture_late_type;
    }

    public String getCapture_late_date_range() {
        return capture_late_date_range;
    }

    public void setCapture_late_date_range(String capture_late_date_range) {
        this.capture_late_date_range = capture_late_date_range;
    }

    public String getCapture_grade_id_list() {
        return capture_grade_id_list;
    }

    /**
     * The id list and the name list are separate strings, and nothing here keeps them aligned, so
     * a caller changing one must update the other itself.
     */
    public void setCapture_grade_id_list(String capture_grade_id_list) {
        this.capture_grade_id_list = capture_grade_id_list;
    }

    public String getCapture_grade_name_list() {
        return capture_grade_name_list;
    }

    public void setCapture_grade_name_list(String capture_grade_name_list) {
        this.capture_grade_name_list = capture_grade_name_list;
    }

    public Integer getCapture_score() {
        return capture_score;
    }

    /**
     * The sign is not constrained, so a negative value is stored the same way as a positive one.
     */
    public void setCapture_score(Integer capture_score) {
        this.capture_score = capture_score;
    }

    public boolean isAuto_weekly_appraisal() {
        return auto_weekly_appraisal;
    }

    public void setAuto_weekly_appraisal(boolean auto_weekly_appraisal) {
        this.auto_weekly_appraisal = auto_weekly_appraisal;
    }

    public Integer getAppraisal_week() {
        return appraisal_week;
    }

    /**
     * No range is enforced on this weekday number, and any Integer, including null, is accepted.
     */
    public void setAppraisal_week(Integer appraisal_week) {
        this.appraisal_week = appraisal_week;
    }

    public String getAppraisal_time() {
        return appraisal_time;
    }

    public void setAppraisal_time(String appraisal_time) {
        this.appraisal_time = appraisal_time;
    }

    public String getAppraisal_json() {
        return appraisal_json;
    }

    /**
     * Stored as raw text with no JSON parsing or validation, so malformed content is kept as is.
     */
    public void setAppraisal_json(String appraisal_json) {
        this.appraisal_json = appraisal_json;
    }

    public String getAttendance_begin_time() {
        return attendance_begin_time;
    }

    /**
     * Begin and end are independent strings, and no check makes the begin time come before the end
     * time.
     */
    public void setAttendance_begin_time(String attendance_begin_time) {
        this.attendance_begin_time = attendance_begin_time;
    }

    public String getAttendance_end_time() {
        return attendance_end_time;
    }

    public void setAttendance_end_time(String attendance_end_time) {
        this.attendance_end_time = attendance_end_time;
    }

    public Integer getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(Integer leave_num) {
        this.leave_num = leave_num;
    }

    public Integer getLeave_day_num() {
        return leave_day_num;
    }

    public void setLeave_day_num(Integer leave_day_num) {
        this.leave_day_num = leave_day_num;
    }

    public Integer getMonth_leave_day() {
        return month_leave_day;
    }

    public void setMonth_leave_day(Integer month_leave_day) {
        this.month_leave_day = month_leave_day;
    }

    public Integer getStay_day_num() {
        return stay_day_num;
    }

    public void setStay_day_num(Integer stay_day_num) {
        this.stay_day_num = stay_day_num;
    }

    public Integer getInitial_score() {
        return initial_score;
    }

    public void setInitial_score(Integer initial_score) {
        this.initial_score = initial_score;
    }
}
