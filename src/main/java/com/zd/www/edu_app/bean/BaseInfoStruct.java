/*
 * Mutable record for one person entry with an id, a name, contact fields and two flags. It
 * implements the pickerview library's IPickerViewData so a picker can list it. Both the picker
 * text and toString return the name field, so that one value drives every place the object is
 * displayed.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class BaseInfoStruct implements IPickerViewData {
    private String department_name;
    /**
     * handled and selected start false and change only through their setters. No method here reads
     * one flag to affect the other.
     */
    private boolean handled;
    private String id;
    private String mobile;
    private String name;
    private String nameIndex;
    private boolean selected;
    private int sex;
    private String wifiIds;
    private String wifiNames;

    public BaseInfoStruct() {
    }

    /**
     * Leaves every other field at its default: null strings, false flags and sex 0.
     */
    public BaseInfoStruct(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(String nameIndex) {
        this.nameIndex = nameIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWifiIds() {
        return wifiIds;
    }

    public void setWifiIds(String wifiIds) {
        this.wifiIds = wifiIds;
    }

    public String getWifiNames() {
        return wifiNames;
    }

    public void setWifiNames(String wifiNames) {
        this.wifiNames = wifiNames;
    }

    /**
     * Returns name unchanged, so an entry built with the no-arg constructor shows null text until
     * setName is called.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
