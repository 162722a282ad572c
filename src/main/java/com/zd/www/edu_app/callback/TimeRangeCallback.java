/*
 * Callback receiving a start time and an end time as Strings.
 */
package com.zd.www.edu_app.callback;

public interface TimeRangeCallback {
    void fun(String startTime, String endTime);
}
