/*
 * Callback that holds an EditHomeworkPopup's upload state: a type, a file name, image and
 * attachment name and URL builders, and a JSON object. On each fun call it forwards all of them,
 * together with the received string, to the popup's static _lambda$uploadFiles$19.
 */
package com.zd.www.edu_app.activity.homework;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

public final class UploadFilesCallback implements StringCallback {
    private final HomeworkListActivity.EditHomeworkPopup popup;
    private final String type;
    private final StringBuilder sbImagesName;
    private final String fileName;
    private final StringBuilder sbImagesUrl;
    private final StringBuilder sbAttachmentsName;
    private final StringBuilder sbAttachmentsUrl;
    private final JSONObject json;

    public UploadFilesCallback(HomeworkListActivity.EditHomeworkPopup popup, String type, StringBuilder sbImagesName, String fileName, StringBuilder sbImagesUrl, StringBuilder sbAttachmentsName, StringBuilder sbAttachmentsUrl, JSONObject json) {
        this.popup =popup;
        this.type =type;
        this.sbImagesName =sbImagesName;
        this.fileName =fileName;
        this.sbImagesUrl =sbImagesUrl;
        this.sbAttachmentsName =sbAttachmentsName;
        this.sbAttachmentsUrl =sbAttachmentsUrl;
        this.json =json;
    }

    @Override
    public final void fun(String str) {
        // The builders are passed as references, so this callback and the code that created it
        // share the same instances.
        HomeworkListActivity.EditHomeworkPopup._lambda$uploadFiles$19(this.popup, this.type, this.sbImagesName, this.fileName, this.sbImagesUrl, this.sbAttachmentsName, this.sbAttachmentsUrl, this.json, str);
    }
}
