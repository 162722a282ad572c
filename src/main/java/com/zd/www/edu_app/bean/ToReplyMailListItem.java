/*
 * Holds one row of a mail list: its id, title, mailbox and date, the sender's name, address
 * fields, identity type and IP, the message content, and reply data (type, status, content, date,
 * replier, and delegate). Flags control whether the content is shown and whether the row can be
 * deleted. Every getter returns its field unchanged; no field is computed from another.
 */
package com.zd.www.edu_app.bean;

public class ToReplyMailListItem {

    private String add_date;
    private int area_id;
    private int belong_mailbox;
    /**
     * id is a String, while area_id, belong_mailbox, entrust_id and reply_id are ints that read 0
     * when unset, so a missing id shows up as null here and as 0 for the others.
     */
    private String id;
    private String title;
    private String sender_ip;
    private String sender_name;
    /**
     * sender_identity_type and sender_identity_type_text are set separately; changing the number
     * does not update the text, and the same goes for reply_type and reply_type_text.
     */
    private int sender_identity_type;
    private String sender_identity_type_text;
    /**
     * The sender's postal code, email, phone and addresses are typed Object, so they can hold
     * values of any type; readers must check the runtime type, or null, before use.
     */
    private Object sender_postal_code;
    private Object sender_email;
    private Object sender_tel;
    private Object sender_contact_address;
    private String reply_type_text;
    private String reply_status_text;
    private String reply_content;
    private String reply_date;
    private String entrust_name;
    private int entrust_id;
    private String content;
    private Object password;
    /**
     * show_content and can_delete default to false, so a row built with the no-argument
     * constructor hides its content and cannot be deleted until they are set.
     */
    private boolean show_content;
    private Object sender_home_address;
    private int reply_type;
    /**
     * reply_id_type, reply_id and reply_name are stored as given, and nothing here checks that
     * they agree with one another or with reply_type.
     */
    private int reply_id_type;
    private int reply_id;
    private String reply_name;
    private boolean can_delete;

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getSender_postal_code() {
        return sender_postal_code;
    }

    public void setSender_postal_code(Object sender_postal_code) {
        this.sender_postal_code = sender_postal_code;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_identity_type_text() {
        return sender_identity_type_text;
    }

    public void setSender_identity_type_text(String sender_identity_type_text) {
        this.sender_identity_type_text = sender_identity_type_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public boolean isShow_content() {
        return show_content;
    }

    public void setShow_content(boolean show_content) {
        this.show_content = show_content;
    }

    public int getBelong_mailbox() {
        return belong_mailbox;
    }

    public void setBelong_mailbox(int belong_mailbox) {
        this.belong_mailbox = belong_mailbox;
    }

    public String getSender_ip() {
        return sender_ip;
    }

    public void setSender_ip(String sender_ip) {
        this.sender_ip = sender_ip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getSender_home_address() {
        return sender_home_address;
    }

    public void setSender_home_address(Object sender_home_address) {
        this.sender_home_address = sender_home_address;
    }

    public int getSender_identity_type() {
        return sender_identity_type;
    }

    public void setSender_identity_type(int sender_identity_type) {
        this.sender_identity_type = sender_identity_type;
    }

    public Object getSender_email() {
        return sender_email;
    }

    public void setSender_email(Object sender_email) {
        this.sender_email = sender_email;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public String getEntrust_name() {
        return entrust_name;
    }

    public void setEntrust_name(String entrust_name) {
        this.entrust_name = entrust_name;
    }

    public int getEntrust_id() {
        return entrust_id;
    }

    public void setEntrust_id(int entrust_id) {
        this.entrust_id = entrust_id;
    }

    public Object getSender_tel() {
        return sender_tel;
    }

    public void setSender_tel(Object sender_tel) {
        this.sender_tel = sender_tel;
    }

    public Object getSender_contact_address() {
        return sender_contact_address;
    }

    public void setSender_contact_address(Object sender_contact_address) {
        this.sender_contact_address = sender_contact_address;
    }

    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public int getReply_id_type() {
        return reply_id_type;
    }

    public void setReply_id_type(int reply_id_type) {
        this.reply_id_type = reply_id_type;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_type_text() {
        return reply_type_text;
    }

    public void setReply_type_text(String reply_type_text) {
        this.reply_type_text = reply_type_text;
    }

    public String getReply_status_text() {
        return reply_status_text;
    }

    public void setReply_status_text(String reply_status_text) {
        this.reply_status_text = reply_status_text;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
