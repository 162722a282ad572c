/*
 * Describes one student society as a whole: its name, type, purpose, creator, advising teacher,
 * four duty-holder nickname fields, audit details and recruiting settings, along with counts of
 * applications and activities. It is a plain holder in which each private field has one get/set
 * (or is/set) pair that stores and returns the value untouched, with no validation or rules
 * between fields. Fields and accessors are interleaved, and some fields are declared below the
 * methods that use them, which Java allows. Most numbers are primitive ints that default to 0, the
 * dates are unparsed strings, and stu_phone is typed as Object.
 */
package com.zd.www.edu_app.bean;

public class AssocProject {
    private String  assoc_relational_graph;         //关联图(无）
    public String getAssoc_relational_graph() {
        return assoc_relational_graph;
    }
    public void setAssoc_relational_graph(String assoc_relational_graph) {
        this.assoc_relational_graph = assoc_relational_graph;
    }
    private String  teacher_name;       // 指导老师名称
    private String  duty_third_nickname;                //   第三负责人
    /**
     * Kept as a String, unlike the int audit_teacher_id, so matching it against int teacher ids
     * needs an explicit conversion.
     */
    private String  teacher_id;                         //   指导老师id(无)
    private int  area_id;                // 校区id
    private String  apply_date;                         //  申请时间
    private int  stu_id;                            //            社团创建人id
    private String  audited_date;                       //       审核日期
    private String  recruit_object_name;               // 招新对象名字
    private String  assoc_type;                        //社团类型
    private int  audit_teacher_id;                 // 审核老师ID
    /**
     * Typed as Object, so the setter accepts a value of any type and a reader must check or
     * convert it before treating it as text or a number.
     */
    private Object stu_phone;                      //  创建人手机号
    private String  main_activity_form;                // 主要活动形式
    private String  stu_resume;                    //  社团创建人（学生）履历
    /**
     * A primitive int here, while AssocMember keeps a field of the same name as a nullable
     * Integer; an unset value reads as 0 rather than null.
     */
    private int  relation_oa_id;                    //      OA关联标识
    private int  join_count;                        //     参与活动数目
    private int  id ;                                                // 社团id
    private String  stu_name;                        //     创建人（学生）姓名
    private String  assoc_purpose;                     //            成立目的
    /**
     * A numeric state code with no text field beside it in this class, unlike AssocMember, which
     * carries audit_state_text next to its code.
     */
    private int  assoc_state;                        //          社团状态
    private String  recruit_object;                          //        招新对象
    /**
     * apply_count, join_count, recruit_num and recruit_max_num are independent ints; the class
     * never compares them, so any limit on joiners must be enforced by the code that uses these
     * values.
     */
    private int  apply_count;                //       申请加入数
    private int  recruit_num;                                        //   招新截止人数
    private String  assoc_name;                      //     社团名称
    /**
     * The recruiting window is two raw strings; nothing checks that the start comes before the end
     * or that either one parses as a date.
     */
    private String  recruit_start_date;             //     招新开始时间
    private String  recruit_end_date;               //   招新结束时间
    private String  duty_two_nickname;                     // 第二负责人
    private String recruit_main_object;
    /**
     * Read through isOpen_recruit and defaults to false, so a newly built object reports
     * recruiting as not open until the setter runs.
     */
    private boolean open_recruit;

    /**
     * The four duty nickname fields (one, two, third, four) are separate strings with no ordering,
     * uniqueness or required-field rule between them.
     */
    private String duty_one_nickname;

    private String duty_four_nickname;

    public String getDuty_one_nickname() {
        return duty_one_nickname;
    }

    public void setDuty_one_nickname(String duty_one_nickname) {
        this.duty_one_nickname = duty_one_nickname;
    }

    public String getDuty_four_nickname() {
        return duty_four_nickname;
    }

    public void setDuty_four_nickname(String duty_four_nickname) {
        this.duty_four_nickname = duty_four_nickname;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDuty_third_nickname() {
        return duty_third_nickname;
    }

    public void setDuty_third_nickname(String duty_third_nickname) {
        this.duty_third_nickname = duty_third_nickname;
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

    public Object getStu_phone() {
        return stu_phone;
    }

    public void setStu_phone(Object stu_phone) {
        this.stu_phone = stu_phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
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

    /**
     * Declared after its accessors above; stored as given, so a maximum smaller than recruit_num
     * is kept without complaint.
     */
    private int  recruit_max_num;                            //  招新最大人数
    private String  join_date;              //               审核通过时间
    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getDuty_two_nickname() {
        return duty_two_nickname;
    }

    public void setDuty_two_nickname(String duty_two_nickname) {
        this.duty_two_nickname = duty_two_nickname;
    }

    /**
     * 招新对象 多个
     */
    public String getRecruit_object_name() {
        // The several recruit objects are held in one String; this class never splits or joins it,
        // so its separator is whatever the caller used when setting it.
        return recruit_object_name;
    }

    public void setRecruit_object_name(String recruit_object_name) {
        this.recruit_object_name = recruit_object_name;
    }

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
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
        return recruit_object;
    }

    public void setRecruit_object(String recruit_object) {
        this.recruit_object = recruit_object;
    }

    /**
     * Returns recruit_status exactly as stored, or null if it was never set; the value is not
     * derived from open_recruit or from the recruit dates.
     */
    public String getRecruit_status() {
        return recruit_status;
    }

    public void setRecruit_status(String recruit_status) {
        this.recruit_status = recruit_status;
    }

    public String getStu_resume() {
        return stu_resume;
    }

    public void setStu_resume(String stu_resume) {
        this.stu_resume = stu_resume;
    }

    private String  recruit_status;

}
