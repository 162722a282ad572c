/*
 * Carries everything about one homework or test item as flat fields: its text, attachments and
 * images, dates as strings, course, grade and class details, and answer templates. It also holds
 * button text and type, countdown settings, and state flags such as answered, canAnswer and
 * replenish. Values are stored exactly as set. Dates stay as text, and class ids and names stay as
 * single strings. Nothing checks that related fields agree. Primitive fields read 0 or false when
 * unset, while boxed fields read null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HomeworkOrTestContent {
    private boolean allow_reply;
    /**
     * A single string held beside answerTemplateVoList; the two are set separately, and nothing
     * keeps them in step.
     */
    private String answerTemplate;
    private List<AnswerTemplate> answerTemplateVoList;
    private boolean answered;
    /**
     * Attachments appear both as this list and as the single attachment_name and attachment_url
     * pair; each is set independently.
     */
    private List<AttachmentListBean> attachmentList;
    private String attachment_name;
    private String attachment_url;
    private String begin_date;
    private String btnText;
    private String btnTitle;
    /**
     * Boxed, so a missing button type is null; unboxing it into an int or switching on it then
     * throws a NullPointerException.
     */
    private Integer btnType;
    private boolean canAnswer;
    /**
     * Class ids and class names are each one string, not a list. Nothing splits them or checks
     * that they have the same number of parts.
     */
    private String class_id_list;
    private String class_name_list;
    /**
     * The only Boolean wrapper among the flags, so it can be null. Testing it with
     * Boolean.TRUE.equals(getCommit_test()) avoids the NullPointerException that unboxing would
     * throw.
     */
    private Boolean commit_test;
    private String commit_text;
    private String content;
    private boolean continuous_number;
    private String correcting_end_date;
    private boolean countDown;
    /**
     * Independent of countDown; it reads 0 when unset, even if countDown is true.
     */
    private int countDownNum;
    private int course_id;
    private String course_name;
    private String created_by;
    private String created_date;
    /**
     * begin_date, end_date, expire_date, correcting_end_date and results_publish_date are raw
     * strings. Ordering or comparing them correctly needs parsing unless every value uses one
     * sortable format.
     */
    private String end_date;
    private String expire_date;
    private int grade_id;
    private String grade_name;
    /**
     * A String, while testAnswerId is a boxed Integer, so the two answer ids differ in type and in
     * how a missing value shows.
     */
    private String homeworkAnswerId;
    /**
     * Boxed, so null when unset, while test_type is a primitive int that reads 0 instead.
     */
    private Integer homework_type;
    /**
     * A primitive, so an item whose id was never set reads 0.
     */
    private int id;
    /**
     * Images arrive as this list and also as the separate image_url and picture_path strings, all
     * set independently.
     */
    private List<ImageListBean> imageList;
    private String image_url;
    /**
     * A second pair of single strings for online classes, stored apart from class_id_list and
     * class_name_list.
     */
    private String online_class_ids;
    private String online_class_names;
    private String picture_path;
    private boolean publish_test;
    private String publish_test_text;
    /**
     * Boxed, so null when unset; question_test_name is set on its own and may be null
     * independently.
     */
    private Integer question_test_id;
    private String question_test_name;
    private boolean replenish;
    private String results_publish_date;
    private int teacher_id;
    private Integer testAnswerId;
    private int test_type;

    public boolean isAllow_reply() {
        return allow_reply;
    }

    public void setAllow_reply(boolean allow_reply) {
        this.allow_reply = allow_reply;
    }

    public String getAnswerTemplate() {
        return answerTemplate;
    }

    public void setAnswerTemplate(String answerTemplate) {
        this.answerTemplate = answerTemplate;
    }

    public List<AnswerTemplate> getAnswerTemplateVoList() {
        return answerTemplateVoList;
    }

    public void setAnswerTemplateVoList(List<AnswerTemplate> answerTemplateVoList) {
        this.answerTemplateVoList = answerTemplateVoList;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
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

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public Integer getBtnType() {
        return btnType;
    }

    public void setBtnType(Integer btnType) {
        this.btnType = btnType;
    }

    public boolean isCanAnswer() {
        return canAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        this.canAnswer = canAnswer;
    }

    public String getClass_id_list() {
        return class_id_list;
    }

    public void setClass_id_list(String class_id_list) {
        this.class_id_list = class_id_list;
    }

    public String getClass_name_list() {
        return class_name_list;
    }

    public void setClass_name_list(String class_name_list) {
        this.class_name_list = class_name_list;
    }

    public Boolean getCommit_test() {
        return commit_test;
    }

    public void setCommit_test(Boolean commit_test) {
        this.commit_test = commit_test;
    }

    public String getCommit_text() {
        return commit_text;
    }

    public void setCommit_text(String commit_text) {
        this.commit_text = commit_text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isContinuous_number() {
        return continuous_number;
    }

    public void setContinuous_number(boolean continuous_number) {
        this.continuous_number = continuous_number;
    }

    public String getCorrecting_end_date() {
        return correcting_end_date;
    }

    public void setCorrecting_end_date(String correcting_end_date) {
        this.correcting_end_date = correcting_end_date;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public int getCountDownNum() {
        return countDownNum;
    }

    public void setCountDownNum(int countDownNum) {
        this.countDownNum = countDownNum;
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

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getHomeworkAnswerId() {
        return homeworkAnswerId;
    }

    public void setHomeworkAnswerId(String homeworkAnswerId) {
        this.homeworkAnswerId = homeworkAnswerId;
    }

    public Integer getHomework_type() {
        return homework_type;
    }

    public void setHomework_type(Integer homework_type) {
        this.homework_type = homework_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOnline_class_ids() {
        return online_class_ids;
    }

    public void setOnline_class_ids(String online_class_ids) {
        this.online_class_ids = online_class_ids;
    }

    public String getOnline_class_names() {
        return online_class_names;
    }

    public void setOnline_class_names(String online_class_names) {
        this.online_class_names = online_class_names;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public boolean isPublish_test() {
        return publish_test;
    }

    public void setPublish_test(boolean publish_test) {
        this.publish_test = publish_test;
    }

    public String getPublish_test_text() {
        return publish_test_text;
    }

    public void setPublish_test_text(String publish_test_text) {
        this.publish_test_text = publish_test_text;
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

    public boolean isReplenish() {
        return replenish;
    }

    public void setReplenish(boolean replenish) {
        this.replenish = replenish;
    }

    public String getResults_publish_date() {
        return results_publish_date;
    }

    public void setResults_publish_date(String results_publish_date) {
        this.results_publish_date = results_publish_date;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public Integer getTestAnswerId() {
        return testAnswerId;
    }

    public void setTestAnswerId(Integer testAnswerId) {
        this.testAnswerId = testAnswerId;
    }

    public int getTest_type() {
        return test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    /**
     * Pairs a display name with a file path; both strings are stored as given, with no check that
     * either is present.
     */
    public static class AttachmentListBean {
        private String fileName;
        private String filePath;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * Holds only a path, unlike AttachmentListBean, which also carries a file name.
     */
    public static class ImageListBean {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
