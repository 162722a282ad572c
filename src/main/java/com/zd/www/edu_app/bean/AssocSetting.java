/*
 * Carries one student society's record with much the same fields as AssocProject, but without
 * join_count, apply_count, stu_resume or recruit_status, and with stu_phone as a String. Each
 * private field has a get/set (or is/set) pair that stores and returns the value as given, except
 * getRecruit_object, which turns a null into an empty string. Because of that one substitution, a
 * caller reading through the getter cannot tell an unset recruit_object from one set to empty.
 */
package com.zd.www.edu_app.bean;

public class AssocSetting {
    private String duty_third_nickname;//  第三负责人
    private String  assoc_relational_graph;
    private String  teacher_name;
    private String  teacher_id;
    private int  area_id;
    private String  apply_date;
    private int  stu_id;
    private String  audited_date;
    private String  recruit_object_name;
    private String  assoc_type;
    /**
     * An int id, whereas teacher_id below is kept as a String, so the two cannot be compared
     * directly.
     */
    private int  audit_teacher_id; //审核老师id
    /**
     * A String here, while AssocProject types the same property as Object, so copying values
     * between the two classes needs a conversion in one direction.
     */
    private String  stu_phone;
    private String  main_activity_form;
    private String  duty_one_nickname;
    /**
     * A primitive int, so an absent link reads as 0 rather than null.
     */
    private int  relation_oa_id;
    private int  id ;
    private String  stu_name;
    private String  assoc_purpose;
    private int  assoc_state;
    /**
     * Stored as given, null included; only getRecruit_object replaces null, and the field itself
     * is never changed by that.
     */
    private String  recruit_object;
    /**
     * recruit_num and recruit_max_num are independent ints that default to 0; the class never
     * compares them.
     */
    private int  recruit_num;
    private String  assoc_name;              //社团名称
    private String  recruit_start_date;
    private String  recruit_end_date;
    private String  duty_two_nickname;
    private String recruit_main_object;
    private boolean open_recruit;

    /**
     * This accessor pair comes before its field declaration further down; field order in the class
     * body has no effect in Java.
     */
    public String getDuty_four_nickname() {
        return duty_four_nickname;
    }

    public void setDuty_four_nickname(String duty_four_nickname) {
        this.duty_four_nickname = duty_four_nickname;
    }

    private String duty_four_nickname;
    public String getDuty_third_nickname() {
        return duty_third_nickname;
    }

    public void setDuty_third_nickname(String duty_third_nickname) {
        this.duty_third_nickname = duty_third_nickname;
    }

    public String getDuty_one_nickname() {
        return duty_one_nickname;
    }

    public void setDuty_one_nickname(String duty_one_nickname) {
        this.duty_one_nickname = duty_one_nickname;
    }

    public String getDuty_two_nickname() {
        return duty_two_nickname;
    }

    public void setDuty_two_nickname(String duty_two_nickname) {
        this.duty_two_nickname = duty_two_nickname;
    }

    public String getAssoc_relational_graph() {
        return assoc_relational_graph;
    }

    public void setAssoc_relational_graph(String assoc_relational_graph) {
        this.assoc_relational_graph = assoc_relational_graph;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getRecruit_num() {
        return recruit_num;
    }

    public void setRecruit_num(int recruit_num) {
        this.recruit_num = recruit_num;
    }

    /**
     * Defaults to false, so recruiting reads as not open until setOpen_recruit(true) is called.
     */
    public boolean isOpen_recruit() {
        return open_recruit;
    }

    public void setOpen_recruit(boolean open_recruit) {
        this.open_recruit = open_recruit;
    }

    public String getAssoc_type() {
        return assoc_type;
    }

    public void setAssoc_type(String assoc_type) {
        this.assoc_type = assoc_type;
    }

    public String getRecruit_start_date() {
        return recruit_start_date;
    }

    public void setRecruit_start_date(String recruit_start_date) {
        this.recruit_start_date = recruit_start_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getAudited_date() {
        return audited_date;
    }

    public void setAudited_date(String audited_date) {
        this.audited_date = audited_date;
    }

    public String getRecruit_main_object() {
        return recruit_main_object;
    }

    public void setRecruit_main_object(String recruit_main_object) {
        this.recruit_main_object = recruit_main_object;
    }

    public int getAssoc_state() {
        return assoc_state;
    }

    public void setAssoc_state(int assoc_state) {
        this.assoc_state = assoc_state;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getRecruit_end_date() {
        return recruit_end_date;
    }

    public void setRecruit_end_date(String recruit_end_date) {
        this.recruit_end_date = recruit_end_date;
    }

    public int getAudit_teacher_id() {
        return audit_teacher_id;
    }

    public void setAudit_teacher_id(int audit_teacher_id) {
        this.audit_teacher_id = audit_teacher_id;
    }

    public String getStu_phone() {
        return stu_phone;
    }

    public void setStu_phone(String stu_phone) {
        this.stu_phone = stu_phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssoc_purpose() {
        return assoc_purpose;
    }

    public void setAssoc_purpose(String assoc_purpose) {
        this.assoc_purpose = assoc_purpose;
    }

    public String getAssoc_name() {
        return assoc_name;
    }

    public void setAssoc_name(String assoc_name) {
        this.assoc_name = assoc_name;
    }

    public int getRecruit_max_num() {
        return recruit_max_num;
    }

    public void setRecruit_max_num(int recruit_max_num) {
        this.recruit_max_num = recruit_max_num;
    }

    private int  recruit_max_num;
    private String  join_date;
    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }


    public String getRecruit_object_name() {
        return recruit_object_name;
    }

    public void setRecruit_object_name(String recruit_object_name) {
        this.recruit_object_name = recruit_object_name;
    }


    public String getMain_activity_form() {
        return main_activity_form;
    }

    public void setMain_activity_form(String main_activity_form) {
        this.main_activity_form = main_activity_form;
    }

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }


    public String getRecruit_object() {
        // The null check gives callers a non-null String; for example, with no setter call or
        // after setRecruit_object(null) this returns "", and after setRecruit_object("a") it
        // returns "a". Code that needs to spot the null case must look elsewhere, since the getter
        // hides it.
        return recruit_object==null?"":recruit_object;
    }

    /**
     * Does not normalise its argument; a null passed here stays null in the field and reads as
     * empty only through the getter above.
     */
    public void setRecruit_object(String recruit_object) {
        this.recruit_object = recruit_object;
    }


}
