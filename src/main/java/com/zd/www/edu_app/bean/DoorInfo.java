/*
 * Holds one door's settings and live state as a mutable bean: location ids and names, controller
 * and door numbers, a set of day and relate flags, type codes, and three status fields kept apart
 * from the rest. Each field is reached through a plain getter and setter. Only the two status-text
 * getters change what they hand back, and openStatus starts from a fixed value rather than zero.
 */
package com.zd.www.edu_app.bean;

/**
 * 门禁开关信息
 */
public class DoorInfo {
    /**
     * Integer rather than int, so an unset building stays null while the int ids below fall back
     * to 0.
     */
    private Integer building_id;
    private String building_name;

    private int area_id;
    /**
     * Held as one string; no splitting or parsing of the ids happens here.
     */
    private String auth_ids;
    private String careted_by;
    private int controller_id;
    /**
     * Kept as text exactly as set; no date parsing is done in this class.
     */
    private String created_date;
    private int door_no;
    private int id;
    private String name;
    private int relate_id;
    private String relate_name;
    /**
     * Each of these six flags defaults to false, and their getters use a get prefix, not is.
     */
    private boolean rest_day;
    private boolean rest_relate;
    private boolean table_day;
    private boolean table_relate;
    private boolean time_day;
    private boolean time_relate;
    private int type;
    private int auth_type;

    /**
     * Starting at -999 instead of Java's default 0 lets a reader tell a status that was never set
     * from one set to 0.
     */
    private int openStatus = -999;// 初始值
    private String onlineStatus;
    private String enableStatus;

    public String getOnlineStatus() {
        // Returns an empty string when nothing was set, so callers can show or compare the value
        // without a null check; getEnableStatus does the same.
        return onlineStatus == null ? "" : onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getEnableStatus() {
        return enableStatus == null ? "" : enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public Integer getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(Integer building_id) {
        this.building_id = building_id;
    }

    /**
     * The accessor names keep a lower-case o after get and set, so code calling them must use this
     * exact spelling.
     */
    public int getopenStatus() {
        return openStatus;
    }

    public void setopenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAuth_ids() {
        return auth_ids;
    }

    public void setAuth_ids(String auth_ids) {
        this.auth_ids = auth_ids;
    }

    public String getCareted_by() {
        return careted_by;
    }

    public void setCareted_by(String careted_by) {
        this.careted_by = careted_by;
    }

    public int getController_id() {
        return controller_id;
    }

    public void setController_id(int controller_id) {
        this.controller_id = controller_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getDoor_no() {
        return door_no;
    }

    public void setDoor_no(int door_no) {
        this.door_no = door_no;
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

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public boolean getRest_day() {
        return rest_day;
    }

    public void setRest_day(boolean rest_day) {
        this.rest_day = rest_day;
    }

    public boolean getRest_relate() {
        return rest_relate;
    }

    public void setRest_relate(boolean rest_relate) {
        this.rest_relate = rest_relate;
    }

    public boolean getTable_day() {
        return table_day;
    }

    public void setTable_day(boolean table_day) {
        this.table_day = table_day;
    }

    public boolean getTable_relate() {
        return table_relate;
    }

    public void setTable_relate(boolean table_relate) {
        this.table_relate = table_relate;
    }

    public boolean getTime_day() {
        return time_day;
    }

    public void setTime_day(boolean time_day) {
        this.time_day = time_day;
    }

    public boolean getTime_relate() {
        return time_relate;
    }

    public void setTime_relate(boolean time_relate) {
        this.time_relate = time_relate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }
}
