/*
 * Holds one settings record: app credentials, a service address, door choices, temperature record
 * options and residence attendance times, plus who last changed it and when. Each field has only a
 * getter and setter and no validation, so any boolean left unset reads as false and any int as 0.
 */
package com.zd.www.edu_app.bean;

public class ISCSetting {

    /**
     * Three flags set how access data is handled: whether files are included and whether results
     * go to the master and to the parent. Each is set on its own.
     */
    private boolean access_include_file;
    private boolean access_push_master;
    private boolean access_push_parent;
    /**
     * The key and its matching value are plain strings that the getters return unchanged.
     */
    private String app_key;
    private String app_secret;
    private int area_id;
    /**
     * Door ids and door names are parallel text lists, and nothing here keeps their counts or
     * order in step.
     */
    private String door_ids;
    private boolean door_include_file;
    private String door_names;
    private int id;
    /**
     * The begin and end times are plain strings, so no code here parses them or checks that the
     * begin time comes before the end time.
     */
    private String residence_attendance_begin_time;
    /**
     * The cycle and its _str text form are stored side by side, and neither is computed from the
     * other here.
     */
    private String residence_attendance_cycle;
    private String residence_attendance_cycle_str;
    private String residence_attendance_end_time;
    private boolean temperature_include_file;
    /**
     * Defaults to 0 when unset, and no range is enforced.
     */
    private int temperature_save_days;
    /**
     * Temperature type ids and names are parallel strings kept in step only by the caller.
     */
    private String temperature_type_ids;
    private String temperature_type_names;
    /**
     * A plain int code with no constants or range check here.
     */
    private int type;
    /**
     * The updater is kept as an int id, and the update time as an unparsed string.
     */
    private int update_by;
    private String update_date;
    private String url;

    public boolean isAccess_include_file() {
        return access_include_file;
    }

    public void setAccess_include_file(boolean access_include_file) {
        this.access_include_file = access_include_file;
    }

    public boolean isAccess_push_master() {
        return access_push_master;
    }

    public void setAccess_push_master(boolean access_push_master) {
        this.access_push_master = access_push_master;
    }

    public boolean isAccess_push_parent() {
        return access_push_parent;
    }

    public void setAccess_push_parent(boolean access_push_parent) {
        this.access_push_parent = access_push_parent;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getDoor_ids() {
        return door_ids;
    }

    public void setDoor_ids(String door_ids) {
        this.door_ids = door_ids;
    }

    public boolean isDoor_include_file() {
        return door_include_file;
    }

    public void setDoor_include_file(boolean door_include_file) {
        this.door_include_file = door_include_file;
    }

    public String getDoor_names() {
        return door_names;
    }

    public void setDoor_names(String door_names) {
        this.door_names = door_names;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResidence_attendance_begin_time() {
        return residence_attendance_begin_time;
    }

    public void setResidence_attendance_begin_time(String residence_attendance_begin_time) {
        this.residence_attendance_begin_time = residence_attendance_begin_time;
    }

    public String getResidence_attendance_cycle() {
        return residence_attendance_cycle;
    }

    public void setResidence_attendance_cycle(String residence_attendance_cycle) {
        this.residence_attendance_cycle = residence_attendance_cycle;
    }

    public String getResidence_attendance_cycle_str() {
        return residence_attendance_cycle_str;
    }

    public void setResidence_attendance_cycle_str(String residence_attendance_cycle_str) {
        this.residence_attendance_cycle_str = residence_attendance_cycle_str;
    }

    public String getResidence_attendance_end_time() {
        return residence_attendance_end_time;
    }

    public void setResidence_attendance_end_time(String residence_attendance_end_time) {
        this.residence_attendance_end_time = residence_attendance_end_time;
    }

    public boolean isTemperature_include_file() {
        return temperature_include_file;
    }

    public void setTemperature_include_file(boolean temperature_include_file) {
        this.temperature_include_file = temperature_include_file;
    }

    public int getTemperature_save_days() {
        return temperature_save_days;
    }

    public void setTemperature_save_days(int temperature_save_days) {
        this.temperature_save_days = temperature_save_days;
    }

    public String getTemperature_type_ids() {
        return temperature_type_ids;
    }

    public void setTemperature_type_ids(String temperature_type_ids) {
        this.temperature_type_ids = temperature_type_ids;
    }

    public String getTemperature_type_names() {
        return temperature_type_names;
    }

    public void setTemperature_type_names(String temperature_type_names) {
        this.temperature_type_names = temperature_type_names;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(int update_by) {
        this.update_by = update_by;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
