/*
 * Holds one test record as twenty-eight private fields with matching getters and setters and no
 * other logic. It shares most field names with OnlineCourseTestDetail but adds course_name and
 * indexNum, and drops belong_type, the two check_teacher fields and continuous_number. Its
 * rel_task_plan_id is typed String instead of Object. Unset numbers read 0, unset booleans read
 * false and unset strings read null, so a stored zero or false looks the same as a missing one.
 */
package com.zd.www.edu_app.bean;

public class OnlineTest {

    private int add_id;
    private String add_name;
    private int answer_object_type;
    private int area_id;
    private boolean as_template;
    private boolean auto_exm;
    private int click_count;
    private int course_id;
    private String course_name;
    private String created_by;
    private String created_date;
    private int exam_time;
    private int id;
    /**
     * The only camel-case field in this class, so its accessors are getIndexNum and setIndexNum
     * and its property name differs in style from the rest. As an int, an unset index reads 0.
     */
    private int indexNum;
    private boolean lock_test;
    private String object_list;
    private String open_date;
    private int pass_score;
    private int perfect_score;
    private boolean publish_test;
    /**
     * String here, whereas OnlineCourseTestDetail keeps the same-named value as Object. Copying
     * between the two needs a cast or conversion, such as calling toString on a non-null value.
     */
    private String rel_task_plan_id;
    private boolean send_down_test;
    private boolean share_test;
    private int source_id;
    private String test_name;
    /**
     * Stored apart from pass_score and perfect_score with no check between them. For example,
     * total_score 100 with pass_score 120 is accepted as it is.
     */
    private int total_score;
    private String updated_by;
    private String updated_date;


    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getAnswer_object_type() {
        return answer_object_type;
    }

    public void setAnswer_object_type(int answer_object_type) {
        this.answer_object_type = answer_object_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean isAs_template() {
        return as_template;
    }

    public void setAs_template(boolean as_template) {
        this.as_template = as_template;
    }

    public boolean isAuto_exm() {
        return auto_exm;
    }

    public void setAuto_exm(boolean auto_exm) {
        this.auto_exm = auto_exm;
    }

    /**
     * A plain counter with no increment method. Any change goes through setClick_count with a
     * value the caller has already computed, so two callers that read, add one and write back can
     * overwrite each other.
     */
    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getExam_time() {
        return exam_time;
    }

    /**
     * No range check; zero or a negative time is stored unchanged.
     */
    public void setExam_time(int exam_time) {
        this.exam_time = exam_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isLock_test() {
        return lock_test;
    }

    public void setLock_test(boolean lock_test) {
        this.lock_test = lock_test;
    }

    public String getObject_list() {
        return object_list;
    }

    public void setObject_list(String object_list) {
        this.object_list = object_list;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public int getPerfect_score() {
        return perfect_score;
    }

    public void setPerfect_score(int perfect_score) {
        this.perfect_score = perfect_score;
    }

    public boolean isPublish_test() {
        return publish_test;
    }

    public void setPublish_test(boolean publish_test) {
        this.publish_test = publish_test;
    }

    public boolean isSend_down_test() {
        return send_down_test;
    }

    public void setSend_down_test(boolean send_down_test) {
        this.send_down_test = send_down_test;
    }

    public boolean isShare_test() {
        return share_test;
    }

    public void setShare_test(boolean share_test) {
        this.share_test = share_test;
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

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * Returns the string as stored, or null if never set; no parsing to a number is done here.
     */
    public String getRel_task_plan_id() {
        return rel_task_plan_id;
    }

    public void setRel_task_plan_id(String rel_task_plan_id) {
        this.rel_task_plan_id = rel_task_plan_id;
    }
}
