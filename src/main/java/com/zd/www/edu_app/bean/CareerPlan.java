/*
 * Holds one career-plan record: student, tutor, teacher and creator ids, begin and end dates,
 * title, target, detail and stage texts, completion status as both code and text, and created and
 * updated details. Each accessor only reads or writes its field, with no checks or conversion.
 * Unset ints read 0, the deleted flag reads false and every unset String reads null.
 */
package com.zd.www.edu_app.bean;

public class CareerPlan { // 职业规划

    /**
     * The ids here are primitive ints, so a record that is never given an id reads 0, not null.
     */
    private int id;
    private int stu_id;
    private int tutor_id;
    private int teacher_id;
    /**
     * Begin and end dates are free-form Strings. Nothing checks their format or that begin comes
     * before end.
     */
    private String begin_date;
    private String end_date;
    private String plan_title;
    private String plan_target;
    private String plan_detail;
    private String stage_target;
    private String stage_example;
    private String created_by;
    private String updated_by;
    private String created_date;
    private String updated_date;
    /**
     * A plain flag, false by default. Setting it only marks the object and removes nothing.
     */
    private boolean deleted;
    private int add_id;
    private int area_id;
    private String completion_status_text;
    private String stu_name;
    /**
     * The completion code is kept apart from completion_status_text. Changing the code does not
     * update the text.
     */
    private int completion_status;
    /**
     * A separate String from plan_title. Setting the title leaves this value unchanged.
     */
    private String _plan_title_title;
    /**
     * Nothing in this class assigns it, so it stays 0 until setIndexNum is called.
     */
    private int indexNum;
    /**
     * A free-form String with no length or content checks.
     */
    private String current_condition;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPlan_target() {
        return plan_target;
    }

    public void setPlan_target(String plan_target) {
        this.plan_target = plan_target;
    }

    public int getTutor_id() {
        return tutor_id;
    }

    public void setTutor_id(int tutor_id) {
        this.tutor_id = tutor_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String get_plan_title_title() {
        return _plan_title_title;
    }

    public void set_plan_title_title(String _plan_title_title) {
        this._plan_title_title = _plan_title_title;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public int getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(int completion_status) {
        this.completion_status = completion_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompletion_status_text() {
        return completion_status_text;
    }

    public void setCompletion_status_text(String completion_status_text) {
        this.completion_status_text = completion_status_text;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getStage_example() {
        return stage_example;
    }

    public void setStage_example(String stage_example) {
        this.stage_example = stage_example;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }

    public String getCurrent_condition() {
        return current_condition;
    }

    public void setCurrent_condition(String current_condition) {
        this.current_condition = current_condition;
    }

    /**
     * Follows the JavaBeans form for a boolean getter, is plus the capitalised name, so tools see
     * a property called deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getPlan_detail() {
        return plan_detail;
    }

    public void setPlan_detail(String plan_detail) {
        this.plan_detail = plan_detail;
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

    /**
     * Returns stage_target, which is independent of stage_example. Either one can be null while
     * the other is set.
     */
    public String getStage_target() {
        return stage_target;
    }

    public void setStage_target(String stage_target) {
        this.stage_target = stage_target;
    }
}
