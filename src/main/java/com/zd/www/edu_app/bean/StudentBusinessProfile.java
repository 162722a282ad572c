/*
 * Carries one record with snake_case fields: ids, flags, counts, manager names, an HTML body, a
 * note and a file path. The JSON field naming comes from fastjson. Every accessor only stores or
 * returns its field, so nothing is computed, validated or kept in step between fields. Of all the
 * fields, filePath alone is given an explicit JSON name through fastjson's annotation.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class StudentBusinessProfile {

    private int id;
    private String keyword;
    private int indexNum;
    /**
     * Primitive booleans and ints cannot be null. A value that is never set reads as false or 0,
     * so 0 cannot be told apart from an unset value.
     */
    private boolean is_active;
    private boolean line_view;
    private String manager;
    private String manager_name;
    private int area_id;
    private int add_id;
    /**
     * add_date stays a raw string; no date parsing or format check happens here.
     */
    private String add_date;
    private String icon_path;
    private String name;
    private int field_count;
    private boolean is_desktop;
    private int auto_index;
    private int classify;
    private boolean is_relate_teacher;
    private boolean is_relate_student;
    private int fill_type;
    private int type;
    private int belong_type;
    /**
     * html is stored as given, with no escaping or validation.
     */
    private String html;
    private String note;
    /**
     * fastjson reads and writes this field under the key file_path instead of filePath, so JSON in
     * both directions has to use file_path.
     */
    @JSONField(name ="file_path")
    private  String filePath;
    /**
     * typeText is a separate string with no link to type; calling setType does not update it.
     */
    private String typeText;

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    /**
     * An ordinary private field, though it is declared between methods. Its accessors keep the
     * leading underscore, as get_manager_name_title and set_manager_name_title.
     */
    private String _manager_name_title;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    /**
     * is_relate_teacher and is_relate_student are independent, so both, either or neither can be
     * true.
     */
    public boolean isIs_relate_teacher() {
        return is_relate_teacher;
    }

    public void setIs_relate_teacher(boolean is_relate_teacher) {
        this.is_relate_teacher = is_relate_teacher;
    }

    public boolean isIs_relate_student() {
        return is_relate_student;
    }

    public void setIs_relate_student(boolean is_relate_student) {
        this.is_relate_student = is_relate_student;
    }

    public int getFill_type() {
        return fill_type;
    }

    public void setFill_type(int fill_type) {
        this.fill_type = fill_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuto_index() {
        return auto_index;
    }

    public void setAuto_index(int auto_index) {
        this.auto_index = auto_index;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String get_manager_name_title() {
        return _manager_name_title;
    }

    public void set_manager_name_title(String _manager_name_title) {
        this._manager_name_title = _manager_name_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean isLine_view() {
        return line_view;
    }

    public void setLine_view(boolean line_view) {
        this.line_view = line_view;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getField_count() {
        return field_count;
    }

    public void setField_count(int field_count) {
        this.field_count = field_count;
    }

    public boolean isIs_desktop() {
        return is_desktop;
    }

    public void setIs_desktop(boolean is_desktop) {
        this.is_desktop = is_desktop;
    }
}
