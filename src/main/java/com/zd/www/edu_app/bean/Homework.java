/*
 * Holds one homework record as plain fields, each with a getter and setter and no logic of its
 * own: every getter returns the stored value unchanged and every setter overwrites it.
 * Identifiers, names, dates and group values are kept as strings or ints exactly as given, with no
 * parsing or validation. The int and boolean fields start at 0 and false. question_test_id and
 * homework_type are Integer and stay null until set, so unboxing them into an int before that
 * throws a NullPointerException.
 */
package com.zd.www.edu_app.bean;

public class Homework {
    private String class_name;
    /**
     * Boxed Integer, so it can hold null where a primitive could not; getQuestion_test_id hands
     * that null back as is.
     */
    private Integer question_test_id;
    private String question_test_name;
    /**
     * Also boxed, unlike the int homework_type in HomeworkListItem, so copying between the two
     * needs a null check first.
     */
    private Integer homework_type;
    private boolean checked;//是否批阅完
    private boolean answered;
    /**
     * A String here, while id is an int, so the two identifiers cannot be compared or swapped
     * without conversion.
     */
    private String homeworkAnswerId;
    private boolean canAnswer;
    /**
     * Any int is accepted and none is checked; the meaning of each value lives with whoever sets
     * it.
     */
    private int commitStatus;
    private boolean recommend;
    /**
     * checkedCount and uncheckedCount are stored independently, and nothing here keeps them
     * consistent with commitCount.
     */
    private int checkedCount;
    private int uncheckedCount;
    private boolean canDel;
    private boolean allow_reply;
    private int area_id;
    private int commentCount;
    /**
     * commitCount and unCommitCount are set separately; their sum is not enforced to match any
     * class size.
     */
    private int commitCount;
    private String content;
    private int course_id;
    private String course_name;
    private String created_by;
    /**
     * Dates are held as raw strings with no format enforced, so ordering or comparing created_date
     * and expire_date needs parsing by the caller.
     */
    private String created_date;
    private String expire_date;
    /**
     * Kept as a String even though id and course_id are ints.
     */
    private String groups_id;
    /**
     * Defaults to 0 when never set, so 0 cannot tell an unset record from a real id of 0.
     */
    private int id;
    private boolean replenish;
    private int teacher_id;
    private String teacher_name;
    private int unCommitCount;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Integer getQuestion_test_id() {
        return question_test_id;
    }

    public void setQuestion_test_id(Integer question_test_id) {
        this.question_test_id = question_test_id;
    }

    public String getQuestion_test_name() {
        return question_test_name;
    }

    public void setQuestion_test_name(String question_test_name) {
        this.question_test_name = question_test_name;
    }

    /**
     * May return null, because the field is never given a default.
     */
    public Integer getHomework_type() {
        return homework_type;
    }

    public void setHomework_type(Integer homework_type) {
        this.homework_type = homework_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getHomeworkAnswerId() {
        return homeworkAnswerId;
    }

    public void setHomeworkAnswerId(String homeworkAnswerId) {
        this.homeworkAnswerId = homeworkAnswerId;
    }

    public boolean isCanAnswer() {
        return canAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public int getUncheckedCount() {
        return uncheckedCount;
    }

    public void setUncheckedCount(int uncheckedCount) {
        this.uncheckedCount = uncheckedCount;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public boolean isAllow_reply() {
        return allow_reply;
    }

    public void setAllow_reply(boolean allow_reply) {
        this.allow_reply = allow_reply;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommitCount() {
        return commitCount;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getGroups_id() {
        return groups_id;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isReplenish() {
        return replenish;
    }

    public void setReplenish(boolean replenish) {
        this.replenish = replenish;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getUnCommitCount() {
        return unCommitCount;
    }

    public void setUnCommitCount(int unCommitCount) {
        this.unCommitCount = unCommitCount;
    }
}
