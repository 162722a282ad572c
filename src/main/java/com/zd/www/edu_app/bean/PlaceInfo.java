/*
 * Holds one place's id, name, type, status and a start and end time as a mutable bean with no
 * logic. Each getter returns exactly what its setter last stored, so nothing is validated or
 * converted.
 */
package com.zd.www.edu_app.bean;

public class PlaceInfo {
    /**
     * Both times are kept as raw strings, and no parsing or ordering check relates endTime to
     * startTime.
     */
    private String endTime;
    private String placeId;
    private String placeName;
    /**
     * placeType and status are primitives, so an unset value reads as 0 rather than null.
     */
    private int placeType;
    private String startTime;
    private int status;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
}
