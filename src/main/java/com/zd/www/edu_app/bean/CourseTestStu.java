/*
 * Records one student's entry in a course test: the test and student ids, seat number, whether and
 * when the test was committed, the total score, the student name, and two display texts for
 * checked and commit status. Only the fields declared here are held, so keys listed in the sample
 * without a matching field, such as Valid_result, are not stored.
 */
package com.zd.www.edu_app.bean;

public class CourseTestStu {

    /**
     * Id: 13125
     * Course_test_id: 5701
     * School_year: 2019
     * School_term: 1
     * Area_id: 60
     * Class_id: 6
     * Seat_no: 28
     * Student_id: 400
     * Commit_test: true
     * Total_score: 114.0
     * Checked: false
     * Commit_date: 2020/01/21 17:01:31
     * Student_name:
     * Valid_result: 85.5
     * status_name: 已提交
     */

    private String id;
    private int course_test_id;
    private int seat_no;
    private int student_id;
    /**
     * commit_test is a Boolean and total_score is a Float, so either can be null when no value was
     * given. Unboxing them without a null check throws.
     */
    private Boolean commit_test;
    private Float total_score;
    /**
     * commit_date is a date-and-time display string, as in the sample's 2020/01/21 17:01:31, and
     * it is not parsed.
     */
    private String commit_date;
    private String student_name;
    private String checked_text;
    private String commit_text;

    /**
     * id is a String even though the sample value is numeric, so compare ids with equals, not as
     * numbers.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getCommit_test() {
        return commit_test;
    }

    public void setCommit_test(Boolean commit_test) {
        this.commit_test = commit_test;
    }

    public Float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Float total_score) {
        this.total_score = total_score;
    }

    public String getCommit_date() {
        return commit_date;
    }

    public void setCommit_date(String commit_date) {
        this.commit_date = commit_date;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getChecked_text() {
        return checked_text;
    }

    public void setChecked_text(String checked_text) {
        this.checked_text = checked_text;
    }

    public int getCourse_test_id() {
        return course_test_id;
    }

    public void setCourse_test_id(int course_test_id) {
        this.course_test_id = course_test_id;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public String getCommit_text() {
        return commit_text;
    }

    public void setCommit_text(String commit_text) {
        this.commit_text = commit_text;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
