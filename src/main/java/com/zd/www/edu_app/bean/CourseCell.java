/*
 * Holds four independent display strings for one course cell: class, course, room and the value
 * named reskName. None has a default, so an unset one reads null.
 */
package com.zd.www.edu_app.bean;

public class CourseCell {
    private String className;
    private String courseName;
    private String reskName;
    private String roomName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getReskName() {
        return reskName;
    }

    public void setReskName(String reskName) {
        this.reskName = reskName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
