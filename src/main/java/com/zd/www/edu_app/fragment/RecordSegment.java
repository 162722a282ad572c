/*
 * Holds a segment's begin and end times as strings and its size as a long, with a getter and
 * setter for each and no other logic.
 */
package com.zd.www.edu_app.fragment;

 public class RecordSegment {
    private String mBeginTime;
    private String mEndTime;
    private long mSize;

    public String getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
