/*
 * Holds a flat record that shares most field names with StudentBusinessProfile and adds fill_names
 * and canNotice. Each accessor only stores or returns its field, with nothing computed or
 * validated. Unset primitives read as 0 or false and unset strings read null. Two fields have no
 * access modifier, so code in the same package can change them without going through the setters.
 */
package com.zd.www.edu_app.bean;

public class StudentFillStatus {

    private int id;
    private String keyword;
    private int indexNum;
    /**
     * Primitive flags and ids cannot hold null; a record that never sets them reports false or 0.
     */
    private boolean is_active;
    private boolean line_view;
    private String manager;
    private boolean is_relate_teacher;
    private boolean is_relate_student;
    private int type;
    private int auto_index;
    private int area_id;
    private int add_id;
    private String manager_name;
    /**
     * add_date is a plain string; no date parsing or checking happens in this class.
     */
    private String add_date;
    private int belong_type;
    private String icon_path;
    private String name;
    private int field_count;
    /**
     * The leading underscore is kept in the accessor names, as get_manager_name_title and
     * set_manager_name_title.
     */
    private String _manager_name_title;
    private boolean is_desktop;
    /**
     * This class names the field file_path itself and has no annotation. StudentBusinessProfile
     * instead names it filePath and maps it to file_path through fastjson.
     */
    private String file_path;
    private String note;
    /**
     * typeText has no access modifier, so any class in this package can read or assign it
     * directly. That bypasses getTypeText and setTypeText, and it has no link to type.
     */
    String typeText;
    /**
     * fill_names is one string; nothing here splits it into separate names or counts them.
     */
    private String fill_names;
    /**
     * canNotice is also package-private. It defaults to false and is not derived from any other
     * field.
     */
    boolean canNotice;

    /**
     * The getter follows the boolean is-prefix form, so it is isCanNotice rather than
     * getCanNotice.
     */
    public boolean isCanNotice() {
        return canNotice;
    }

    public void setCanNotice(boolean canNotice) {
        this.canNotice = canNotice;
    }

    public String getFill_names() {
        return fill_names;
    }

    public void setFill_names(String fill_names) {
        this.fill_names = fill_names;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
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

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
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

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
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

    public boolean isIs_desktop() {
        return is_desktop;
    }

    public void setIs_desktop(boolean is_desktop) {
        this.is_desktop = is_desktop;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
