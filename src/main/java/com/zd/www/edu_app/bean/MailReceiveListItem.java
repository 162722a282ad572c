/*
 * Holds one row of a received-mail list: sender name, numeric id, title and receive date, plus two
 * boolean flags.
 */
package com.zd.www.edu_app.bean;

public class MailReceiveListItem {
    private String author_name;
    private int id;
    /**
     * readed and selected both start false. selected is kept apart from the mail data and can be
     * flipped through setSelected without touching any other field.
     */
    private boolean readed;
    /**
     * The date stays a String; no parsing or format check happens here.
     */
    private String receiver_date;
    private boolean selected;
    private String title;

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getReceiver_date() {
        return receiver_date;
    }

    public void setReceiver_date(String receiver_date) {
        this.receiver_date = receiver_date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
