/*
 * Groups a rest-place selection: a start date and an end date as strings, the chosen entries, a
 * room list and a list of school rest options. It has only plain accessors, and no check that the
 * dates are ordered or that the lists agree with each other.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RestPlaceStruct {

    /**
     * The dates are plain strings with no parsing or format check, so any ordering or validation
     * is left to callers.
     */
    private String start_date;
    private String end_date;
    /**
     * Each list stays null until its setter is called.
     */
    private List<RestPlaceSel> values;
    private List<ExpandBaseInfoStruct> roomList;
    private List<BaseStruct> schoolRests;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public List<RestPlaceSel> getValues() {
        return values;
    }

    public void setValues(List<RestPlaceSel> values) {
        this.values = values;
    }

    public List<ExpandBaseInfoStruct> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<ExpandBaseInfoStruct> roomList) {
        this.roomList = roomList;
    }

    public List<BaseStruct> getSchoolRests() {
        return schoolRests;
    }

    public void setSchoolRests(List<BaseStruct> schoolRests) {
        this.schoolRests = schoolRests;
    }
}
