/*
 * Holds one study material entry as a mutable bean of eight strings, each passed through its
 * getter and setter unchanged. Every value, including the creation date and file size, is kept as
 * text, so no date parsing or size arithmetic happens here. file_name, file_path and file_suffix
 * are set separately and never built from one another.
 */
package com.zd.www.edu_app.bean;

public class OptionalCourseStudyMaterial {
    private String content;
    private String created_by;
    private String created_date;
    private String file_name;
    private String file_path;
    /**
     * A size such as 1024 arrives as a string and must be parsed by the caller before any numeric
     * use.
     */
    private String file_size;
    private String file_suffix;
    private String resources_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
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

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_suffix() {
        return file_suffix;
    }

    public void setFile_suffix(String file_suffix) {
        this.file_suffix = file_suffix;
    }

    public String getResources_name() {
        return resources_name;
    }

    public void setResources_name(String resources_name) {
        this.resources_name = resources_name;
    }
}
