/*
 * Describes one attached material: its title, note, creator, and the attachment's name and url as
 * strings, with an int id that reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class SubjectMaterial {
    private String attachment_name;
    private String attachment_url;
    private String created_by;
    private int id;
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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Returns attachment_name alone, not the title, so anything that renders the object as text
     * shows the attachment's name, or null when that is unset.
     */
    @Override
    public String toString() {
        return attachment_name;
    }
}
