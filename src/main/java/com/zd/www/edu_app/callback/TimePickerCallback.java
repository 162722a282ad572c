/*
 * Callback delivering the time a picker selected, as one string.
 */
package com.zd.www.edu_app.callback;

/**
 * @pdescribe 时间选择器
 */

public interface TimePickerCallback {
    public void fun(String time);
}
