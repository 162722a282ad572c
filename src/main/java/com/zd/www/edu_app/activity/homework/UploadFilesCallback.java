package com.zd.www.edu_app.activity.homework;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

/**
 * StringCallback that passes its stored values plus the received string to
 * EditHomeworkPopup._lambda$uploadFiles$19.
 */
public final class UploadFilesCallback implements StringCallback {
    private final HomeworkListActivity.EditHomeworkPopup fileUploadCallback;
    private final String structuredJson;
    /**
     * The StringBuilders are held by reference, so appends made to them after construction are
     * visible when fun runs.
     */
    private final StringBuilder ids;
    private final String object;
    private final StringBuilder extentSuffix;
    private final StringBuilder homeworkId;
    private final StringBuilder suffix;
    private final JSONObject backUrl;

    public UploadFilesCallback(HomeworkListActivity.EditHomeworkPopup fileUploadCallback, String structuredJson, StringBuilder ids, String object, StringBuilder extentSuffix, StringBuilder homeworkId, StringBuilder suffix, JSONObject backUrl) {
        this.fileUploadCallback =fileUploadCallback;
        this.structuredJson =structuredJson;
        this.ids =ids;
        this.object =object;
        this.extentSuffix =extentSuffix;
        this.homeworkId =homeworkId;
        this.suffix =suffix;
        this.backUrl =backUrl;
    }

    @Override
    public final void fun(String str) {
        // Argument order must match the target's parameter list, with str last.
        HomeworkListActivity.EditHomeworkPopup._lambda$uploadFiles$19(this.fileUploadCallback, this.structuredJson, this.ids, this.object, this.extentSuffix, this.homeworkId, this.suffix, this.backUrl, str);
    }
}
