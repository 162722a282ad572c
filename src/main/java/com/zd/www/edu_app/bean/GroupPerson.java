/*
 * Links a person to a group and to wifi entries, keeping every value, ids included, as a String.
 * wifiIds and wifiNames are single strings rather than lists. Nothing here splits them or checks
 * that the ids and the names match up. All six fields are null until their setters are called.
 */
package com.zd.www.edu_app.bean;

public class GroupPerson {
    private String groupId;
    private String groupName;
    private String personId;
    private String personName;
    private String wifiIds;
    private String wifiNames;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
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
}
