/*
 * Holds one dormitory room's data as a mutable bean: building, floor, names, capacity and
 * occupancy counts, bound wifi entries, a booking flag and two display-title strings. Every
 * accessor stores or returns its field unchanged, with no checks and no value derived from
 * another, so callers must fill related fields together. Unset int fields read as 0, the boolean
 * as false and strings as null.
 */
package com.zd.www.edu_app.bean;

public class StuResidence {

    /**
     * id
     */
    private int id;

    /**
     * 宿舍楼ID
     */
    private int building_id;

    /**
     * 宿舍楼名字
     */
    private String building_name;

    /**
     * 层
     */
    private int floor;

    /**
     * 名称
     */
    private String name;

    /**
     * 别名
     */
    private String alias;

    /**
     * 地址
     */
    private String address;

    /**
     * 人数
     */
    private int person_count;

    /**
     * 绑定的wifi
     */
    private String wifi_names;

    /**
     * 宿管
     */
    private String residence_master;

    /**
     * 是否活动
     */
    private int is_active;

    /**
     * 递增
     */
    private int indexNum;
    /**
     * 添加日期
     */
    private String add_date;

    /**
     * 地址
     */
    private String _address_title;
    /**
     * 添加人ID
     */
    private int add_id;

    /**
     * 所属校区
     */
    private int area_id;
    /**
     * 绑定的wifi ID
     */
    private String wifi_ids;
    /**
     * 当前使用总人数
     */
    private int current_person_count;
    /**
     * 是否可以预约
     */
    private boolean allow_book;
    /**
     * 宿管
     */
    private String _residence_master_title;

    /**
     * Kept as its own field, not computed from the others. With person_count 8 and
     * current_person_count 5, this still reads 0 until a caller stores a value here itself.
     */
    private int residue_person_count;// 剩余人数

    public int getResidue_person_count() {
        return residue_person_count;
    }

    public void setResidue_person_count(int residue_person_count) {
        this.residue_person_count = residue_person_count;
    }

    /**
     * indexNum is a plain int stored as given; nothing here increments it.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }

    /**
     * This boolean getter uses the is prefix, so bean tools see the property as allow_book. It
     * reads false when never set.
     */
    public boolean isAllow_book() {
        return allow_book;
    }

    public void setAllow_book(boolean allow_book) {
        this.allow_book = allow_book;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * is_active is an int, not a boolean, so callers compare it against a number; an object never
     * set reports 0.
     */
    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getResidence_master() {
        return residence_master;
    }

    public void setResidence_master(String residence_master) {
        this.residence_master = residence_master;
    }

    /**
     * These accessors keep the leading underscore, so the property is _address_title, distinct
     * from address, which has its own getter. Setting one never changes the other.
     */
    public String get_address_title() {
        return _address_title;
    }

    public void set_address_title(String _address_title) {
        this._address_title = _address_title;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    /**
     * wifi_names and wifi_ids are two separate strings, and nothing here keeps them aligned, so a
     * caller updating the bound wifi must set both.
     */
    public String getWifi_names() {
        return wifi_names;
    }

    public void setWifi_names(String wifi_names) {
        this.wifi_names = wifi_names;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getCurrent_person_count() {
        return current_person_count;
    }

    public void setCurrent_person_count(int current_person_count) {
        this.current_person_count = current_person_count;
    }

    public String getWifi_ids() {
        return wifi_ids;
    }

    public void setWifi_ids(String wifi_ids) {
        this.wifi_ids = wifi_ids;
    }

    /**
     * Like _address_title, this underscore field sits beside residence_master and is stored
     * independently of it.
     */
    public String get_residence_master_title() {
        return _residence_master_title;
    }

    public void set_residence_master_title(String _residence_master_title) {
        this._residence_master_title = _residence_master_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }
}
