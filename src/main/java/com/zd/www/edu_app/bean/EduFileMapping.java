/*
 * Holds one attachment as a name and a URL string, with direct accessors and no link checked
 * between the two.
 */
package com.zd.www.edu_app.bean;

public class EduFileMapping {
    private String attachment_name;
    private String attachment_url;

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
}
