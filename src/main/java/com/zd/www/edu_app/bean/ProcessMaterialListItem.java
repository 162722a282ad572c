/*
 * Holds one item with a title, a note, a file_name and file_path pair, and an int oa_content_id.
 * The file name and path are separate strings, so nothing keeps them consistent, and all accessors
 * simply return what was stored.
 */
package com.zd.www.edu_app.bean;

public class ProcessMaterialListItem {
    private String file_name;
    private String file_path;
    private String note;
    private int oa_content_id;
    private String title;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOa_content_id() {
        return oa_content_id;
    }

    public void setOa_content_id(int oa_content_id) {
        this.oa_content_id = oa_content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
