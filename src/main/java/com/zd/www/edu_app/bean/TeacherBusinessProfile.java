/*
 * Describes one business profile entry: its type and display text, icon and file paths, manager,
 * ownership, activity and display flags, and counts such as field_count. Values are only stored
 * and returned. No accessor derives one field from another, so typeText and manager_name must be
 * filled alongside type and manager by whatever code sets them.
 */
package com.zd.www.edu_app.bean;

public class TeacherBusinessProfile {

    /**
     * The numeric fields are boxed Integer, so an absent id, type or count stays null, and
     * unboxing it into an int throws NullPointerException.
     */
    private Integer type;
    private String icon_path;
    private String name;
    /**
     * The boolean fields are primitives that default to false, so a missing flag cannot be told
     * apart from an explicit false.
     */
    private boolean is_relate_teacher;
    private Integer field_count;
    private boolean is_relate_student;
    private Integer id;
    private boolean is_desktop;
    private Integer auto_index;
    private String keyword;
    private Integer area_id;
    private Integer add_id;
    /**
     * belong_type, belong_ids and belong_names are three independent fields. Nothing here checks
     * that the ids and names match or that the type agrees with them.
     */
    private String belong_ids;
    private Integer belong_type;
    private String belong_names;
    /**
     * _student_stats has the accessors is_student_stats and set_student_stats. The leading
     * underscore stays in both names, so bean-convention property lookup yields _student_stats.
     */
    private boolean _student_stats;
    /**
     * indexNum and auto_index are separate Integers, and neither is set from the other here.
     */
    private Integer indexNum;
    private String typeText;
    private String add_date;
    private boolean is_active;
    private String note;
    /**
     * manager and manager_name are stored apart, so setting one leaves the other unchanged.
     */
    private String manager;
    private boolean line_view;
    private String file_path;
    private String manager_name;
    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public Integer getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(Integer indexNum) {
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

    /**
     * Accessors for the is_-prefixed flags keep that prefix, giving names like isIs_active and
     * setIs_active.
     */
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

    public boolean is_student_stats() {
        return _student_stats;
    }

    public void set_student_stats(boolean _student_stats) {
        this._student_stats = _student_stats;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAuto_index() {
        return auto_index;
    }

    public void setAuto_index(Integer auto_index) {
        this.auto_index = auto_index;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public Integer getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(Integer belong_type) {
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

    public Integer getField_count() {
        return field_count;
    }

    public void setField_count(Integer field_count) {
        this.field_count = field_count;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getBelong_ids() {
        return belong_ids;
    }

    public void setBelong_ids(String belong_ids) {
        this.belong_ids = belong_ids;
    }

    public String getBelong_names() {
        return belong_names;
    }

    public void setBelong_names(String belong_names) {
        this.belong_names = belong_names;
    }
}
