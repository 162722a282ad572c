/*
 * Holds one student's exam-seating record: ids for the student, class, grade, area, plan, course
 * and exam room, two seat numbers, names, a mobile value, an exam number and audit strings, each
 * read and written through a plain getter and setter. Only two members do more than that.
 * getExamination_no turns a null exam number into an empty string. toString builds a three-line
 * label from the student name, the exam seat number and that getter, so a missing exam number
 * prints as blank rather than "null". No method depends on another being called first.
 */
package com.zd.www.edu_app.bean;

public class ExaminationStuInfo {
    private int area_id;
    private String created_by;
    private int stu_id;
    private int stu_grade_id;
    private int examination_course_id;
    private String exam_teacher_names;
    private String updated_by;
    private String stu_name;
    private int id;
    private String created_date;
    private String updated_date;
    private String grade_class_name;
    private int examination_classroom_id;
    private int plan_id;//安排考试计划id
    /**
     * This seat number, not seat_no, is the one toString prints. As an int it reads 0 when never
     * set, which looks the same as a real seat 0.
     */
    private int examination_seat_no;
    private int seat_no;
    private int stu_class_id;
    /**
     * Typed as Object, so any value can be stored and is returned unchanged; callers must cast it
     * or call toString themselves.
     */
    private Object stu_mobile;
    /**
     * Also typed as Object, but read through getExamination_no, which replaces null with an empty
     * string.
     */
    private Object examination_no;
    private String exam_teacher_ids;
    private String no;


    public String getNo() {

        return no;
    }


    /**
     * Reads stu_name directly, so a null name prints as "null", while the exam number goes through
     * its getter and prints blank when null. Example: name A, seat 12, exam number null gives
     * "姓名：A\n考场座号：12\n准考证号:\n\n". The trailing blank line separates labels when several are joined
     * one after another.
     */
    @Override
    public String toString() {
        return "姓名：" +stu_name +
                "\n考场座号：" + getExamination_seat_no()+
                "\n准考证号:" + getExamination_no() +
                "\n\n";
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getStu_class_id() {
        return stu_class_id;
    }

    public void setStu_class_id(int stu_class_id) {
        this.stu_class_id = stu_class_id;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public Object getStu_mobile() {
        return stu_mobile;
    }

    public void setStu_mobile(Object stu_mobile) {
        this.stu_mobile = stu_mobile;
    }

    public Object getExamination_no() {
        // Never returns null, even when the field was never set. Any non-null value comes back as
        // stored, with its own type, because the return type stays Object.
        return examination_no==null?"":examination_no;
    }

    public void setExamination_no(Object examination_no) {
        this.examination_no = examination_no;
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

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public int getStu_grade_id() {
        return stu_grade_id;
    }

    public void setStu_grade_id(int stu_grade_id) {
        this.stu_grade_id = stu_grade_id;
    }

    public int getExamination_course_id() {
        return examination_course_id;
    }

    public void setExamination_course_id(int examination_course_id) {
        this.examination_course_id = examination_course_id;
    }

    public String getExam_teacher_names() {
        return exam_teacher_names;
    }

    public void setExam_teacher_names(String exam_teacher_names) {
        this.exam_teacher_names = exam_teacher_names;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public int getExamination_classroom_id() {
        return examination_classroom_id;
    }

    public void setExamination_classroom_id(int examination_classroom_id) {
        this.examination_classroom_id = examination_classroom_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public int getExamination_seat_no() {
        return examination_seat_no;
    }

    public void setExamination_seat_no(int examination_seat_no) {
        this.examination_seat_no = examination_seat_no;
    }
}
