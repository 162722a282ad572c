/*
 * Records one booking of a rest place. It holds the order date, the place's id, name and numeric
 * type, the school rest period it belongs to by id and name, and a status code.
 */
package com.zd.www.edu_app.bean;

public class RestPlaceInfo {
    private String orderDate;
    /**
     * placeId is text while schoolRestId is an int, so the two ids are compared and passed in
     * different forms.
     */
    private String placeId;
    private String placeName;
    private int placeType;
    private int schoolRestId;
    private String schoolRestName;
    /**
     * status and placeType are plain int codes that read 0 when unset. This class gives their
     * values no meaning.
     */
    private int status;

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

    public int getSchoolRestId() {
        return schoolRestId;
    }

    public void setSchoolRestId(int schoolRestId) {
        this.schoolRestId = schoolRestId;
    }

    public String getSchoolRestName() {
        return schoolRestName;
    }

    public void setSchoolRestName(String schoolRestName) {
        this.schoolRestName = schoolRestName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
