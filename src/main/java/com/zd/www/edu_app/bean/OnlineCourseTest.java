/*
 * Describes one online course test: identity and ownership, belonging and mapping codes, linked
 * online classes, scores, timing, flags for publishing, locking, sharing, templates and automatic
 * marking, and answer-side state such as canAnswer, userCommit and answerId. Fields and accessors
 * are interleaved and hold no logic, so every flag and score is stored exactly as set. Several
 * wrapper-typed fields (Boolean, Double, Integer, Object) read null when unset, unlike their
 * primitive neighbours, which read false or 0.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTest {
    private  int id;
    private  int source_id;
    private  int area_id;
    /**
     * Separate from total_score; both are ints and nothing here keeps them equal.
     */
    private int  real_total_score;
    /**
     * Unlike the other fields this one has package access, so classes in the same package can read
     * or write it without going through the accessors.
     */
    int belong_type;
    /**
     * Display text for belong_type, set separately; changing the code does not refresh it.
     */
    private String belong_type_str;
    /**
     * A second type and id pair kept apart from belong_type and source_id; nothing here relates
     * the two.
     */
    private int mapping_belong_type;
    private int mapping_id;
    private int add_id;
    private String created_by;
    private Object updated_by;

    private String add_name;
    private String test_name;
    private String created_date;
    private Object updated_date;

    public int getReal_total_score() {
        return real_total_score;
    }

    public void setReal_total_score(int real_total_score) {
        this.real_total_score = real_total_score;
    }

    /**
     * Same field as isAuto_exm below; both return the Boolean wrapper, so unboxing a null value
     * into boolean throws NullPointerException.
     */
    public Boolean getAuto_exm() {
        return auto_exm;
    }

    public String getBelong_type_str() {
        return belong_type_str;
    }

    public void setBelong_type_str(String belong_type_str) {
        this.belong_type_str = belong_type_str;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getMapping_belong_type() {
        return mapping_belong_type;
    }

    public void setMapping_belong_type(int mapping_belong_type) {
        this.mapping_belong_type = mapping_belong_type;
    }

    public String getOnline_class_names() {
        return online_class_names;
    }

    public void setOnline_class_names(String online_class_names) {
        this.online_class_names = online_class_names;
    }

    /**
     * Names kept apart from online_class_ids; updating one does not change the other, and no
     * separator format is enforced here.
     */
    private String online_class_names;

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    /**
     * Integer, so a missing answer id reads null rather than 0.
     */
    private Integer answerId;

    public boolean isUserCommit() {
        return userCommit;
    }

    public void setUserCommit(boolean userCommit) {
        this.userCommit = userCommit;
    }

    private boolean userCommit;//学生是否已经提交过作业

    public String getObject_list() {
        return object_list;
    }

    public void setObject_list(String object_list) {
        this.object_list = object_list;
    }

    /**
     * Stored as one String; this class does not parse it.
     */
    private String object_list;
    /**
     * exam_time, total_score and click_count are primitive ints and read 0 until set.
     */
    private int exam_time;

    private int total_score;

    private int click_count;


    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public Object getRel_task_plan_id() {
        return rel_task_plan_id;
    }

    public void setRel_task_plan_id(Object rel_task_plan_id) {
        this.rel_task_plan_id = rel_task_plan_id;
    }

    /**
     * Typed Object, so callers must check the runtime type before casting; unset it is null.
     */
    private Object rel_task_plan_id;


    private String open_date;
    private boolean as_template;
    private int course_id;
    private String course_name;

    /**
     * Double wrappers: either score may be null, so comparing or unboxing them needs a null check;
     * no rule here keeps pass_score at or below perfect_score.
     */
    private Double perfect_score;

    private Double pass_score;

    public boolean isCanAnswer() {
        return canAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    /**
     * canAnswer and published are primitives that default to false, separate from the nullable
     * publish_test flag further down.
     */
    private boolean canAnswer;

    private boolean published;

    /**
     * Reads the same field as getAuto_exm, so a setAuto_exm call is seen by both.
     */
    public Boolean isAuto_exm() {
        return auto_exm;
    }


    public  void setAuto_exm(Boolean auto_exm) {
        this.auto_exm = auto_exm;
    }

    private Boolean auto_exm;//是否自动阅卷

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

    public Boolean isSend_down_test() {
        return send_down_test;
    }

    public void setSend_down_test(Boolean send_down_test) {
        this.send_down_test = send_down_test;
    }

    /**
     * Boolean wrapper: null means never set and is distinct from false, so a check such as
     * Boolean.TRUE.equals(send_down_test) treats null as false without throwing.
     */
    private Boolean send_down_test;


    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean isShare_test() {
        return share_test;
    }

    public void setShare_test(Boolean share_test) {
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

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public Double getPass_score() {
        return pass_score;
    }

    public void setPass_score(Double pass_score) {
        this.pass_score = pass_score;
    }

    public Boolean isPublish_test() {
        return publish_test;
    }

    public void setPublish_test(Boolean publish_test) {
        this.publish_test = publish_test;
    }

    public Double getPerfect_score() {
        return perfect_score;
    }

    public void setPerfect_score(Double perfect_score) {
        this.perfect_score = perfect_score;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public Boolean isLock_test() {
        return lock_test;
    }

    public void setLock_test(Boolean lock_test) {
        this.lock_test = lock_test;
    }

    /**
     * Three nullable flags declared late; lock_test, share_test and publish_test default to null,
     * not false.
     */
    private Boolean lock_test;
    private Boolean share_test;
    private  Boolean publish_test;

    public int getMapping_id() {
        return mapping_id;
    }

    public void setMapping_id(int mapping_id) {
        this.mapping_id = mapping_id;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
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

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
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

    public String getOnline_class_ids() {
        return online_class_ids;
    }

    public void setOnline_class_ids(String online_class_ids) {
        this.online_class_ids = online_class_ids;
    }

    /**
     * Stored as one String; this class neither splits it nor checks it against online_class_names.
     */
    private String online_class_ids;

    public int getExam_time() {
        return exam_time;
    }

    public void setExam_time(int exam_time) {
        this.exam_time = exam_time;
    }

    public int getAnswer_object_type() {
        return answer_object_type;
    }

    public void setAnswer_object_type(int answer_object_type) {
        this.answer_object_type = answer_object_type;
    }

    /**
     * Type code kept as an int with no range check; unset it reads 0.
     */
    private int answer_object_type;


}
