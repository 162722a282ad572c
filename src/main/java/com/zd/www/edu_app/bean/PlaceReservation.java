/*
 * Carries one reservation's data: the place's id, name and type, an order date with start and end
 * times, free-text content, a status, a schoolRestId with its name, and wifi ids with matching
 * names. Every accessor passes values straight through, so the bean stores what it is given and
 * checks nothing.
 */
package com.zd.www.edu_app.bean;

public class PlaceReservation {
    private String content;
    private String endTime;
    /**
     * orderDate, startTime and endTime are separate strings, and nothing here combines or
     * validates them.
     */
    private String orderDate;
    private String placeId;
    private String placeName;
    private int placeType;
    /**
     * This is a boxed Integer, so unlike the int placeType and status it stays null when never
     * set.
     */
    private Integer schoolRestId;
    private String schoolRestName;
    private String startTime;
    private int status;
    /**
     * wifiIds and wifiNames are each a single string. Any pairing of an id with its name exists
     * only in the text the caller stores, and no split or count check is done here.
     */
    private String wifiIds;
    private String wifiNames;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getPlaceType() {
        return placeType;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public Integer getSchoolRestId() {
        return schoolRestId;
    }

    public void setSchoolRestId(Integer schoolRestId) {
        this.schoolRestId = schoolRestId;
    }

    public String getSchoolRestName() {
        return schoolRestName;
    }

    public void setSchoolRestName(String schoolRestName) {
        this.schoolRestName = schoolRestName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
