/*
 * Holds one homework assignment of an online course, with per-user answer state, as plain data.
 * Each accessor stores or returns its field unchanged, with no validation and no derived values.
 * Some facts appear twice in different forms, such as homework_type with homeworkTypeStr and
 * commitStatus with commitStatusStr. Nothing here keeps each pair in step, so whoever fills the
 * object must set both halves.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseHomework {
    private String className;
    private int area_id;
    /**
     * begin_date and expire_date are raw strings; no parsing or date comparison happens in this
     * class.
     */
    private String begin_date;
    /**
     * allow_reply, checked, replenish, published, answered and canAnswer are primitive booleans,
     * so each reads as false until its setter runs.
     */
    private boolean allow_reply;
    private boolean checked;
    private String belong_type_str;
    private String content;
    private boolean replenish;//是否允许补交
    private String image_name;
    /**
     * online_class_ids and online_class_names are single strings, not lists; this class never
     * splits or counts them, so their layout is whatever the setter received.
     */
    private String online_class_ids;
    /**
     * Boxed, so "no linked test" reads as null rather than 0, and unboxing it while null throws
     * NullPointerException.
     */
    private Integer question_test_id;
    /**
     * Boxed and nullable, whereas homeworkAnswerId below is an int that reads as 0 when unset; the
     * two ids are separate fields, and setting one does not change the other.
     */
    private Integer answerId;//question_test_id  有值就有答案
    private int online_course_id;
    private int id;
    private boolean answered;
    private String image_url;
    private String question_test_name;
    private String attachment_name;

    private boolean published;

    private int homeworkAnswerId; //作业答案id
    private int commitStatus;
    private String created_by;
    private String attachment_url;
    private int homework_type;
    private String expire_date;

    public String getBelong_type_str() {
        return belong_type_str;
    }

    public void setBelong_type_str(String belong_type_str) {
        this.belong_type_str = belong_type_str;
    }

    public String getOnline_class_names() {
        return online_class_names;
    }

    public void setOnline_class_names(String online_class_names) {
        this.online_class_names = online_class_names;
    }

    private String online_class_names;


    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }


    /**
     * teacher_name and teacher_id are set independently; nothing checks that the name belongs to
     * the id.
     */
    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    private String teacher_name;

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    private int teacher_id;

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public boolean isAllow_reply() {
        return allow_reply;
    }

    public void setAllow_reply(boolean allow_reply) {
        this.allow_reply = allow_reply;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    private String updated_by;
    private String created_date;
    private String updated_date;
    private String commitStatusStr;
    private String homeworkTypeStr;
    /**
     * Independent of answered and allow_reply; no method here derives it from them.
     */
    private boolean canAnswer;

    public boolean isCanAnswer() {
        return canAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getHomeworkTypeStr() {
        return homeworkTypeStr;
    }

    public void setHomeworkTypeStr(String homeworkTypeStr) {
        this.homeworkTypeStr = homeworkTypeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getOnline_class_ids() {
        return online_class_ids;
    }

    public void setOnline_class_ids(String online_class_ids) {
        this.online_class_ids = online_class_ids;
    }

    public Integer getQuestion_test_id() {
        return question_test_id;
    }

    public void setQuestion_test_id(Integer question_test_id) {
        this.question_test_id = question_test_id;
    }

    public int getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(int online_course_id) {
        this.online_course_id = online_course_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getQuestion_test_name() {
        return question_test_name;
    }

    public void setQuestion_test_name(String question_test_name) {
        this.question_test_name = question_test_name;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public int getHomeworkAnswerId() {
        return homeworkAnswerId;
    }

    public void setHomeworkAnswerId(int homeworkAnswerId) {
        this.homeworkAnswerId = homeworkAnswerId;
    }

    /**
     * Returns only the numeric code; getCommitStatusStr returns whatever string was set, not one
     * computed from this value.
     */
    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public int getHomework_type() {
        return homework_type;
    }

    public void setHomework_type(int homework_type) {
        this.homework_type = homework_type;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public Object getAnswer_template() {
        return answer_template;
    }

    public void setAnswer_template(Object answer_template) {
        this.answer_template = answer_template;
    }

    /**
     * Typed Object, so any value or null is stored unchecked; callers must test its runtime type
     * before casting.
     */
    private Object answer_template;

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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

    public String getCommitStatusStr() {
        return commitStatusStr;
    }

    public void setCommitStatusStr(String commitStatusStr) {
        this.commitStatusStr = commitStatusStr;
    }

    public boolean isReplenish() {
        return replenish;
    }

    public void setReplenish(boolean replenish) {
        this.replenish = replenish;
    }
}
