/*
 * Stores values from EditCourseTestPopup: the file type, the image and attachment name and file
 * builders, a name and a JSONObject. When the string callback fires, it passes all of them, plus
 * the received data, to that popup's static _lambda$uploadFiles$31 method.
 */
package com.zd.www.edu_app.activity.course_test;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

public final class EditCourseTestPopupCallback implements StringCallback {
    private final CourseTestManageActivity.EditCourseTestPopup popup;
    private final String fileType;
    private final StringBuilder imgNames;
    private final String name;
    private final StringBuilder imgFiles;
    private final StringBuilder attNames;
    private final StringBuilder attFiles;
    private final JSONObject obj;

    public EditCourseTestPopupCallback(CourseTestManageActivity.EditCourseTestPopup popup, String fileType, StringBuilder imgNames, String name, StringBuilder imgFiles, StringBuilder attNames, StringBuilder attFiles, JSONObject obj) {
        this.popup = popup;
        this.fileType = fileType;
        this.imgNames = imgNames;
        this.name = name;
        this.imgFiles = imgFiles;
        this.attNames = attNames;
        this.attFiles = attFiles;
        this.obj = obj;
    }

    /**
     * The StringBuilders and the JSONObject are kept by reference, so any changes the popup method
     * makes to them are seen by whoever created this callback.
     */
    @Override
    public final void fun(String data) {
        CourseTestManageActivity.EditCourseTestPopup._lambda$uploadFiles$31(this.popup, this.fileType, this.imgNames, this.name, this.imgFiles, this.attNames, this.attFiles, this.obj, data);
    }
}
