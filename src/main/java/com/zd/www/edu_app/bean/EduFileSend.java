/*
 * Carries one send record as a flat, mutable bean. Its parts are scalar fields for id, number,
 * title and body, a priority held both as a number and as display text, and receiver and
 * department selections held as paired id and name strings. It also has counters, three boolean
 * flags, separate main-file and attachment name/url pairs, and two lists of EduFileReceive and
 * EduFileMapping objects. Every setter only assigns and every getter only returns, so whoever
 * fills the bean must keep related fields such as send_priority and send_priority_text in step.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class EduFileSend {
    /**
     * Boxed Integer fields start as null rather than 0, so unboxing getId() or getSender_id() into
     * an int before they are set throws a NullPointerException.
     */
    private Integer id, sender_id;
    private String send_no, user_name, title,content;
    private Integer send_priority; //发送优先级
    private String send_priority_text;
    /**
     * These are single strings, not lists: the separator between several ids or names is whatever
     * the producer used, and nothing here checks that department_id_list and department_name_list
     * have matching entries.
     */
    private String receiver_name_list,department_id_list;
    private String send_date, department_name_list;
    /**
     * Both counts are boxed and set independently; either may be null, and nothing bounds
     * received_count by receiver_count.
     */
    private Integer receiver_count, received_count;
    /**
     * Primitive flags default to false, so a bean whose flags were never set reads as not
     * deletable, without feedback and without SMS.
     */
    private boolean canDel,need_feedback,send_sms;  //是否可以删除，是否需要反馈，是否需要短信进行发送
    private String receiver_id_list,sender_name,main_file_name,main_file_url;

    /**
     * The getters return these list references themselves and the setters keep the caller's list,
     * so changes through either side are shared; both are null until set.
     */
    private List<EduFileReceive>  receiveList;
    private List<EduFileMapping> fileList;

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    /**
     * Declared after its accessors, which Java permits; the attachment name and URL are separate
     * strings that nothing here keeps paired.
     */
    private String attachment_name;

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    private String attachment_url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSend_priority() {
        return send_priority;
    }

    public void setSend_priority(Integer send_priority) {
        this.send_priority = send_priority;
    }

    public String getSend_priority_text() {
        return send_priority_text;
    }

    public void setSend_priority_text(String send_priority_text) {
        this.send_priority_text = send_priority_text;
    }

    public String getReceiver_name_list() {
        return receiver_name_list;
    }

    public void setReceiver_name_list(String receiver_name_list) {
        this.receiver_name_list = receiver_name_list;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public Integer getReceiver_count() {
        return receiver_count;
    }

    public void setReceiver_count(Integer receiver_count) {
        this.receiver_count = receiver_count;
    }

    public Integer getReceived_count() {
        return received_count;
    }

    public void setReceived_count(Integer received_count) {
        this.received_count = received_count;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public String getReceiver_id_list() {
        return receiver_id_list;
    }

    public void setReceiver_id_list(String receiver_id_list) {
        this.receiver_id_list = receiver_id_list;
    }

    public String getDepartment_id_list() {
        return department_id_list;
    }

    public void setDepartment_id_list(String department_id_list) {
        this.department_id_list = department_id_list;
    }

    public String getDepartment_name_list() {
        return department_name_list;
    }

    public void setDepartment_name_list(String department_name_list) {
        this.department_name_list = department_name_list;
    }

    public boolean isNeed_feedback() {
        return need_feedback;
    }

    public void setNeed_feedback(boolean need_feedback) {
        this.need_feedback = need_feedback;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public Integer getSender_id() {
        return sender_id;
    }

    public void setSender_id(Integer sender_id) {
        this.sender_id = sender_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMain_file_name() {
        return main_file_name;
    }

    public void setMain_file_name(String main_file_name) {
        this.main_file_name = main_file_name;
    }

    public String getMain_file_url() {
        return main_file_url;
    }

    public void setMain_file_url(String main_file_url) {
        this.main_file_url = main_file_url;
    }

    public boolean isSend_sms() {
        return send_sms;
    }

    public void setSend_sms(boolean send_sms) {
        this.send_sms = send_sms;
    }

    public String getSend_no() {
        return send_no;
    }

    public void setSend_no(String send_no) {
        this.send_no = send_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<EduFileReceive> getReceiveList() {
        return receiveList;
    }

    public void setReceiveList(List<EduFileReceive> receiveList) {
        this.receiveList = receiveList;
    }

    public List<EduFileMapping> getFileList() {
        return fileList;
    }

    public void setFileList(List<EduFileMapping> fileList) {
        this.fileList = fileList;
    }
}
