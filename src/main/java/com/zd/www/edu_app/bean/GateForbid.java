/*
 * Describes one access restriction entry. It has an id, begin and end times kept as text, numeric
 * access and type codes each paired with a text label, and ids and names each held as a single
 * String.
 */
package com.zd.www.edu_app.bean;

public class GateForbid {
    /**
     * accessType and type are Integer, so they can be null. Their Str labels are stored
     * separately, and setting a code never updates its label, so the two can drift apart.
     */
    private Integer accessType;
    private String accessTypeStr;
    private String beginTime;
    private String endTime;
    private int id;
    /**
     * ids and names are single Strings, not lists, so splitting them into matching items is left
     * to callers.
     */
    private String ids;
    private String names;
    private Integer type;
    private String typeStr;

    public Integer getAccessType() {
        return accessType;
    }

    public void setAccessType(Integer accessType) {
        this.accessType = accessType;
    }

    public String getAccessTypeStr() {
        return accessTypeStr;
    }

    public void setAccessTypeStr(String accessTypeStr) {
        this.accessTypeStr = accessTypeStr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
