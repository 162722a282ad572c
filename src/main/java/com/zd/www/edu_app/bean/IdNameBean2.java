/*
 * Describes a named item by id and name, with optional wifi ids and names, a column head and a
 * setting id. It can hold child lists both of IdNameBean and of its own type, so it can form a
 * tree of any depth. toString returns only the name, so a widget that shows an object's toString
 * displays it by name.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;
import java.util.List;

public class IdNameBean2 {
    private String wifiIds;
    private String wifiNames;

    private String columnHead;

    private String setting_id;
    public String getWifiNames() {
        return wifiNames;
    }

    public void setWifiNames(String wifiNames) {
        this.wifiNames = wifiNames;
    }

    public String getWifiIds() {
        return wifiIds;
    }

    public void setWifiIds(String wifiIds) {
        this.wifiIds = wifiIds;
    }
    public String getColumnHead() {
        return columnHead;
    }

    public void setColumnHead(String columnHead) {
        this.columnHead = columnHead;
    }

    public String getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(String setting_id) {
        this.setting_id = setting_id;
    }

    /**
     * Package-private and starts as an empty list, but setList can replace it with null or with a
     * list that other code shares.
     */
    List<IdNameBean> list = new ArrayList<>();
    /**
     * Children of the same type, which allows nesting; it also starts empty and can be replaced by
     * setList2.
     */
    private List<IdNameBean2> list2 = new ArrayList<>();

    public IdNameBean2() {
    }

    /**
     * Sets only id and name, so the wifi fields, column head and setting id stay null.
     */
    public IdNameBean2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdNameBean2(String id, String name, String wifiIds, String wifiNames) {
        this.id = id;
        this.name = name;
        this.wifiIds = wifiIds;
        this.wifiNames = wifiNames;
    }

    public List<IdNameBean2> getList2() {
        return list2;
    }

    public void setList2(List<IdNameBean2> list2) {
        this.list2 = list2;
    }
    public List<IdNameBean> getList() {
        return list;
    }

    public void setList(List<IdNameBean> list) {
        this.list = list;
    }


    /**
     * Returns the raw name, so an object made with the no-argument constructor and no setName call
     * returns null here.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Package-private fields declared after the constructors; Java field order does not change how
     * the constructors assign them.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
