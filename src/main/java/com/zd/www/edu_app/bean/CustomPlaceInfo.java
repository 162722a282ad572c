/*
 * Holds one place entry: its content, start and end times, a place type and a status.
 */
package com.zd.www.edu_app.bean;

public class CustomPlaceInfo {
    private String content;
    /**
     * Times stay Strings, so the bean neither parses them nor checks that the end comes after the
     * start.
     */
    private String endTime;
    /**
     * placeType and status are bare ints; nothing here limits their values, and both read 0 until
     * set.
     */
    private int placeType;
    private String startTime;
    private int status;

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
