/*
 * Carries the values one upload step needs into a StringCallback. The constructor stores the
 * popup, a file type, a file name, four builders that collect image and attachment file names and
 * download URLs, and the request JSON. fun passes all of them, plus the string it receives, to a
 * static method of OnlineCourseHomeworkFragment.EditHomeworkPopup. The values go out in
 * constructor order. Because the four builders share one type, swapping two at a call site would
 * still compile but would put file names where download URLs belong.
 */
package com.zd.www.edu_app.fragment;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

// lambda: 上传多个文件
public final class OnlineCourseHomeworkUploadFilesCallback implements StringCallback {
    /**
     * Values held for the upload callback, in this order: the popup, a string, a builder, a
     * string, three builders and the request object.
     */
    private final OnlineCourseHomeworkFragment.EditHomeworkPopup popup;
    private final String fileType;
    private final StringBuilder imageFileNames;
    private final String fileName;
    private final StringBuilder imageDownloadUrls;
    private final StringBuilder attachmentFileNames;
    private final StringBuilder attachmentDownloadUrls;
    private final JSONObject object;

    /**
     * Keeps references to the builders and the JSON object rather than copies. Text appended
     * through this callback is therefore visible to the popup code holding the same objects.
     */
    public OnlineCourseHomeworkUploadFilesCallback(OnlineCourseHomeworkFragment.EditHomeworkPopup popup, String fileType, StringBuilder imageFileNames, String fileName, StringBuilder imageDownloadUrls, StringBuilder attachmentFileNames, StringBuilder attachmentDownloadUrls, JSONObject object) {
        this.popup = popup;
        this.fileType = fileType;
        this.imageFileNames = imageFileNames;
        this.fileName = fileName;
        this.imageDownloadUrls = imageDownloadUrls;
        this.attachmentFileNames = attachmentFileNames;
        this.attachmentDownloadUrls = attachmentDownloadUrls;
        this.object = object;
    }

    @Override // com.zd.www.edu_app.callback.StringCallback
    public final void fun(String str) {
        // Each result string goes on with the held values. The builders are shared references, so
        // text added by one call stays visible to later calls.
        OnlineCourseHomeworkFragment.EditHomeworkPopup._lambda$uploadFiles$15(this.popup, this.fileType, this.imageFileNames, this.fileName, this.imageDownloadUrls, this.attachmentFileNames, this.attachmentDownloadUrls, this.object, str);
    }
}
