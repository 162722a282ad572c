/*
 * Carries the values one upload step needs into a StringCallback. The constructor stores the
 * popup, a file type, a file name, four builders that collect image and attachment names and URLs,
 * and the request JSON. fun passes all of them, plus the string it receives, to a static method of
 * EditHomeworkPopup. The values go out in the same order the constructor takes them. Because the
 * four builders share one type, swapping two at a call site would still compile but would put
 * names where URLs belong.
 */
package com.zd.www.edu_app.fragment;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

// lambda: 上传多个文件
public final class GroupHomeworkUploadFilesCallback implements StringCallback {
    /**
     * Values held for the upload callback, in this order: the popup, a string, a builder, a
     * string, three builders and the request object.
     */
    private final GroupHomeworkFragment.EditHomeworkPopup popup;
    private final String fileType;
    private final StringBuilder imageNames;
    private final String fileName;
    private final StringBuilder imageUrls;
    private final StringBuilder attachmentNames;
    private final StringBuilder attachmentUrls;
    private final JSONObject jsonObject;

    /**
     * Keeps references to the builders and the JSON object rather than copies. Whatever is
     * appended through this callback is therefore visible to the popup code that holds the same
     * objects.
     */
    public GroupHomeworkUploadFilesCallback(GroupHomeworkFragment.EditHomeworkPopup popup, String fileType, StringBuilder imageNames, String fileName, StringBuilder imageUrls, StringBuilder attachmentNames, StringBuilder attachmentUrls, JSONObject jsonObject) {
        this.popup = popup;
        this.fileType = fileType;
        this.imageNames = imageNames;
        this.fileName = fileName;
        this.imageUrls = imageUrls;
        this.attachmentNames = attachmentNames;
        this.attachmentUrls = attachmentUrls;
        this.jsonObject = jsonObject;
    }

    @Override // com.zd.www.edu_app.callback.StringCallback
    public final void fun(String str) {
        // Each result string goes on with the held values. The builders are shared references, so
        // text added by one call is seen by the next.
        GroupHomeworkFragment.EditHomeworkPopup._lambda$uploadFiles$20(this.popup, this.fileType, this.imageNames, this.fileName, this.imageUrls, this.attachmentNames, this.attachmentUrls, this.jsonObject, str);
    }
}
