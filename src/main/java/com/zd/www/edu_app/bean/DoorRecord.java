/*
 * Holds one door's open count next to the door's id and name and a related name and type code, as
 * a mutable bean with plain getters and setters.
 */
package com.zd.www.edu_app.bean;

public class DoorRecord {

    private int doorId;
    private String doorName;
    /**
     * An int, so it reads 0 until set and can never be null.
     */
    private int openCount;
    private String relateName;
    private int relateType;

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

}
