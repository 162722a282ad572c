/*
 * Holds one tutor-setting record for a grade: when selection runs (begin and end dates, a time
 * type with its text), the tutor names and ids, a range type with its text, when changes are
 * allowed and whether the tutor may be changed, plus who updated the record and when. indexNum
 * sits apart from the other fields and is set only through its own setter. Each getter returns its
 * field unchanged, and nothing keeps the paired number/text fields in step.
 */
package com.zd.www.edu_app.bean;

public class TutorPulishSetting {

    private int id;
    /**
     * select_time_str is a separate text field; setSelect_begin_date and setSelect_end_date do not
     * rebuild it.
     */
    private String select_time_str;
    private String grade_name;
    private String select_begin_date;
    private String select_end_date;
    /**
     * Tutor names and ids are each held as one String, not a list, so callers must split them and
     * keep the two in the same order themselves.
     */
    private String tutor_name_list;
    private String tutor_id_list;
    /**
     * The leading underscore carries into the accessor names get_tutor_name_list_title and
     * set_tutor_name_list_title, so code that looks for getX-style names must use these exact
     * spellings.
     */
    private String _tutor_name_list_title;
    /**
     * range_type and range_type_str are independent; setting the int leaves the text as it was.
     * The same applies to select_time_type and its _str field.
     */
    private int range_type;
    private String range_type_str;
    private String select_time_type_str;
    private int select_time_type;
    private int area_id;
    private String updated_by;
    private int grade_id;
    private String updated_date;
    private String change_begin_date;
    private String change_end_date;
    /**
     * change_tutor_type is a boolean with a separate text field change_tutor_type_str; the flag's
     * default is false, while the text stays null until set.
     */
    private boolean change_tutor_type;
    private String change_tutor_type_str;

    /**
     * indexNum has no counterpart among the other fields and defaults to 0; whoever sets it
     * decides what it counts.
     */
    private int indexNum;

    public String getChange_begin_date() {
        return change_begin_date;
    }

    public void setChange_begin_date(String change_begin_date) {
        this.change_begin_date = change_begin_date;
    }

    public String getChange_end_date() {
        return change_end_date;
    }

    public void setChange_end_date(String change_end_date) {
        this.change_end_date = change_end_date;
    }

    public boolean isChange_tutor_type() {
        return change_tutor_type;
    }

    public void setChange_tutor_type(boolean change_tutor_type) {
        this.change_tutor_type = change_tutor_type;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getChange_tutor_type_str() {
        return change_tutor_type_str;
    }

    public void setChange_tutor_type_str(String change_tutor_type_str) {
        this.change_tutor_type_str = change_tutor_type_str;
    }

    public String getSelect_end_date() {
        return select_end_date;
    }

    public void setSelect_end_date(String select_end_date) {
        this.select_end_date = select_end_date;
    }

    public int getRange_type() {
        return range_type;
    }

    public void setRange_type(int range_type) {
        this.range_type = range_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getSelect_time_type_str() {
        return select_time_type_str;
    }

    public void setSelect_time_type_str(String select_time_type_str) {
        this.select_time_type_str = select_time_type_str;
    }

    public int getSelect_time_type() {
        return select_time_type;
    }

    public void setSelect_time_type(int select_time_type) {
        this.select_time_type = select_time_type;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getRange_type_str() {
        return range_type_str;
    }

    public void setRange_type_str(String range_type_str) {
        this.range_type_str = range_type_str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getSelect_time_str() {
        return select_time_str;
    }

    public void setSelect_time_str(String select_time_str) {
        this.select_time_str = select_time_str;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSelect_begin_date() {
        return select_begin_date;
    }

    public void setSelect_begin_date(String select_begin_date) {
        this.select_begin_date = select_begin_date;
    }

    public String getTutor_name_list() {
        return tutor_name_list;
    }

    public void setTutor_name_list(String tutor_name_list) {
        this.tutor_name_list = tutor_name_list;
    }

    public String getTutor_id_list() {
        return tutor_id_list;
    }

    public void setTutor_id_list(String tutor_id_list) {
        this.tutor_id_list = tutor_id_list;
    }

    public String get_tutor_name_list_title() {
        return _tutor_name_list_title;
    }

    public void set_tutor_name_list_title(String _tutor_name_list_title) {
        this._tutor_name_list_title = _tutor_name_list_title;
    }
}
