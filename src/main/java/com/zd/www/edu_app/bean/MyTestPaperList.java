/*
 * Holds one submitted test record as plain data. Most number fields are boxed Integer, so a value
 * missing from the source stays null rather than becoming 0. Getters and setters pass values
 * through unchanged, and nothing here computes scores, times or dates.
 */
package com.zd.www.edu_app.bean;

public class MyTestPaperList {

    /**
     * Boxed, so it may be null. Unboxing a null Integer into an int, as in int n = getIndexNum(),
     * throws NullPointerException, and the same holds for every Integer field below.
     */
    private Integer indexNum;
    private String add_date;
    private String user_name;
    /**
     * Kept as one unparsed String; nothing here splits it or reads inside it.
     */
    private String answer_detail;
    private Integer area_id;
    private String commit_date;
    private Integer id;
    /**
     * The reviwers_ fields keep this exact spelling. A name-based JSON mapper matches keys by
     * these names, so renaming a field changes which key fills it.
     */
    private String reviwers_date;
    private Integer reviwers_id;
    private String reviwers_name;
    private String teacher_comment;
    private Integer test_id;
    private String test_name;
    /**
     * total_score and test_total_score are two separate values, both set from outside. Neither is
     * derived from the other here, so each must be supplied.
     */
    private Integer total_score;
    private Integer total_second;
    private Integer user_id;
    private Integer user_type;
    private Integer test_total_score;
    /**
     * The only primitive besides the Strings: it cannot be null and reads false until set.
     */
    private boolean commit_test;

    public Integer getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(Integer indexNum) {
        this.indexNum = indexNum;
    }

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

    public Integer getTest_total_score() {
        return test_total_score;
    }

    public void setTest_total_score(Integer test_total_score) {
        this.test_total_score = test_total_score;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public Integer getTest_id() {
        return test_id;
    }

    public void setTest_id(Integer test_id) {
        this.test_id = test_id;
    }

    public String getCommit_date() {
        return commit_date;
    }

    public void setCommit_date(String commit_date) {
        this.commit_date = commit_date;
    }

    public String getReviwers_name() {
        return reviwers_name;
    }

    public void setReviwers_name(String reviwers_name) {
        this.reviwers_name = reviwers_name;
    }

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    public String getReviwers_date() {
        return reviwers_date;
    }

    public void setReviwers_date(String reviwers_date) {
        this.reviwers_date = reviwers_date;
    }

    public Integer getReviwers_id() {
        return reviwers_id;
    }

    public void setReviwers_id(Integer reviwers_id) {
        this.reviwers_id = reviwers_id;
    }

    public Integer getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Integer total_score) {
        this.total_score = total_score;
    }
}
