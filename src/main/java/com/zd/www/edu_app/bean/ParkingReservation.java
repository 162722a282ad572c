/*
 * Holds one reservation as a mutable bean with plain getters and setters: park id and name, owner,
 * phone and plate, start and end times as strings, an allowTimes count, a resvWay number and a
 * charge flag. Times are text, so nothing here parses them or checks that startTime comes before
 * endTime. parkId and parkName are stored independently.
 */
package com.zd.www.edu_app.bean;

public class ParkingReservation {
    /**
     * allowTimes, parkId, resvWay and id are primitive ints that read 0 until set, and charge
     * reads false, so an unset reservation looks like one holding those zero values.
     */
    private int allowTimes;
    private boolean charge;
    private String endTime;
    private int id;
    private String owner;
    private int parkId;
    private String parkName;
    private String phoneNo;
    private String plateNo;
    private int resvWay;
    private String startTime;

    public int getAllowTimes() {
        return allowTimes;
    }

    public void setAllowTimes(int allowTimes) {
        this.allowTimes = allowTimes;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public int getResvWay() {
        return resvWay;
    }

    public void setResvWay(int resvWay) {
        this.resvWay = resvWay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
