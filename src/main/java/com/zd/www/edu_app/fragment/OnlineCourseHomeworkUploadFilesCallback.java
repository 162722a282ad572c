package com.zd.www.edu_app.fragment;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.callback.StringCallback;

// lambda: 上传多个文件
public final /* synthetic */ class OnlineCourseHomeworkUploadFilesCallback implements StringCallback {
    /**
     * Values held for the upload callback, in this order: the popup, a string, a builder, a
     * string, three builders and the request object.
     */
    private final /* synthetic */ OnlineCourseHomeworkFragment.EditHomeworkPopup f$0;
    private final /* synthetic */ String f$1;
    private final /* synthetic */ StringBuilder f$2;
    private final /* synthetic */ String f$3;
    private final /* synthetic */ StringBuilder f$4;
    private final /* synthetic */ StringBuilder f$5;
    private final /* synthetic */ StringBuilder f$6;
    private final /* synthetic */ JSONObject f$7;

    public /* synthetic */ OnlineCourseHomeworkUploadFilesCallback(OnlineCourseHomeworkFragment.EditHomeworkPopup editHomeworkPopup, String str, StringBuilder sb, String str2, StringBuilder sb2, StringBuilder sb3, StringBuilder sb4, JSONObject jSONObject) {
        this.f$0 = editHomeworkPopup;
        this.f$1 = str;
        this.f$2 = sb;
        this.f$3 = str2;
        this.f$4 = sb2;
        this.f$5 = sb3;
        this.f$6 = sb4;
        this.f$7 = jSONObject;
    }

    @Override // com.zd.www.edu_app.callback.StringCallback
    public final void fun(String str) {
        // Each result string goes on with the held values. The builders are shared references, so
        // text added by one call stays visible to later calls.
        OnlineCourseHomeworkFragment.EditHomeworkPopup._lambda$uploadFiles$15(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, str);
    }
}
