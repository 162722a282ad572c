/*
 * Holds counts and identifiers for one class and project in a school year and term, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor list
 * the same eight fields in the same order, since a Parcel is read back by position.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrangeReport implements Parcelable {

    /**
     * Every int reads 0 until set. unSelectCount and selectCount are stored values, not derived
     * from stuNum, so nothing guarantees they add up to it.
     */
    private int unSelectCount;//统计 未选人数
    private int classId;//班级ID
    private int stuNum;//班级人数
    private int schoolTerm;//当前学期
    private int schoolYear;//当前学年
    private int selectCount;//统计 已选人数
    private String className;//班名
    private int projectId;//课程ID

    public int getUnSelectCount() {
        return unSelectCount;
    }

    public void setUnSelectCount(int unSelectCount) {
        this.unSelectCount = unSelectCount;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStuNum() {
        return stuNum;
    }

    public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
    // ------------------------------- 保存 Parcelable ----------------------------------

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven ints and one String are written in field order, with className seventh. The
        // constructor below must read them in exactly this order, or values land in the wrong
        // fields.
        dest.writeInt(this.unSelectCount);
        dest.writeInt(this.classId);
        dest.writeInt(this.stuNum);
        dest.writeInt(this.schoolTerm);
        dest.writeInt(this.schoolYear);
        dest.writeInt(this.selectCount);
        dest.writeString(this.className);
        dest.writeInt(this.projectId);
    }

    public ArrangeReport() {
    }

    protected ArrangeReport(Parcel in) {
        // The reads mirror the writes one for one, and readString returns null when a null
        // className was written.
        this.unSelectCount = in.readInt();
        this.classId = in.readInt();
        this.stuNum = in.readInt();
        this.schoolTerm = in.readInt();
        this.schoolYear = in.readInt();
        this.selectCount = in.readInt();
        this.className = in.readString();
        this.projectId = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances, and newArray only
     * allocates a null-filled array.
     */
    public static final Parcelable.Creator<ArrangeReport> CREATOR = new Parcelable.Creator<ArrangeReport>() {
        @Override
        public ArrangeReport createFromParcel(Parcel source) {
            return new ArrangeReport(source);
        }

        @Override
        public ArrangeReport[] newArray(int size) {
            return new ArrangeReport[size];
        }
    };
}
