/*
 * Carries one list row as a mutable bean whose fields are set and read only through paired
 * accessors, with no logic between them. Several fields are declared to a line; the ints and
 * booleans default to 0 and false and the Strings to null, so a row that was never filled in reads
 * as id 0 with every flag off.
 */
package com.zd.www.edu_app.bean;

public class AssetHandoverListItem {

    /**
     * handover_status holds a number and handover_status_text its label in a separate field;
     * neither setter updates the other, so both must be set to stay in step.
     */
    private int id,indexNum,area_id,handover_status,update_id;
    /**
     * Each id here pairs with a name field on the next line (manage_id with manage_name,
     * new_manage_id with new_manage_name, add_id with add_name), but nothing links an id to its
     * name.
     */
    private int manage_id,new_manage_id,add_id;
    /**
     * update_date and add_date are Strings with no parsing or format check, and asset_info is kept
     * as one String rather than a structured value.
     */
    private String manage_name,name,new_manage_name,add_name,handover_status_text,update_name,update_date,note,add_date,asset_info;
    /**
     * Each of these four flags reads false until its own setter is called; none is derived from
     * another flag or from handover_status.
     */
    private boolean canManageChecked,canEdit,canDel,canNewManageChecked;

    public boolean isCanNewManageChecked() {
        return canNewManageChecked;
    }

    public void setCanNewManageChecked(boolean canNewManageChecked) {
        this.canNewManageChecked = canNewManageChecked;
    }

    public int getNew_manage_id() {
        return new_manage_id;
    }

    public void setNew_manage_id(int new_manage_id) {
        this.new_manage_id = new_manage_id;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    public int getIndexNum() {
        return indexNum;
    }

    /**
     * Stores the number as given; nothing here assigns or renumbers it when rows are added or
     * removed.
     */
    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public int getHandover_status() {
        return handover_status;
    }

    public void setHandover_status(int handover_status) {
        this.handover_status = handover_status;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getAsset_info() {
        return asset_info;
    }

    public void setAsset_info(String asset_info) {
        this.asset_info = asset_info;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public boolean isCanManageChecked() {
        return canManageChecked;
    }

    public void setCanManageChecked(boolean canManageChecked) {
        this.canManageChecked = canManageChecked;
    }

    public String getNew_manage_name() {
        return new_manage_name;
    }

    public void setNew_manage_name(String new_manage_name) {
        this.new_manage_name = new_manage_name;
    }

    public int getManage_id() {
        return manage_id;
    }

    public void setManage_id(int manage_id) {
        this.manage_id = manage_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHandover_status_text() {
        return handover_status_text;
    }

    public void setHandover_status_text(String handover_status_text) {
        this.handover_status_text = handover_status_text;
    }
}
