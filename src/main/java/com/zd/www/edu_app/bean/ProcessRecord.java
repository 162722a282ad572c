/*
 * Represents one record entry with an id, the created_by text, a title, a note and a comment, an
 * attached file given as record_file plus record_file_name, and a can_del flag. The bean only
 * stores these values, and any decision based on can_del is made by its readers.
 */
package com.zd.www.edu_app.bean;

public class ProcessRecord {
    /**
     * This is a primitive boolean, so a record built without this value reads false.
     */
    private boolean can_del;
    private String created_by;
    private int id;
    private String record_comment;
    /**
     * record_file and record_file_name are set separately, so either can be null while the other
     * is present.
     */
    private String record_file;
    private String record_file_name;
    private String record_note;
    private String record_title;

    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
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

    public String getRecord_comment() {
        return record_comment;
    }

    public void setRecord_comment(String record_comment) {
        this.record_comment = record_comment;
    }

    public String getRecord_file() {
        return record_file;
    }

    public void setRecord_file(String record_file) {
        this.record_file = record_file;
    }

    public String getRecord_file_name() {
        return record_file_name;
    }

    public void setRecord_file_name(String record_file_name) {
        this.record_file_name = record_file_name;
    }

    public String getRecord_note() {
        return record_note;
    }

    public void setRecord_note(String record_note) {
        this.record_note = record_note;
    }

    public String getRecord_title() {
        return record_title;
    }

    public void setRecord_title(String record_title) {
        this.record_title = record_title;
    }
}
