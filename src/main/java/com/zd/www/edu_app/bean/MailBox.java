/*
 * Holds one mailbox record: its name, manager, creator, update info, area, introduction and a url.
 * All members are plain getters and setters except getUrl, which replaces a url that ValidateUtil
 * rejects with an empty string.
 */
package com.zd.www.edu_app.bean;

import com.zd.www.edu_app.utils.ValidateUtil;

public class MailBox {

    private String created_name;
    private String created_date;
    private String name;
    private int id;
    private int area_id;
    private int created_id;
    private String manager_name;
    private int manager_id;
    /**
     * Typed as Object, so any value can be stored and callers must check its type before they cast
     * it.
     */
    private Object introduction;
    private int update_id;
    private String update_date;
    private String url;

    public String getUrl() {
        // Returns the stored url when ValidateUtil.isStringValid accepts it, and an empty string
        // otherwise. setUrl stores the raw value, so the field can differ from what this getter
        // returns.
        return ValidateUtil.isStringValid(url)?url:"";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated_name() {
        return created_name;
    }

    public void setCreated_name(String created_name) {
        this.created_name = created_name;
    }

    public int getUpdate_id() {
        return update_id;
    }

    public void setUpdate_id(int update_id) {
        this.update_id = update_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    /**
     * The id fields are ints, so an absent creator, manager or updater reads as 0, not null.
     */
    public int getCreated_id() {
        return created_id;
    }

    public void setCreated_id(int created_id) {
        this.created_id = created_id;
    }

    public int getManager_id() {
        return manager_id;
    }

    public void setManager_id(int manager_id) {
        this.manager_id = manager_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
