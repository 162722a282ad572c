/*
 * Describes one attachment record with an id, title, attachment name and URL, an enable flag and
 * an update date kept as raw text. Nothing parses update_date or checks the URL, so any format the
 * source supplies passes through unchanged.
 */
package com.zd.www.edu_app.bean;

public class ExperimentInfoFile {
    private String attachment_name;
    private String attachment_url;
    /**
     * The boolean getter is isEnable, so bean-based serializers expose the property as enable; it
     * defaults to false when unset.
     */
    private boolean enable;
    private int id;
    private String title;
    private String update_date;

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

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
