/*
 * Describes one resource: its name and numeric type, its text content, and an attached file given
 * by name, path and suffix.
 */
package com.zd.www.edu_app.bean;

public class ResourcesDetail {
    private String content;
    private String file_name;
    private String file_path;
    /**
     * file_suffix is stored on its own and nothing here derives it from file_name, so the two can
     * disagree if they are set separately.
     */
    private String file_suffix;
    /**
     * id is boxed and may be null, while resources_type is an int that reads 0 when unset.
     */
    private Integer id;
    private String resources_name;
    private int resources_type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getFile_suffix() {
        return file_suffix;
    }

    public void setFile_suffix(String file_suffix) {
        this.file_suffix = file_suffix;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getResources_name() {
        return resources_name;
    }

    public void setResources_name(String resources_name) {
        this.resources_name = resources_name;
    }

    public int getResources_type() {
        return resources_type;
    }

    public void setResources_type(int resources_type) {
        this.resources_type = resources_type;
    }
}
