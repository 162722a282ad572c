/*
 * Holds one exam-related file entry as plain mutable state: an attachment name and URL plus a
 * title and note. All four are Strings with no validation, so each starts null until its setter
 * runs.
 */
package com.zd.www.edu_app.bean;

public class ExaminationFileStruct {
    /**
     * Underscored field names become the bean property names through the getters, such as
     * getAttachment_name, so name-based serializers see attachment_name.
     */
    private String attachment_name;
    private String attachment_url;
    private String note;
    private String title;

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
