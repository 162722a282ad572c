/*
 * Mutable holder for one resource entry: name, note, text content, a file reference split into
 * name and path, an images string, two boolean flags, and an integer id and type. Every accessor
 * reads or writes one field directly without validation.
 */
package com.zd.www.edu_app.bean;

public class EditResource {
    /**
     * The boolean accessors use the is-prefix form with the field names kept as they stand, giving
     * isAllow_download and isIs_top.
     */
    private boolean allow_download;
    private String content;
    private String file_name;
    private String file_path;
    /**
     * id and type are primitive ints that default to 0, and the two booleans default to false, so
     * an object that was never given them reports 0 and false.
     */
    private int id;
    /**
     * imagesJson is kept as raw text, and nothing in this class parses it.
     */
    private String imagesJson;
    private boolean is_top;
    private String name;
    private String note;
    private int type;

    public boolean isAllow_download() {
        return allow_download;
    }

    public void setAllow_download(boolean allow_download) {
        this.allow_download = allow_download;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagesJson() {
        return imagesJson;
    }

    public void setImagesJson(String imagesJson) {
        this.imagesJson = imagesJson;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
