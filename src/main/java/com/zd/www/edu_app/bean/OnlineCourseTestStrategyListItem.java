/*
 * Carries one list entry of fifteen values as private fields with paired getters and setters and
 * no behaviour beyond storing and returning them. The values whose names end in _list are each
 * held as a single String, so any splitting into items is left to the caller. Unset int fields
 * read 0 and unset String fields read null.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseTestStrategyListItem {

    private int area_id;
    /**
     * Stored as one String rather than a collection. An empty string and null are different states
     * here, and this class treats neither specially.
     */
    private String  chapter_id_list;
    private String  created_by;
    private String  created_date;
    private int  degree;
    private int  id;
    private String  knowledge_list;
    private String  name;
    private String  purpose_id_list;
    /**
     * question_count, score_list and total_score are stored independently. Nothing checks that the
     * scores add up to total_score or that their number matches question_count.
     */
    private int question_count;
    private int question_type;
    private String  score_list;
    private int  strategy;
    /**
     * A bare int; no link to any test object is checked. A value of 0 means either unset or a
     * stored zero.
     */
    private int  test_id;
    private int  total_score;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getChapter_id_list() {
        return chapter_id_list;
    }

    public void setChapter_id_list(String chapter_id_list) {
        this.chapter_id_list = chapter_id_list;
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

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKnowledge_list() {
        return knowledge_list;
    }

    public void setKnowledge_list(String knowledge_list) {
        this.knowledge_list = knowledge_list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurpose_id_list() {
        return purpose_id_list;
    }

    public void setPurpose_id_list(String purpose_id_list) {
        this.purpose_id_list = purpose_id_list;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getScore_list() {
        return score_list;
    }

    public void setScore_list(String score_list) {
        this.score_list = score_list;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getTest_id() {
        return test_id;
    }

    public void setTest_id(int test_id) {
        this.test_id = test_id;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
