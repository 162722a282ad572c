/*
 * Holds a course list entry with class and course ids and names, an id and pid pair, parent and
 * shared flags and a type code, and implements Parcelable so Android can pass it between
 * components. writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order; CREATOR exposes that constructor to the framework.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineCourseListItem implements Parcelable {
    private int classId;
    private String className;
    private String courseCover;
    private int courseId;
    private String courseName;
    private int id;
    private String name;
    private boolean parent;
    private int pid;
    private boolean shared;
    private String teacherName;
    private int type;

    /**
     * The empty constructor leaves ints at 0, booleans false and strings null for the setters to
     * fill.
     */
    public OnlineCourseListItem() {
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the object writes no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read in the Parcel constructor at the same position;
        // adding, removing or reordering one without the other shifts every later read, so a
        // string would be read where an int was written.
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.courseCover);
        dest.writeInt(this.courseId);
        dest.writeString(this.courseName);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte(this.parent ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pid);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.teacherName);
        dest.writeInt(this.type);
    }

    protected OnlineCourseListItem(Parcel in) {
        this.classId = in.readInt();
        this.className = in.readString();
        this.courseCover = in.readString();
        this.courseId = in.readInt();
        this.courseName = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        // Any nonzero byte reads as true, so the byte 1 written for parent=true comes back true
        // and 0 comes back false.
        this.parent = in.readByte() != 0;
        this.pid = in.readInt();
        this.shared = in.readByte() != 0;
        this.teacherName = in.readString();
        this.type = in.readInt();
    }

    /**
     * The framework looks up this static field by name to rebuild instances, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<OnlineCourseListItem> CREATOR = new Creator<OnlineCourseListItem>() {
        @Override
        public OnlineCourseListItem createFromParcel(Parcel source) {
            return new OnlineCourseListItem(source);
        }

        @Override
        public OnlineCourseListItem[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new OnlineCourseListItem[size];
        }
    };
}
