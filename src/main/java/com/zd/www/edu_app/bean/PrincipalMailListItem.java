/*
 * Stores one listed message as plain fields: a mailbox number and name, an id, a title, sender and
 * reply descriptions, and the add date. Each getter and setter just passes its value through, with
 * no link between fields, so a pair such as belong_mailbox and belong_mailbox_name, or reply_type
 * and reply_type_text, is set separately and can disagree.
 */
package com.zd.www.edu_app.bean;

public class PrincipalMailListItem {

    private String add_date;
    private int belong_mailbox;

    private String belong_mailbox_name;
    /**
     * id is a String while belong_mailbox and reply_type are int, so their unset defaults differ:
     * null for id, 0 for the numbers.
     */
    private String id;
    private int reply_type;
    private String sender_identity_type_text;
    private String title;
    private String reply_type_text;
    private String reply_status_text;
    /**
     * reply_id is typed Object, so callers get back whatever was stored and must check its runtime
     * type before using it.
     */
    private Object reply_id;
    public String getBelong_mailbox_name() {
        return belong_mailbox_name;
    }

    public void setBelong_mailbox_name(String belong_mailbox_name) {
        this.belong_mailbox_name = belong_mailbox_name;
    }
    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getReply_id() {
        return reply_id;
    }

    public void setReply_id(Object reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_type_text() {
        return reply_type_text;
    }

    public void setReply_type_text(String reply_type_text) {
        this.reply_type_text = reply_type_text;
    }

    public int getBelong_mailbox() {
        return belong_mailbox;
    }

    public void setBelong_mailbox(int belong_mailbox) {
        this.belong_mailbox = belong_mailbox;
    }

    public String getReply_status_text() {
        return reply_status_text;
    }

    public void setReply_status_text(String reply_status_text) {
        this.reply_status_text = reply_status_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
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
}
