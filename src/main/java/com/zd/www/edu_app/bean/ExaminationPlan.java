/*
 * Mutable record of one examination plan, holding names, dates, grade, class lists, visibility and
 * publish flags, and a numeric status with its display text. Two getters, getClass_name_list and
 * getGrade_name, turn a stored null into an empty string. Every other getter returns the field as
 * stored, so its result may be null. Paired values such as begin_date and begin_date_str, or
 * planStatus and planStatusStr, are separate fields that the caller must keep consistent, since no
 * setter updates its partner.
 */
package com.zd.www.edu_app.bean;

public class ExaminationPlan {

    private String end_date;
    /**
     * note is typed Object, so it holds whatever value was set, of any type, and callers must
     * check or cast it before use.
     */
    private Object note;
    private String begin_date_str;
    private String begin_date;
    private String class_name_list;
    private String class_id_list;
    private int area_id;
    private boolean teacher_view_all;
    private String created_by;
    private String plan_name;
    /**
     * viewAll and teacher_view_all are two separate flags, each with its own is-prefixed getter,
     * and setting one has no effect on the other.
     */
    private boolean viewAll;
    private boolean include_outside;
    private boolean deleted;
    private String end_date_str;
    private int grade_id;
    private boolean publish;
    private String updated_by;
    private int id;
    /**
     * indexNum is plain storage with no link to id, and nothing here assigns or renumbers it.
     */
    private int indexNum;
    private String created_date;
    private String updated_date;
    private int strategy;
    private String grade_name;
    private String publish_date;

    //计划的状态
    private int planStatus;

    //计划状态的显示状态
    private String planStatusStr;


    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public String getPlanStatusStr() {
        return planStatusStr;
    }

    public void setPlanStatusStr(String planStatusStr) {
        this.planStatusStr = planStatusStr;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public String getBegin_date_str() {
        return begin_date_str;
    }

    public void setBegin_date_str(String begin_date_str) {
        this.begin_date_str = begin_date_str;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getClass_name_list() {

        // Only this getter and getGrade_name guard against null. A plan whose class names were
        // never set, or set to null, reads as "", so callers can show or measure the text
        // directly. getClass_id_list has no such guard and can still return null.
        if(class_name_list==null){
            return "";
        }
        return class_name_list;
    }

    /**
     * Stores null as given. The switch to "" happens only on read, so the field itself can still
     * be null.
     */
    public void setClass_name_list(String class_name_list) {
        this.class_name_list = class_name_list;
    }

    public String getClass_id_list() {
        return class_id_list;
    }

    public void setClass_id_list(String class_id_list) {
        this.class_id_list = class_id_list;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean isTeacher_view_all() {
        return teacher_view_all;
    }

    public void setTeacher_view_all(boolean teacher_view_all) {
        this.teacher_view_all = teacher_view_all;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public boolean isViewAll() {
        return viewAll;
    }

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    public boolean isInclude_outside() {
        return include_outside;
    }

    public void setInclude_outside(boolean include_outside) {
        this.include_outside = include_outside;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getEnd_date_str() {
        return end_date_str;
    }

    public void setEnd_date_str(String end_date_str) {
        this.end_date_str = end_date_str;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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

    /**
     * strategy is stored as a plain int, and no set of allowed values is enforced here.
     */
    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getGrade_name() {
        // Same null guard as getClass_name_list, written as a conditional. A null grade_name comes
        // back as "", and any other value, including "", comes back unchanged.
        return grade_name==null?"":grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }
}
