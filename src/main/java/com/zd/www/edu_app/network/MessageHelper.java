/*
 * Sends one request and reports the result through a callback. The caller sets the callback with
 * setCb, then calls viewOaTable. viewOaTable wraps the id in the common request envelope, sends it
 * on a new thread, and handles the reply on the main thread. progressDialog is shared across
 * requests: each request stops any dialog still showing and replaces the field with a new one, so
 * the most recently started dialog is the one later stopped.
 */
package com.zd.www.edu_app.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IQuality_String;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests whose result goes to setCb's callback as the JSON text of DcRsp.data, in the manner of
 * QualityHelper: a progress dialog while the request runs, the server's prompt on a non-zero code.
 */
public class MessageHelper {
    private Context context;
    private ProgressDialog progressDialog;
    private IQuality_String cb;

    /**
     * The dialog passed in may be null. It is used only so the first request can stop it before
     * starting its own.
     */
    public MessageHelper(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Must be set before the reply arrives. With no callback, a successful result is dropped
     * without notice.
     */
    public void setCb(IQuality_String cb) {
        this.cb = cb;
    }

    /**
     * 查看OA表单内容，contentId 为表单内容的 id
     */
    public void viewOaTable(int id) {
        // Reuses the common request envelope and puts only contentId in its data. For example, id
        // 42 sends data {"contentId":42}.
        DcReq req = DcJsonHelper.getBestDcReq();
        JSONObject jo = new JSONObject();
        jo.put("contentId", id);
        req.setData(jo);
        RetrofitManager.builder()
                .getService()
                .viewOaTable(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Stops a dialog left over from an earlier request, so two never show at
                        // the same time.
                        if (progressDialog != null) {
                            CommonUtils.stopProgressDialog(progressDialog);
                        }
                        progressDialog = CommonUtils.startProgressDialog(context);
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so on success the dialog is stopped first in
                        // onNext and again here. A request that ends in onError never reaches
                        // onCompleted, which is why onError stops the dialog too.
                        CommonUtils.stopProgressDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        UiUtils.showError(context, "内容获取失败...");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        CommonUtils.stopProgressDialog(progressDialog);
                        if (dcRsp.getRsphead().getCode() == 0) {
                            if (cb != null) {
                                // Turns data back into JSON text, leaving the callback to parse it
                                // into the type it expects.
                                cb.fun(JSON.toJSONString(dcRsp.getData()));
                            }
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }
}
