/*
 * Holds one tutoring task as plain data and lets Android pass it between components through a
 * Parcel. writeToParcel sends fourteen of the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is how the platform calls that constructor.
 * teacher_name, begin_date, end_date, comment_date and completion_status_text are reached only
 * through their getters and setters.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTutorTask implements Parcelable {

    private int indexNum;
    private int tutor_id;
    private int teacher_id;
    private int area_id;
    private String created_by;
    private int stu_id;
    /**
     * Numeric form of the status; its text lives in completion_status_text.
     */
    private int completion_status;
    private String updated_by;
    private String stu_name;
    private String task_title;
    private String task_content;
    private int id;
    private String created_date;
    private String updated_date;
    private String teacher_name;
    // begin_date: 导师辅导开始时间；end_date: 导师辅导结束时间；评阅完成时间:comment_date；

    private String begin_date;
    private String end_date;
    private String comment_date;
    /**
     * Stored separately from completion_status, so setting one does not change the other.
     */
    private String completion_status_text;

    public String getCompletion_status_text() {
        return completion_status_text;
    }

    public void setCompletion_status_text(String completion_status_text) {
        this.completion_status_text = completion_status_text;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getTutor_id() {
        return tutor_id;
    }

    public void setTutor_id(int tutor_id) {
        this.tutor_id = tutor_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public int getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(int completion_status) {
        this.completion_status = completion_status;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.indexNum);
        dest.writeInt(this.tutor_id);
        dest.writeInt(this.teacher_id);
        dest.writeInt(this.area_id);
        dest.writeString(this.created_by);
        dest.writeInt(this.stu_id);
        dest.writeInt(this.completion_status);
        dest.writeString(this.updated_by);
        dest.writeString(this.stu_name);
        dest.writeString(this.task_title);
        dest.writeString(this.task_content);
        dest.writeInt(this.id);
        dest.writeString(this.created_date);
        dest.writeString(this.updated_date);
    }

    public MyTutorTask() {
    }

    /**
     * Mirrors writeToParcel step by step. Any field not in that sequence keeps its Java default
     * here: null for Strings and 0 for ints.
     */
    protected MyTutorTask(Parcel in) {
        this.indexNum = in.readInt();
        this.tutor_id = in.readInt();
        this.teacher_id = in.readInt();
        this.area_id = in.readInt();
        this.created_by = in.readString();
        this.stu_id = in.readInt();
        this.completion_status = in.readInt();
        this.updated_by = in.readString();
        this.stu_name = in.readString();
        this.task_title = in.readString();
        this.task_content = in.readString();
        this.id = in.readInt();
        this.created_date = in.readString();
        this.updated_date = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel hands the parcel to the protected constructor, and
     * newArray only allocates an array of the given size, filled with nulls.
     */
    public static final Parcelable.Creator<MyTutorTask> CREATOR = new Parcelable.Creator<MyTutorTask>() {
        @Override
        public MyTutorTask createFromParcel(Parcel source) {
            return new MyTutorTask(source);
        }

        @Override
        public MyTutorTask[] newArray(int size) {
            return new MyTutorTask[size];
        }
    };
}
