/*
 * Holds one resource record as a mutable bean whose getters and setters pass values through
 * unchanged. Dates, sizes and suffix are kept as strings, so no parsing or formatting happens here
 * and callers read them as text. The type number and its display text are stored side by side and
 * never derived from each other, so setting one leaves the other as it was.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseResource {
    private String add_date;
    private String add_name;
    /**
     * Defaults to false until set; because the getter is named isCan_edit, bean introspection sees
     * a boolean property called can_edit.
     */
    private boolean can_edit;
    private String content;
    private String file_name;
    private String file_path;
    /**
     * Kept as text, so a size such as 2048 arrives as a string and must be parsed by the caller
     * before any numeric comparison.
     */
    private String file_size;
    private String file_suffix;
    /**
     * id and type are primitive ints and read 0 when never set.
     */
    private int id;
    private String name;
    private String note;
    private int type;
    private String type_text;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public boolean isCan_edit() {
        return can_edit;
    }

    public void setCan_edit(boolean can_edit) {
        this.can_edit = can_edit;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
