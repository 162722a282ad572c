/*
 * Holds one record of thirty values as private fields, each with a public getter and setter and no
 * other logic, so every read returns exactly what the last setter stored. Nothing is validated,
 * copied or derived. Until set, int fields read 0, boolean fields read false, and String and
 * Object fields read null. Accessor names keep the underscore form of the fields, so bean-style
 * introspection sees properties such as continuous_number rather than camel-case names. Three
 * fields are typed Object, so a value stored there comes back uncast.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTestDetail {

    private int add_id;
    private String add_name;
    private int answer_object_type;
    private int area_id;
    private boolean as_template;
    private boolean auto_exm;
    private int belong_type;
    /**
     * Typed Object rather than a list or string, as are check_teacher_names and rel_task_plan_id.
     * A reader must check the runtime type before casting what the getter returns.
     */
    private Object check_teacher_ids;
    private Object check_teacher_names;
    private int click_count;
    private boolean continuous_number;
    private int course_id;
    /**
     * Dates are kept as raw, unparsed strings, so their format is whatever the setter received.
     * Comparing two of them with compareTo orders them by characters, not by time.
     */
    private String created_by;
    private String created_date;
    /**
     * A plain int with no range check; zero or a negative value is stored as given.
     */
    private int exam_time;
    private int id;
    private boolean lock_test;
    private String object_list;
    private String open_date;
    /**
     * pass_score, perfect_score and total_score are independent fields. Nothing checks, for
     * example, that pass_score does not exceed perfect_score, so any combination can be stored.
     */
    private int pass_score;
    private int perfect_score;
    private boolean publish_test;
    private Object rel_task_plan_id;
    private boolean send_down_test;
    private boolean share_test;
    private int source_id;
    private String test_name;
    private int total_score;
    private String updated_by;
    private String updated_date;

    public boolean isContinuous_number() {
        return continuous_number;
    }

    public void setContinuous_number(boolean continuous_number) {
        this.continuous_number = continuous_number;
    }

    public String getObject_list() {
        return object_list;
    }

    public void setObject_list(String object_list) {
        this.object_list = object_list;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    /**
     * Returns the stored reference as it is. A caller that needs a number or a string must cast
     * it, and a wrong cast fails with ClassCastException at the caller, not here.
     */
    public Object getRel_task_plan_id() {
        return rel_task_plan_id;
    }

    public void setRel_task_plan_id(Object rel_task_plan_id) {
        this.rel_task_plan_id = rel_task_plan_id;
    }

    public boolean isAuto_exm() {
        return auto_exm;
    }

    public void setAuto_exm(boolean auto_exm) {
        this.auto_exm = auto_exm;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    /**
     * Hands back the same reference the setter received. If that object is mutable, a change made
     * through either side is seen by the other.
     */
    public Object getCheck_teacher_ids() {
        return check_teacher_ids;
    }

    public void setCheck_teacher_ids(Object check_teacher_ids) {
        this.check_teacher_ids = check_teacher_ids;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public boolean isSend_down_test() {
        return send_down_test;
    }

    public void setSend_down_test(boolean send_down_test) {
        this.send_down_test = send_down_test;
    }

    /**
     * A plain int with no allowed set of values enforced here; any int the caller passes is kept.
     */
    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getAnswer_object_type() {
        return answer_object_type;
    }

    public void setAnswer_object_type(int answer_object_type) {
        this.answer_object_type = answer_object_type;
    }

    public int getExam_time() {
        return exam_time;
    }

    public void setExam_time(int exam_time) {
        this.exam_time = exam_time;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    /**
     * Because id is a primitive int, an id of 0 cannot be told apart from one that was never set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShare_test() {
        return share_test;
    }

    public void setShare_test(boolean share_test) {
        this.share_test = share_test;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public boolean isAs_template() {
        return as_template;
    }

    public void setAs_template(boolean as_template) {
        this.as_template = as_template;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public boolean isPublish_test() {
        return publish_test;
    }

    public void setPublish_test(boolean publish_test) {
        this.publish_test = publish_test;
    }

    public int getPerfect_score() {
        return perfect_score;
    }

    public void setPerfect_score(int perfect_score) {
        this.perfect_score = perfect_score;
    }

    public Object getCheck_teacher_names() {
        return check_teacher_names;
    }

    public void setCheck_teacher_names(Object check_teacher_names) {
        this.check_teacher_names = check_teacher_names;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public boolean isLock_test() {
        return lock_test;
    }

    public void setLock_test(boolean lock_test) {
        this.lock_test = lock_test;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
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

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }
}
