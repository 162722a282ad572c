/*
 * Holds one row of a sent-mail list: id, receiver name, title and send date, plus a selection
 * flag.
 */
package com.zd.www.edu_app.bean;

public class MailSendListItem {
    private int id;
    private String receiver_name;
    /**
     * Starts false and changes only through setSelected; it is independent of the other fields.
     */
    private boolean selected;
    /**
     * Kept as a String, so ordering or comparing dates needs parsing elsewhere.
     */
    private String send_date;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
