package com.zd.www.edu_app.activity.course_test;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

/**
 * Holds the values captured for one upload step and hands them, together with the received string,
 * to EditCourseTestPopup._lambda$uploadFiles$31.
 */
public final class EditCourseTestPopupCallback implements StringCallback {
    private final CourseTestManageActivity.EditCourseTestPopup popup;
    private final String text;
    private final StringBuilder builder;
    private final String type;
    private final StringBuilder imageBuilder;
    private final StringBuilder fileBuilder;
    private final StringBuilder urlBuilder;
    private final JSONObject object;

    public EditCourseTestPopupCallback(CourseTestManageActivity.EditCourseTestPopup popup, String text, StringBuilder builder, String type, StringBuilder imageBuilder, StringBuilder fileBuilder, StringBuilder urlBuilder, JSONObject object) {
        this.popup = popup;
        this.text = text;
        this.builder = builder;
        this.type = type;
        this.imageBuilder = imageBuilder;
        this.fileBuilder = fileBuilder;
        this.urlBuilder = urlBuilder;
        this.object = object;
    }

    @Override
    public final void fun(String data) {
        // The argument order must match that method's parameters, with the callback's data passed
        // last.
        CourseTestManageActivity.EditCourseTestPopup._lambda$uploadFiles$31(this.popup, this.text, this.builder, this.type, this.imageBuilder, this.fileBuilder, this.urlBuilder, this.object, data);
    }
}
