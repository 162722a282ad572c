/*
 * Centered password-change dialog with two modes chosen by the constructor. With a
 * ChangePwdCallback, a valid form dismisses the dialog and hands the old, new and repeated
 * passwords to the caller. With a SimpleCallback, the dialog cannot simply be closed: cancelling
 * asks for confirmation and returns to LoginActivity, while submitting sends the new password to
 * the server through updatePwdAndLogin and runs the callback on success. Both modes validate the
 * fields with check first.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.ChangePwdCallback;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ActivityUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 密码修改弹窗,如果使用了ChangePwdCallback,则会在点击提交按钮后验证密码并回调方法。
 * 如果使用了callbackUseInCommonRequest这个callback,则会在点击提交按钮后进行密码格式验证，通过后进行服务器请求
 */
public class ChangePwdPopup extends CenterPopupView {
    Context context;//host
    /**
     * Non-null only in server-request mode; onCreate uses its presence to pick the mode.
     */
    SimpleCallback callbackUseInCommonRequest;
    /**
     * Set only by the other constructor, so exactly one of the two callbacks is non-null.
     */
    ChangePwdCallback callback;//点确定按钮后的回调
    /**
     * Assigned in onCreate, so they are null until the popup has been created.
     */
    public EditText etOld, etNew1, etNew2;

    public ChangePwdPopup(Context context, ChangePwdCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public ChangePwdPopup(Context context, SimpleCallback callbackUseInCommonRequest) {
        super(context);
        this.context = context;
        this.callbackUseInCommonRequest = callbackUseInCommonRequest;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Computed once at creation; it decides both what cancel does and where a valid submit
        // goes.
        boolean canNotDismiss = callbackUseInCommonRequest != null;
        etOld = findViewById(R.id.et_old);
        etNew1 = findViewById(R.id.et_new_1);
        etNew2 = findViewById(R.id.et_new_2);
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
            if (canNotDismiss){
                // Confirming starts LoginActivity, finishes the host Activity and calls
                // ActivityUtils.finishAll; declining leaves the dialog open.
                UiUtils.showConfirmPopup(context, "取消后将返回登录页面,确定取消?", () -> {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((Activity)context).finish();
                    ActivityUtils.finishAll();
                });
            }else{
                this.dismiss();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            CheckResult result = check();
            // On failure the first failing rule's message is shown and nothing else happens.
            if (result.isOK()) {
                String oldPwd = etOld.getText().toString();
                String password = etNew1.getText().toString();
                String newPwd = etNew2.getText().toString();
                if (canNotDismiss){
                    // In server mode the request carries only the first new password.
                    updatePwdAndLogin(password);
                }else{
                    // Callback mode dismisses first, then passes the raw strings in old, new,
                    // repeat order.
                    this.dismiss();
                    callback.fun(oldPwd, password, newPwd);
                }
            } else {
                UiUtils.showKnowPopup(context, "提示", result.getMsg());
            }
        });
    }


    /**
     * 修改密码并登录
     */
    private void updatePwdAndLogin(String newPwd){
        // Builds the request from the logged-in user's id, area id and ukey held in
        // ConstantsData.loginData, with newPassword as its only data field.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject json = new JSONObject();
        json.put("newPassword", newPwd);
        req.setData(json);
        // The call runs on a new thread and its results are delivered on the main thread, so the
        // UI calls in the subscriber run on the UI thread.
        RetrofitManager.builder().getService().changePasswordAndLogin(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading indicator before the request runs; onError and onNext
                        // both stop it.
                        UiUtils.startLoading(context, "正在修改密码...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.stopLoading();
                        UiUtils.showError(context, "操作失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        UiUtils.stopLoading();
                        // Code 0 means success: the dialog closes, the new password is stored
                        // under the "password" preference key, and the callback runs; any other
                        // code shows the server's prompt and leaves the dialog open for another
                        // try.
                        if (rsp.getRsphead().getCode() == 0){
                            dismiss();
                            UiUtils.showSuccess(context, "密码修改成功");
                            SPUtils.setPrefString(context, "password", newPwd);
                            callbackUseInCommonRequest.fun();
                        }else{
                            UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * Tests the fields in order and returns at the first failure, so only one message shows at a
     * time, e.g. a blank old password is reported even if the new entries differ. Matching is
     * tested before format, so by the format test the two new entries are equal and only etNew1 is
     * checked.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();
        if (TextUtils.isEmpty(etOld.getText())) {
            result.setOK(false);
            result.setMsg("请输入原密码");
            return result;
        }
        if (TextUtils.isEmpty(etNew1.getText())) {
            result.setOK(false);
            result.setMsg("请输入新密码");
            return result;
        }
        if (TextUtils.isEmpty(etNew2.getText())) {
            result.setOK(false);
            result.setMsg("请再次输入新密码");
            return result;
        }
        if (!etNew1.getText().toString().equals(etNew2.getText().toString())) {
            result.setOK(false);
            result.setMsg("两次输入的新密码不一致");
            return result;
        }
        if (!ValidateUtil.isValidPwd(etNew1.getText().toString())) {
            result.setOK(false);
            result.setMsg("密码必须为七位及以上，并且字母、数字、特殊字符三项中有两项。");
            return result;
        }
        result.setOK(true);
        return result;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_change_pwd;
    }
}
