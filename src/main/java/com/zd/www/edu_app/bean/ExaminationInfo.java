/*
 * Mutable record of one exam sitting, holding course, classroom, teacher, time and seat fields,
 * each behind a plain getter and setter. Nothing is computed or checked. begin_date and end_date
 * stay strings that are never parsed or compared here. Unset ints read as 0 and unset strings as
 * null.
 */
package com.zd.www.edu_app.bean;

public class ExaminationInfo {

    private String end_date;
    /**
     * exam_course_id, exam_classroom_id and plan_id are stored as given. Nothing here looks them
     * up or ties them to course_name or classroom_name.
     */
    private int exam_course_id;
    private String classroom_name;
    private String course_name;
    private int real_stu_count;
    private String begin_date;
    /**
     * exam_teacher_ids and exam_teacher_names are each one string. No code here splits them or
     * keeps their entries aligned.
     */
    private String exam_teacher_ids;
    private int area_id;
    private String created_by;
    /**
     * classroom_alias is separate from classroom_name, and neither getter falls back to the other
     * when one is null.
     */
    private String classroom_alias;
    private int course_type;
    private String exam_teacher_names;
    private int id;
    private int exam_classroom_id;
    private String created_date;
    private int plan_id;

    /**
     * examination_seat_no is declared apart from the other fields but behaves like them,
     * defaulting to 0 when never set.
     */
    private int examination_seat_no;

    public int getExamination_seat_no() {
        return examination_seat_no;
    }

    public void setExamination_seat_no(int examination_seat_no) {
        this.examination_seat_no = examination_seat_no;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getExam_course_id() {
        return exam_course_id;
    }

    public void setExam_course_id(int exam_course_id) {
        this.exam_course_id = exam_course_id;
    }

    public String getClassroom_name() {
        return classroom_name;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getReal_stu_count() {
        return real_stu_count;
    }

    public void setReal_stu_count(int real_stu_count) {
        this.real_stu_count = real_stu_count;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getExam_teacher_ids() {
        return exam_teacher_ids;
    }

    public void setExam_teacher_ids(String exam_teacher_ids) {
        this.exam_teacher_ids = exam_teacher_ids;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getClassroom_alias() {
        return classroom_alias;
    }

    public void setClassroom_alias(String classroom_alias) {
        this.classroom_alias = classroom_alias;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getExam_teacher_names() {
        return exam_teacher_names;
    }

    public void setExam_teacher_names(String exam_teacher_names) {
        this.exam_teacher_names = exam_teacher_names;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExam_classroom_id() {
        return exam_classroom_id;
    }

    public void setExam_classroom_id(int exam_classroom_id) {
        this.exam_classroom_id = exam_classroom_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }
}
