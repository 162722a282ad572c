/*
 * Holds one row of a questionnaire list: the questionnaire's id, title and date window, plus this
 * user's fill-in record with its own id, start and finish dates, time used and status. Every
 * accessor is a plain get or set.
 */
package com.zd.www.edu_app.bean;

//我的问卷列表返回数据对象
public class QuestionnaireList {

    /**
     * questionnaire_id and id are both plain ints defaulting to 0, so using one where the other is
     * meant looks up the wrong object without any error.
     */
    private int questionnaire_id;//问卷id
    /**
     * All dates are unparsed strings; comparing them for time order only works as text when every
     * value shares one zero-padded format.
     */
    private String questionnaire_start_date;//问卷开始录入日期
    private int use_time;//用时
    private int user_id;//当前填答人id
    private String questionnaire_end_date;//问卷结束录入日期
    private String answer_finish_date;//填答完成日期
    private int id;//填答记录id
    private String title;//问卷标题
    private String answer_start_date;//填答开始日期
    /**
     * status and status_text are set separately, so a caller that changes status must update
     * status_text too; nothing here maps a code to its text or rejects codes outside 0 to 3.
     */
    private int status;//问卷填答状态 0：未开始，1：进行中，2：已结束，3：已提交答卷
    private String status_text;//问卷填答状态 0：未开始，1：进行中，2：已结束，3：已提交答卷
    /**
     * can_input is stored on its own and is not worked out from status or the dates, so it can
     * read true even when status is 3.
     */
    private boolean can_input;//问卷是否可以填答
    private int indexNum;//本地使用的问卷索引index

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public boolean isCan_input() {
        return can_input;
    }

    public void setCan_input(boolean can_input) {
        this.can_input = can_input;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getQuestionnaire_id() {
        return questionnaire_id;
    }

    public void setQuestionnaire_id(int questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
    }

    public String getQuestionnaire_start_date() {
        return questionnaire_start_date;
    }

    public void setQuestionnaire_start_date(String questionnaire_start_date) {
        this.questionnaire_start_date = questionnaire_start_date;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getQuestionnaire_end_date() {
        return questionnaire_end_date;
    }

    public void setQuestionnaire_end_date(String questionnaire_end_date) {
        this.questionnaire_end_date = questionnaire_end_date;
    }

    public String getAnswer_finish_date() {
        return answer_finish_date;
    }

    public void setAnswer_finish_date(String answer_finish_date) {
        this.answer_finish_date = answer_finish_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer_start_date() {
        return answer_start_date;
    }

    public void setAnswer_start_date(String answer_start_date) {
        this.answer_start_date = answer_start_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
