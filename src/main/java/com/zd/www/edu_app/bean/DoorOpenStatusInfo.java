/*
 * Status of one door by id: door_status and device_status are free Strings, so the bean sets no
 * list of allowed values, and id reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class DoorOpenStatusInfo {
    private String device_status;
    private String door_status;
    private int id;

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getDoor_status() {
        return door_status;
    }

    public void setDoor_status(String door_status) {
        this.door_status = door_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
