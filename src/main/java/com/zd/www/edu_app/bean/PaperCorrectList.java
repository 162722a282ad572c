/*
 * Holds one test from a test list as plain mutable state: ids, names, timing, scores, publish and
 * sharing flags, and answer and commit counters. Each private field has a getter and setter that
 * read or write it directly, with no validation or derived values, and each field name matches a
 * key of the sample record above the fields. Nullable numbers use Integer, so pass_score,
 * click_count and source_id can be null as in the sample, while the two user counters and
 * exam_time_minute are primitive int and read 0 when absent.
 */
package com.zd.www.edu_app.bean;

/*实体类：考试列表*/
public class PaperCorrectList {

    /**
     * add_id : 3394
     * add_name : 班主任01
     * answer_object_type : 1  //答题对象: 1.学生  2. 老师,多选逗号隔开
     * area_id : 37
     * as_template : false
     * auto_exm : false
     * click_count : null
     * course_id : 0
     * course_name :
     * created_by : 1664
     * created_date : 2018-02-26 18:27:41
     * exam_time : 120
     * exam_time_minute : 120
     * id : 814
     * indexNum : 1
     * lock_test : false
     * object_list : 高一((25511)),高二((25510))
     * open_date : 2018-02-28 18:27:41
     * pass_score : null
     * perfect_score : 100
     * publish_test : true
     * send_down_test : false
     * share_test : false
     * source_id : null
     * test_name : 测试2.26
     * total_score : 100
     * updated_by : 1664
     * updated_date : 2018-02-26 18:27:41
     * user_answer_count : 0
     * user_commit_count : 0
     */
    private Integer add_id;
    private String add_name;
    private Integer answer_object_type;
    private Integer area_id;
    /**
     * The six test flags, as_template, auto_exm, lock_test, publish_test, send_down_test and
     * share_test, are primitive booleans, so each reads false until its setter runs and there is
     * no null state to tell unknown from off.
     */
    private boolean as_template;
    private boolean auto_exm;
    /**
     * Boxed and null in the sample, so a caller summing or comparing clicks must check for null
     * before unboxing.
     */
    private Integer click_count;
    private Integer course_id;
    private String course_name;
    /**
     * created_by and updated_by are Strings while add_id is an Integer; nothing here links any of
     * them.
     */
    private String created_by;
    private String created_date;
    private Integer exam_time;//分钟
    /**
     * Primitive companion to the boxed exam_time; the class never copies one into the other, so
     * with exam_time at 120 this field still reads 0 unless setExam_time_minute is called.
     */
    private int exam_time_minute;
    private Integer id;
    private Integer indexNum;
    private boolean lock_test;
    /**
     * Targets of the test kept as one display String; nothing here parses it into separate grades
     * or ids.
     */
    private String object_list;
    private String open_date;
    /**
     * May be null, as in the sample, so comparing a score against it needs a null check first; no
     * rule ties it to total_score or perfect_score.
     */
    private Integer pass_score;
    private Integer perfect_score;
    private boolean publish_test;
    private boolean send_down_test;
    private boolean share_test;
    private Integer source_id;
    private String test_name;
    /**
     * Set on its own, separately from perfect_score; the class does not sum question scores or
     * check that the two agree.
     */
    private Integer total_score;
    private String updated_by;
    private String updated_date;
    /**
     * Primitive counters that read 0 until set; the two are set separately and never compared
     * here.
     */
    private int user_answer_count;
    private int user_commit_count;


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

    public Integer getAnswer_object_type() {
        return answer_object_type;
    }

    public void setAnswer_object_type(Integer answer_object_type) {
        this.answer_object_type = answer_object_type;
    }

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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUser_answer_count() {
        return user_answer_count;
    }

    public void setUser_answer_count(Integer user_answer_count) {
        this.user_answer_count = user_answer_count;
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

    /**
     * The only camelCase field, so its accessors are getIndexNum and setIndexNum rather than
     * following the underscore pattern.
     */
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

    /**
     * Returns an int, so an unset value reads 0, while getExam_time returns null in that case.
     */
    public int getExam_time_minute() {
        return exam_time_minute;
    }

    public void setExam_time_minute(int exam_time_minute) {
        this.exam_time_minute = exam_time_minute;
    }

    public int getUser_commit_count() {
        return user_commit_count;
    }

    public void setUser_commit_count(int user_commit_count) {
        this.user_commit_count = user_commit_count;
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
}
