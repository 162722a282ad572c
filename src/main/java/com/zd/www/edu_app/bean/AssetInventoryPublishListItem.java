/*
 * Describes one published inventory task as a mutable bean. It carries the task's name, area,
 * school year and term, date range, creator and asset types, each read and written through a plain
 * getter and setter. The asset types appear both as text fields and as a List of AssetBigType, and
 * nothing here keeps the two in step. toString returns the name, so anything that renders these
 * items through toString shows the task name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetInventoryPublishListItem {
    private int area_id;
    private String asset_type_id_list;
    private int create_by;
    /**
     * Dates are plain Strings with no parsing here, so start_date and end_date are not checked for
     * order. An end before the start is stored as given.
     */
    private String create_date;
    private String end_date;
    private int id;
    private int indexNum;
    private String name;
    private int school_term;
    private int school_year;
    private String start_date;
    /**
     * Typed Object, unlike create_by, which is an int. A caller must inspect the returned value's
     * type before using it as a number.
     */
    private Object update_by;
    private Object update_date;
    private String year_term_text;
    private String asset_type_name_list;
    private String _asset_type_name_list_title;
    /**
     * The reference is stored as passed, without copying. It stays null until setAssetTypeList
     * runs, so iterating it first needs a null check.
     */
    private List<AssetBigType> assetTypeList;

    /**
     * Returns the name field unchanged. Before setName is called it returns null, and string
     * concatenation then renders the item as the text "null".
     */
    @Override
    public String toString(){
        return this.name;
    }

    public List<AssetBigType> getAssetTypeList() {
        return assetTypeList;
    }

    public void setAssetTypeList(List<AssetBigType> assetTypeList) {
        this.assetTypeList = assetTypeList;
    }

    public String getYear_term_text() {
        return year_term_text;
    }

    public void setYear_term_text(String year_term_text) {
        this.year_term_text = year_term_text;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * A plain int that defaults to 0. Nothing here assigns it, so any ordering it represents comes
     * from whoever calls setIndexNum.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String get_asset_type_name_list_title() {
        return _asset_type_name_list_title;
    }

    public void set_asset_type_name_list_title(String _asset_type_name_list_title) {
        this._asset_type_name_list_title = _asset_type_name_list_title;
    }

    public String getAsset_type_name_list() {
        return asset_type_name_list;
    }

    public void setAsset_type_name_list(String asset_type_name_list) {
        this.asset_type_name_list = asset_type_name_list;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Object update_date) {
        this.update_date = update_date;
    }

    public int getCreate_by() {
        return create_by;
    }

    public void setCreate_by(int create_by) {
        this.create_by = create_by;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsset_type_id_list() {
        return asset_type_id_list;
    }

    public void setAsset_type_id_list(String asset_type_id_list) {
        this.asset_type_id_list = asset_type_id_list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public Object getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(Object update_by) {
        this.update_by = update_by;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
