/*
 * Data holder for one notice or news entry: title, content, date and remarks, plus an attached
 * file's name and path and a resource title. All values are kept exactly as set; no field is
 * parsed or checked.
 */
package com.zd.www.edu_app.bean;

public class CommonClassNoticeAndNews {
    private String content;
    /**
     * A String, not a date type, so its format is whatever the caller stores, and nothing here
     * orders or compares entries by date.
     */
    private String date;
    private String file_name;
    /**
     * Kept apart from file_name; nothing here joins the two or checks that the path exists.
     */
    private String file_path;
    private int id;
    private String remarks;
    private String resource_title;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getResource_title() {
        return resource_title;
    }

    public void setResource_title(String resource_title) {
        this.resource_title = resource_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
