/*
 * Holds one submitted answer to a homework or test as plain fields with accessors and no logic.
 * Fields prefixed test_ and check_ sit beside the plain content, image and attachment fields, and
 * each group is stored and returned separately. Nested data is reached by reference through the
 * HomeworkOrTestContent in homework, two lists of AnswerTemplate, and a list of TextValue1.
 * Setters store the reference they are given and getters return that same reference, so a change
 * made through either side is seen by the other. Primitive fields default to 0 or false, while
 * question_test_id, total_score, every String, every list and the nested homework stay null until
 * set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HomeworkOrTestAnswerContent {
    private String groups_id;
    private int area_id;
    /**
     * Any int is accepted; no values are checked here.
     */
    private int commit_status;
    private String created_by;
    private String created_date;
    private String attachment_name;
    private String attachment_url;
    private String content;
    private String picture_path;
    private String image_url;
    private String image_name;
    private String checked_note;
    /**
     * checked and recommend both default to false until set.
     */
    private boolean checked;
    private boolean recommend;
    private int student_id;
    /**
     * A String, while student_id and homework_id are ints, so an answer id cannot be passed where
     * an int id is expected without conversion.
     */
    private String id;
    private String student_name;
    /**
     * homework_id and online_homework_id are separate ints, and nothing keeps them equal.
     */
    private int homework_id;
    private String add_date;
    /**
     * Primitive int that reads 0 when unset, unlike the boxed question_test_id, which reads null.
     */
    private int question_test_answer_id;
    private String test_image_url;
    private String test_image_name;
    private String test_attachment_name;
    private String test_attachment_url;
    private String test_content;
    private String check_image_url;
    private String check_image_name;

    public int getOnline_homework_id() {
        return online_homework_id;
    }

    public void setOnline_homework_id(int online_homework_id) {
        this.online_homework_id = online_homework_id;
    }

    /**
     * Declared between accessors, which Java allows; it is separate from homework_id.
     */
    private int online_homework_id;



    public List<AnswerTemplate> getAnswerTemplateVoList() {
        return answerTemplateVoList;
    }

    public void setAnswerTemplateVoList(List<AnswerTemplate> answerTemplateVoList) {
        this.answerTemplateVoList = answerTemplateVoList;
    }

    /**
     * answerTemplateVoList and answerVoList hold the same element type but are separate lists, and
     * each is null until its setter is called.
     */
    private List<AnswerTemplate> answerTemplateVoList;


    public HomeworkOrTestContent getHomework() {
        return homework;
    }

    public void setHomework(HomeworkOrTestContent homework) {
        this.homework = homework;
    }

    /**
     * Nested content object, stored by reference; it is null until setHomework is called.
     */
    private HomeworkOrTestContent homework;


    public String getCheck_image_name() {
        return check_image_name;
    }

    public void setCheck_image_name(String check_image_name) {
        this.check_image_name = check_image_name;
    }

    public String getCheck_image_url() {
        return check_image_url;
    }

    public void setCheck_image_url(String check_image_url) {
        this.check_image_url = check_image_url;
    }

    /**
     * A plain int that reads 0 unless set; nothing here counts it down or changes it over time.
     */
    private int countDownNum;


    public int getCountDownNum() {
        return countDownNum;
    }

    public void setCountDownNum(int countDownNum) {
        this.countDownNum = countDownNum;
    }

    public String getTest_content() {
        return test_content;
    }

    public void setTest_content(String test_content) {
        this.test_content = test_content;
    }

    public String getTest_image_name() {
        return test_image_name;
    }

    public void setTest_image_name(String test_image_name) {
        this.test_image_name = test_image_name;
    }

    public String getTest_image_url() {
        return test_image_url;
    }

    public void setTest_image_url(String test_image_url) {
        this.test_image_url = test_image_url;
    }

    public String getTest_attachment_name() {
        return test_attachment_name;
    }

    public void setTest_attachment_name(String test_attachment_name) {
        this.test_attachment_name = test_attachment_name;
    }

    public String getTest_attachment_url() {
        return test_attachment_url;
    }

    public void setTest_attachment_url(String test_attachment_url) {
        this.test_attachment_url = test_attachment_url;
    }

    public int getQuestion_test_answer_id() {
        return question_test_answer_id;
    }

    public void setQuestion_test_answer_id(int question_test_answer_id) {
        this.question_test_answer_id = question_test_answer_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public List<TextValue1> getTemplateTypeEnum() {
        return templateTypeEnum;
    }

    public void setTemplateTypeEnum(List<TextValue1> templateTypeEnum) {
        this.templateTypeEnum = templateTypeEnum;
    }

    /**
     * A List despite the name, null until set, and returned as the same reference that was passed
     * in.
     */
    private List<TextValue1> templateTypeEnum;

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public boolean isCan_answer() {
        return can_answer;
    }

    public void setCan_answer(boolean can_answer) {
        this.can_answer = can_answer;
    }

    /**
     * Defaults to false, so an answer whose flag was never set reads as not answerable.
     */
    private boolean can_answer;


    public Integer getQuestion_test_id() {
        return question_test_id;
    }

    public void setQuestion_test_id(Integer question_test_id) {
        this.question_test_id = question_test_id;
    }

    /**
     * Boxed, so null can stand for no linked test; unboxing it into an int while null throws a
     * NullPointerException.
     */
    private Integer question_test_id;

    public String getQuestion_test_name() {
        return question_test_name;
    }

    public void setQuestion_test_name(String question_test_name) {
        this.question_test_name = question_test_name;
    }

    private String question_test_name;


    public Float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Float total_score) {
        this.total_score = total_score;
    }

    /**
     * Boxed Float, so it stays null until set; unboxing it into a float before then throws a
     * NullPointerException.
     */
    private Float total_score;

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }


    public List<AnswerTemplate> getAnswerVoList() {
        return answerVoList;
    }

    public void setAnswerVoList(List<AnswerTemplate> answerVoList) {
        this.answerVoList = answerVoList;
    }

    private List<AnswerTemplate> answerVoList;

    public String getChecked_note() {
        return checked_note;
    }

    public void setChecked_note(String checked_note) {
        this.checked_note = checked_note;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCommit_status() {
        return commit_status;
    }

    public void setCommit_status(int commit_status) {
        this.commit_status = commit_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getGroups_id() {
        return groups_id;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
