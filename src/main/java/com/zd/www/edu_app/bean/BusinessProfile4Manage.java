/*
 * Holds one business-material record: numeric ids and codes, year and term, creator and updater
 * details, audit status and text, and five boolean flags. Eight String fields carry the values of
 * the JSON keys 770 through 777. Three more carry the keys 772_hidden to 774_hidden. fastjson's
 * @JSONField binds each digit-led key to a field named with a leading _$, because a Java
 * identifier cannot begin with a digit. Every getter and setter only reads or writes its field.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BusinessProfile4Manage { // 业务资料

    private boolean _view;
    /**
     * Every id and code in this class is a double, so a JSON integer such as 12 is held as 12.0.
     * Casting back to int truncates, and whole numbers above 2^53 lose precision.
     */
    private double id;
    private double table_id;
    /**
     * Maps the JSON key "770" onto this field, since 770 alone is not a legal Java name. The same
     * pattern repeats through "777".
     */
    @JSONField(name = "770")
    private String _$770;
    @JSONField(name = "771")
    private String _$771;
    @JSONField(name = "772")
    private String _$772;
    @JSONField(name = "773")
    private String _$773;
    @JSONField(name = "774")
    private String _$774;
    @JSONField(name = "775")
    private String _$775;
    @JSONField(name = "776")
    private String _$776;
    @JSONField(name = "777")
    private String _$777;
    /**
     * Year and term are doubles too. A caller comparing them with int literals relies on widening,
     * so a year arriving as 2.0E3 still equals 2000.
     */
    private double year;
    private double term;
    private double area_id;
    private String add_name;
    private double add_id;
    private String add_date;
    private double update_id;
    private String update_date;
    private double relation_id;
    private double relation_type;
    private String teacherName;
    private double teacher_id;
    /**
     * A numeric status code held as a double. Nothing here links it to the boolean flags or to
     * audit_content.
     */
    private double status;
    private String audit_content;
    /**
     * _delete, _edit, _view, _audit_content and _flow_chart are plain flags that read false until
     * set.
     */
    private boolean _delete;
    private boolean _edit;
    private boolean _audit_content;

    public double getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(double update_id) {
        this.update_id = update_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public boolean is_edit() {
        return _edit;
    }

    public void set_edit(boolean _edit) {
        this._edit = _edit;
    }

    /**
     * Reads _flow_chart, which is declared below its accessors. Field order has no effect in Java.
     */
    public boolean is_flow_chart() {
        return _flow_chart;
    }

    public void set_flow_chart(boolean _flow_chart) {
        this._flow_chart = _flow_chart;
    }

    private boolean _flow_chart;

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(double teacher_id) {
        this.teacher_id = teacher_id;
    }

    public double getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(double relation_type) {
        this.relation_type = relation_type;
    }

    public double getTable_id() {
        return table_id;
    }

    public void setTable_id(double table_id) {
        this.table_id = table_id;
    }

    public double getArea_id() {
        return area_id;
    }

    public void setArea_id(double area_id) {
        this.area_id = area_id;
    }

    public double getAdd_id() {
        return add_id;
    }

    public void setAdd_id(double add_id) {
        this.add_id = add_id;
    }

    public String get_$770() {
        return _$770;
    }

    public void set_$770(String _$770) {
        this._$770 = _$770;
    }

    public String get_$771() {
        return _$771;
    }

    public void set_$771(String _$771) {
        this._$771 = _$771;
    }

    public String get_$772() {
        return _$772;
    }

    public void set_$772(String _$772) {
        this._$772 = _$772;
    }

    public String get_$773() {
        return _$773;
    }

    public void set_$773(String _$773) {
        this._$773 = _$773;
    }

    public String get_$774() {
        return _$774;
    }

    public void set_$774(String _$774) {
        this._$774 = _$774;
    }

    public String get_$775() {
        return _$775;
    }

    public void set_$775(String _$775) {
        this._$775 = _$775;
    }

    public String get_$776() {
        return _$776;
    }

    public void set_$776(String _$776) {
        this._$776 = _$776;
    }

    public String get_$777() {
        return _$777;
    }

    public void set_$777(String _$777) {
        this._$777 = _$777;
    }

    public double getTerm() {
        return term;
    }

    public void setTerm(double term) {
        this.term = term;
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public boolean is_delete() {
        return _delete;
    }

    public void set_delete(boolean _delete) {
        this._delete = _delete;
    }

    public String get_$772_hidden() {
        return _$772_hidden;
    }

    public void set_$772_hidden(String _$772_hidden) {
        this._$772_hidden = _$772_hidden;
    }

    public String get_$773_hidden() {
        return _$773_hidden;
    }

    public void set_$773_hidden(String _$773_hidden) {
        this._$773_hidden = _$773_hidden;
    }

    public String get_$774_hidden() {
        return _$774_hidden;
    }

    public void set_$774_hidden(String _$774_hidden) {
        this._$774_hidden = _$774_hidden;
    }

    /**
     * Only keys 772, 773 and 774 have a _hidden counterpart. 770, 771 and 775 to 777 have none.
     */
    @JSONField(name = "772_hidden")
    private String _$772_hidden;
    @JSONField(name = "773_hidden")
    private String _$773_hidden;
    @JSONField(name = "774_hidden")
    private String _$774_hidden;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public double getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(double relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Reads the boolean _audit_content, which is separate from the String audit_content. Setting
     * the text does not raise this flag.
     */
    public boolean is_audit_content() {
        return _audit_content;
    }

    public void set_audit_content(boolean _audit_content) {
        this._audit_content = _audit_content;
    }

    public boolean is_view() {
        return _view;
    }

    public void set_view(boolean _view) {
        this._view = _view;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }
}
