/*
 * Holds one test detail record as plain fields with getters and setters, and no method computes or
 * checks anything. Several related values are stored separately: question_count, total_score and
 * the String-held question_id_list and score_list are each set on their own. Keeping them in step
 * is up to the caller. Primitive int fields read 0 when unset, whereas updated_by and updated_date
 * are Object and read null.
 */
package com.zd.www.edu_app.bean;

public class EditTestDetail {

    private String purpose_id_list;
    private int question_type;
    private String chapter_id_list;
    private int degree;
    /**
     * question_id_list, like score_list, chapter_id_list, purpose_id_list and knowledge_list, is a
     * single String rather than a List. Splitting it into items happens outside this class.
     */
    private String question_id_list;
    private int area_id;
    private String created_by;
    private String score_list;
    private int question_count;
    private String knowledge_list;
    private String name;
    private Object updated_by;
    /**
     * total_score is an int, so fractional totals cannot be held. It is not summed from
     * score_list.
     */
    private int total_score;
    private int id;
    private String created_date;
    /**
     * updated_date is typed Object while created_date is a String, so the two need different
     * handling when read.
     */
    private Object updated_date;
    private int strategy;
    private int test_id;

    public String getPurpose_id_list() {
        return purpose_id_list;
    }

    public void setPurpose_id_list(String purpose_id_list) {
        this.purpose_id_list = purpose_id_list;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getChapter_id_list() {
        return chapter_id_list;
    }

    public void setChapter_id_list(String chapter_id_list) {
        this.chapter_id_list = chapter_id_list;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getQuestion_id_list() {
        return question_id_list;
    }

    public void setQuestion_id_list(String question_id_list) {
        this.question_id_list = question_id_list;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getScore_list() {
        return score_list;
    }

    public void setScore_list(String score_list) {
        this.score_list = score_list;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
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

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }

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
}
