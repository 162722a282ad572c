/*
 * Carries the data for one homework entry in a list. Besides the homework fields, it holds class
 * and term details, image and attachment references, and display strings such as commitStatusStr,
 * commitProcess, checkProcess and homework_type_str, kept beside the numbers they describe. Every
 * accessor only stores or returns a field, and nothing here derives the strings from the counts.
 * Whoever fills the object must set both and keep them in step. Fields are declared in several
 * places between the accessors, which Java allows. Unlike Homework, question_test_id and
 * homework_type are primitive ints here, so an unset value reads as 0 rather than null.
 */
package com.zd.www.edu_app.bean;

public class HomeworkListItem {
    private int class_id;//班级id
    private String class_name;
    private int class_type;
    private int grade_id;
    /**
     * Only stored; no code here sets it from a position in any list.
     */
    private int indexNum;
    private int school_year;
    private int school_term;
    private String image_name;
    private String image_url;
    private String attachment_name;
    private String attachment_url;
    private String answer_template;
    private boolean canAnswer;
    private boolean replenish;//是否补交作业
    private boolean canDel;
    private boolean allow_reply;
    private int area_id;
    private int commitCount;
    private int unCommitCount;
    private int checkedCount;
    private int uncheckedCount;
    private int commitStatus;
    private boolean checked;
    /**
     * Text kept alongside the int commitStatus; setting one never updates the other.
     */
    private String commitStatusStr;

    public String getCommitProcess() {
        return commitProcess;
    }

    public void setCommitProcess(String commitProcess) {
        this.commitProcess = commitProcess;
    }

    /**
     * Free text not computed from commitCount or unCommitCount; for example, with commitCount 3
     * and unCommitCount 2 it stays null until a caller sets it.
     */
    private String commitProcess;

    public String getCheckProcess() {
        return checkProcess;
    }

    public void setCheckProcess(String checkProcess) {
        this.checkProcess = checkProcess;
    }

    /**
     * Likewise independent of checkedCount and uncheckedCount, and null until set.
     */
    private String checkProcess;

    public String getHomework_type_str() {
        return homework_type_str;
    }

    public void setHomework_type_str(String homework_type_str) {
        this.homework_type_str = homework_type_str;
    }

    /**
     * Display text for homework_type; changing the int through setHomework_type leaves this string
     * as it was.
     */
    private String homework_type_str;

    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCommitStatusStr() {
        return commitStatusStr;
    }

    public void setCommitStatusStr(String commitStatusStr) {
        this.commitStatusStr = commitStatusStr;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    /**
     * Takes a String, but getAnswer_template returns the same value typed as Object.
     */
    public void setAnswer_template(String answer_template) {
        this.answer_template = answer_template;
    }

    /**
     * updated_by and updated_date have String setters but Object getters, so callers must cast or
     * call toString on what they read back.
     */
    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * Declared after the setters that use them; field order has no effect on behaviour.
     */
    private String updated_by;
    private String updated_date;


    public boolean isCanAnswer() {
        return canAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    private String teacher_name;
    private int teacher_id;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    /**
     * Pairs with setAttachment_name above; the getter and setter for a field sit apart in this
     * class.
     */
    public String getAttachment_name() {
        return attachment_name;
    }

    /**
     * Raw date string with no format check, like expire_date and created_date.
     */
    private String begin_date;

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

    public int getCommitCount() {
        return commitCount;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getUnCommitCount() {
        return unCommitCount;
    }

    public void setUnCommitCount(int unCommitCount) {
        this.unCommitCount = unCommitCount;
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

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getQuestion_test_id() {
        return question_test_id;
    }

    public void setQuestion_test_id(int question_test_id) {
        this.question_test_id = question_test_id;
    }

    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    private int id;

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    /**
     * A single String; nothing here splits it into separate ids.
     */
    public String getBatch_id_list() {
        return batch_id_list;
    }

    public void setBatch_id_list(String batch_id_list) {
        this.batch_id_list = batch_id_list;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    private String course_name;

    public String getAttachment_url() {
        return attachment_url;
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

    public int getUncheckedCount() {
        return uncheckedCount;
    }

    public void setUncheckedCount(int uncheckedCount) {
        this.uncheckedCount = uncheckedCount;
    }

    /**
     * Set on its own and not derived from commitCount plus unCommitCount.
     */
    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    /**
     * The field is a String, so the value is always a String or null, and a cast to String cannot
     * fail.
     */
    public Object getAnswer_template() {
        return answer_template;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * Same Object-typed return as getUpdated_by; the stored value is a String or null.
     */
    public Object getUpdated_date() {
        return updated_date;
    }

    private String created_by;
    private String created_date;
    private String question_test_name;

    /**
     * Primitive int, so a value copied from Homework's Integer homework_type must be checked for
     * null before unboxing.
     */
    private int homework_type;
    private String expire_date;
    private String batch_id_list;
    private int userCount;
    private int question_test_id;
    private int course_id;

    public boolean isReplenish() {
        return replenish;
    }

    public void setReplenish(boolean replenish) {
        this.replenish = replenish;
    }
}
