/*
 * Holds one received file notice: its content and main file, attached EduFileMapping entries,
 * sender and receiver details, read state and counts. Each getter returns the stored field and
 * each setter replaces it, with no checks or derived values. Most numeric fields are Integer
 * rather than int, so they can be null when a value is absent. The flags canDel, need_feedback and
 * send_sms are primitive booleans that default to false.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class EduFileReceive   {

    private boolean canDel;
    private boolean need_feedback;

    private String content;
    private String main_file_name;
    private String main_file_url;
    /**
     * getFileList returns this same list, not a copy, so changes made through the result affect
     * this object. It is null until setFileList is called.
     */
    private List<EduFileMapping> fileList;

    /**
     * The ids and counts are Integer, so compare them with equals. Using == on two Integer objects
     * compares references and can be false for equal values outside the small cached range, for
     * example two separately boxed 1000s.
     */
    private Integer id;
    private Integer relation_send_id;
    private Integer send_type;
    private String title;
    /**
     * send_priority and send_priority_text are stored independently, and neither setter fills in
     * the other.
     */
    private Integer send_priority;
    private String send_priority_text;
    /**
     * receiver_id_list and receiver_name_list each hold several receivers as one String.
     * receiver_id and receiver_name below hold a single receiver, and the two sets are stored
     * independently.
     */
    private String receiver_id_list;
    private String receiver_name_list;
    private String send_date;
    /**
     * receiver_count and received_count are separate Integers that are not computed from
     * receiver_id_list or readed. Either may be null.
     */
    private Integer receiver_count;
    private Integer received_count;

    private String department_id_list;
    private String department_name_list;

    private String sender_name;
    private Integer sender_id;
    private boolean send_sms;
    private String send_no;//编号
    private Integer user_id;
    private String user_name;
    private Integer receiver_id;//接收人id
    private String receiver_name;//接收人姓名
    private String receiver_date;//查阅时间
    /**
     * readed is the Boolean wrapper, so it has three states: true, false, and null when never set.
     * Unboxing a null into a boolean throws NullPointerException, so test for null first.
     */
    private Boolean readed;//是否已查


    /**
     * forwarding_num is an Integer and reads null, not 0, when it was never set.
     */
    private Integer forwarding_num;//转发通知次数
    /**
     * These three fields use camelCase unlike the rest, so their JavaBeans property names are
     * zoneNameList, schoolTypeName and schoolReceiver rather than underscored forms.
     */
    private String zoneNameList;
    private String schoolTypeName;
    private String schoolReceiver;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRelation_send_id() {
        return relation_send_id;
    }

    public void setRelation_send_id(Integer relation_send_id) {
        this.relation_send_id = relation_send_id;
    }

    public Integer getSend_type() {
        return send_type;
    }

    public void setSend_type(Integer send_type) {
        this.send_type = send_type;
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

    public String getReceiver_id_list() {
        return receiver_id_list;
    }

    public void setReceiver_id_list(String receiver_id_list) {
        this.receiver_id_list = receiver_id_list;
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

    /**
     * Because canDel is a primitive boolean, the is-prefixed getter exposes the property canDel.
     * It defaults to false.
     */
    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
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

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Integer getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(Integer receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_date() {
        return receiver_date;
    }

    public void setReceiver_date(String receiver_date) {
        this.receiver_date = receiver_date;
    }

    /**
     * This getter uses the get prefix because JavaBeans treats is-getters as properties only for
     * primitive boolean, not for the Boolean wrapper.
     */
    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public Integer getForwarding_num() {
        return forwarding_num;
    }

    public void setForwarding_num(Integer forwarding_num) {
        this.forwarding_num = forwarding_num;
    }

    public String getZoneNameList() {
        return zoneNameList;
    }

    public void setZoneNameList(String zoneNameList) {
        this.zoneNameList = zoneNameList;
    }

    public String getSchoolTypeName() {
        return schoolTypeName;
    }

    public void setSchoolTypeName(String schoolTypeName) {
        this.schoolTypeName = schoolTypeName;
    }

    public String getSchoolReceiver() {
        return schoolReceiver;
    }

    public void setSchoolReceiver(String schoolReceiver) {
        this.schoolReceiver = schoolReceiver;
    }

    public List<EduFileMapping> getFileList() {
        return fileList;
    }

    public void setFileList(List<EduFileMapping> fileList) {
        this.fileList = fileList;
    }
}
