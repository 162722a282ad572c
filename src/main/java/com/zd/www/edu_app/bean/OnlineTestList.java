/*
 * Holds one row of a test listing: the twenty-eight values also found in OnlineTest plus
 * user_commit, unOpen, testAnswerId and userTotalScore. Each value sits behind a getter and setter
 * with no other logic. Unlike in OnlineTest, numeric fields use the Integer wrapper and the score
 * uses Float, so an unset number reads null rather than 0 and can be told apart from a stored
 * zero. Unboxing any of them into an int or float while null throws NullPointerException, so
 * callers must check first. Boolean fields stay primitive and read false until set.
 */
package com.zd.www.edu_app.bean;

public class OnlineTestList {

    /**
     * Integer rather than int, so null marks a missing value. Comparing two of these with ==
     * compares references, which reliably matches only within the small range the Integer cache
     * covers, so equals is the way to compare values.
     */
    private Integer add_id;
    private String add_name;
    private Integer answer_object_type;
    private Integer area_id;
    private boolean as_template;
    private boolean auto_exm;
    private Integer click_count;
    private Integer course_id;
    private String course_name;
    private String created_by;
    private String created_date;
    private Integer exam_time;
    private Integer id;
    private Integer indexNum;
    private boolean lock_test;
    private String object_list;
    private String open_date;
    private Integer pass_score;
    private Integer perfect_score;
    private boolean publish_test;
    private String rel_task_plan_id;
    private boolean send_down_test;
    private boolean share_test;
    private Integer source_id;

    private String test_name;
    private Integer total_score;
    private String updated_by;
    private String updated_date;
    /**
     * Primitive, so a row where this was never set and one set to false look the same.
     */
    private boolean user_commit;
    private boolean unOpen;

    /**
     * Named isUnOpen, so bean introspection calls the property unOpen, in camel case unlike most
     * fields here.
     */
    public boolean isUnOpen() {
        return unOpen;
    }

    public void setUnOpen(boolean unOpen) {
        this.unOpen = unOpen;
    }

    /**
     * Declared after the first accessors rather than with the other fields; where a field sits has
     * no effect on behaviour.
     */
    private Integer testAnswerId;
    /**
     * Float is the only fractional type among these classes, so a score such as 7.5 fits here,
     * while the Integer total_score cannot hold it. Values are binary floating point, so not every
     * decimal score is exact; 0.1f, for instance, is not exactly one tenth.
     */
    private Float userTotalScore;


    public Float getUserTotalScore() {
        return userTotalScore;
    }

    public void setUserTotalScore(Float userTotalScore) {
        this.userTotalScore = userTotalScore;
    }

    /**
     * Integer, so null means no value was set. It is stored without any check against id or other
     * fields.
     */
    public Integer getTestAnswerId() {
        return testAnswerId;
    }

    public void setTestAnswerId(Integer testAnswerId) {
        this.testAnswerId = testAnswerId;
    }

    public String getObject_list() {
        return object_list;
    }

    public void setObject_list(String object_list) {
        this.object_list = object_list;
    }

    public Integer getClick_count() {
        return click_count;
    }

    public void setClick_count(Integer click_count) {
        this.click_count = click_count;
    }

    public boolean isAuto_exm() {
        return auto_exm;
    }

    public void setAuto_exm(boolean auto_exm) {
        this.auto_exm = auto_exm;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public boolean isSend_down_test() {
        return send_down_test;
    }

    public void setSend_down_test(boolean send_down_test) {
        this.send_down_test = send_down_test;
    }

    public boolean isUser_commit() {
        return user_commit;
    }

    public void setUser_commit(boolean user_commit) {
        this.user_commit = user_commit;
    }

    public Integer getAnswer_object_type() {
        return answer_object_type;
    }

    public void setAnswer_object_type(Integer answer_object_type) {
        this.answer_object_type = answer_object_type;
    }

    /**
     * Returns null when never set. Assigning the result to an int, as in int t = getExam_time(),
     * throws NullPointerException in that case.
     */
    public Integer getExam_time() {
        return exam_time;
    }

    public void setExam_time(Integer exam_time) {
        this.exam_time = exam_time;
    }

    public Integer getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Integer total_score) {
        this.total_score = total_score;
    }

    /**
     * Null when unset, so an id of 0 counts as a real stored value here, unlike the int id in
     * OnlineTest.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(Integer indexNum) {
        this.indexNum = indexNum;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public boolean isAs_template() {
        return as_template;
    }

    public void setAs_template(boolean as_template) {
        this.as_template = as_template;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    /**
     * Nothing keeps pass_score within perfect_score or total_score, and any of the three may also
     * be null.
     */
    public Integer getPass_score() {
        return pass_score;
    }

    public void setPass_score(Integer pass_score) {
        this.pass_score = pass_score;
    }

    public boolean isPublish_test() {
        return publish_test;
    }

    public void setPublish_test(boolean publish_test) {
        this.publish_test = publish_test;
    }

    public Integer getPerfect_score() {
        return perfect_score;
    }

    public void setPerfect_score(Integer perfect_score) {
        this.perfect_score = perfect_score;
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

    public Integer getSource_id() {
        return source_id;
    }

    public void setSource_id(Integer source_id) {
        this.source_id = source_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getRel_task_plan_id() {
        return rel_task_plan_id;
    }

    public void setRel_task_plan_id(String rel_task_plan_id) {
        this.rel_task_plan_id = rel_task_plan_id;
    }
}
