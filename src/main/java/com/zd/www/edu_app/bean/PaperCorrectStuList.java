/*
 * Holds one student's record for one test: who took it, their class and grade, the submitted
 * answer detail, timing, commit state, total score and reviewer information. The reviewer name and
 * date each exist under two spellings, reviewers_ and reviwers_, with a separate field and
 * accessor pair for each; the getReviewers_ getters combine the two, while the getReviwers_
 * getters return only their own field. All other accessors read or write their field directly with
 * no checks.
 */
package com.zd.www.edu_app.bean;

import com.zd.www.edu_app.utils.ValidateUtil;

/*实 体 类：考试列表 ： 学生所参加的一套试卷（一次考试）*/
public class PaperCorrectStuList {

    /**
     * add_date : 2018-04-21 11:54
     * answer_detail : 613,23|581,23|582,23|584,23|583,23
     * area_id : 37
     * commit_date : 2018-04-21 11:57
     * commit_test : true
     * has_reviwers : false
     * id : 9872
     * reviwers_date : null
     * reviwers_name : null
     * test_id : 809
     * total_second : 100
     * user_class_id : 12091
     * user_class_name : 高三2班
     * user_grade_id : 128
     * user_id : 24085
     * user_name : 学生01
     * user_type : 1
     * user_type_text : 学生
     */
    private String add_date;
    /**
     * Raw String as received; this class does not split it into per-question entries or validate
     * its layout.
     */
    private String answer_detail;
    private Integer area_id;
    private String commit_date;
    private boolean commit_test;
    private String has_reviwers;
    private Integer id;
    /**
     * Preferred source for getReviewers_date; when it is not valid per ValidateUtil, the
     * reviwers_date field below is read instead.
     */
    private String reviewers_date;
    private String reviewers_name;

    /**
     * Reached directly through getReviwers_date or, as a fallback, through getReviewers_date.
     */
    private String reviwers_date;
    private String reviwers_name;


    private Integer test_id;
    /**
     * Boxed, so it stays null until setTotal_score runs; the getter returns that null unchanged.
     */
    private Integer total_score;
    private Integer total_second;

    public String getReviwers_name() {
        return reviwers_name;
    }

    public void setReviwers_name(String reviwers_name) {
        this.reviwers_name = reviwers_name;
    }

    public String getReviwers_date() {
        return reviwers_date;
    }

    public void setReviwers_date(String reviwers_date) {
        this.reviwers_date = reviwers_date;
    }

    public Integer getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Integer total_score) {
        this.total_score = total_score;
    }

    //两种字段拼写都可能出现，优先取 reviewers_ 的值
    public String getReviewers_name() {
        // ValidateUtil.isStringValid decides which field wins: if it accepts reviewers_name that
        // value is returned, otherwise reviwers_name is returned as stored, which can still be
        // null when neither field was set.
        return ValidateUtil.isStringValid(reviewers_name)?reviewers_name:reviwers_name;
    }

    public void setReviewers_name(String reviewers_name) {
        this.reviewers_name = reviewers_name;
    }

    /**
     * Same fallback as getReviewers_name, applied to the date fields: reviewers_date when
     * ValidateUtil.isStringValid accepts it, otherwise reviwers_date.
     */
    public String getReviewers_date() {
        return ValidateUtil.isStringValid(reviewers_date)?reviewers_date:reviwers_date;
    }

    public void setReviewers_date(String reviewers_date) {
        this.reviewers_date = reviewers_date;
    }

    public String getUser_class_name() {
        return user_class_name;
    }

    public void setUser_class_name(String user_class_name) {
        this.user_class_name = user_class_name;
    }

    public String getUser_type_text() {
        return user_type_text;
    }

    public void setUser_type_text(String user_type_text) {
        this.user_type_text = user_type_text;
    }

    /**
     * Field declarations are spread among the accessors; their position has no effect, and every
     * field is still reached only through its getter and setter.
     */
    private String user_name;
    private String user_type_text;
    private String  user_class_name;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public boolean isCommit_test() {
        return commit_test;
    }

    public void setCommit_test(boolean commit_test) {
        this.commit_test = commit_test;
    }

    public String getAnswer_detail() {
        return answer_detail;
    }

    public void setAnswer_detail(String answer_detail) {
        this.answer_detail = answer_detail;
    }

    public Integer getTotal_second() {
        return total_second;
    }

    public void setTotal_second(Integer total_second) {
        this.total_second = total_second;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getUser_grade_id() {
        return user_grade_id;
    }

    public void setUser_grade_id(Integer user_grade_id) {
        this.user_grade_id = user_grade_id;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getHas_reviwers() {
        return has_reviwers;
    }

    public void setHas_reviwers(String has_reviwers) {
        this.has_reviwers = has_reviwers;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTest_id() {
        return test_id;
    }

    public void setTest_id(Integer test_id) {
        this.test_id = test_id;
    }

    public Integer getUser_class_id() {
        return user_class_id;
    }

    public void setUser_class_id(Integer user_class_id) {
        this.user_class_id = user_class_id;
    }

    public String getCommit_date() {
        return commit_date;
    }

    public void setCommit_date(String commit_date) {
        this.commit_date = commit_date;
    }

    /**
     * Boxed ids, so a record missing a grade, type, user or class keeps null here rather than 0.
     */
    private Integer user_grade_id;
    private Integer user_type;
    private Integer user_id;
    private Integer user_class_id;
}
