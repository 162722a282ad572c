/*
 * A centred popup handles SMS verification for the logged-in user. Tapping the countdown button
 * sets hasClickBtn and requests a code through getLoginSmsCode. The button then counts down for 60
 * seconds. The confirm text tvOk appears only after that tap and while the input is non-blank.
 * Confirming sends the typed captcha to loginSmsVerifyAndLogin; on success the popup dismisses
 * itself and then runs the SimpleCallback. Each request shows a loading indicator from onStart and
 * stops it in every terminal callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.CenterPopupView;
import com.white.countdownbutton.CountDownButton;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputSmsPopup extends CenterPopupView {
    Context context;
    SimpleCallback callback;
    /**
     * Nothing resets this flag, so after the first tap tvOk's visibility depends only on whether
     * the text is blank.
     */
    private boolean hasClickBtn;//是否点击过生成按钮
    /**
     * The text watcher reads this field, but it is only assigned near the end of onCreate, after
     * the watcher is registered.
     */
    private TextView tvOk;
    public InputSmsPopup(Context context, SimpleCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v->dismiss());
        EditText et = findViewById(R.id.et);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Visibility is recomputed only on text edits: if text was typed before the first
                // code request, tvOk stays hidden until the text changes again.
                tvOk.setVisibility(ValidateUtil.isStringValid(str) && hasClickBtn?View.VISIBLE:View.GONE);
            }
        });
        CountDownButton cdBtn = findViewById(R.id.cd_btn);
        // The countdown lasts 60000 ms in 1000 ms ticks, and %d shows the remaining seconds, e.g.
        // "请等待(59秒)" after the first tick.
        cdBtn.setCountDown(60000, 1000, "请等待(%d秒)");
        cdBtn.setCDFinishText("重新获取验证码");
        // The flag is set before the request, so it stays true even if sending the code fails.
        cdBtn.setOnClickListener(v->{
            hasClickBtn = true;
            getSms();
        });
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v->{
            checkSmsAndLogin(et.getText().toString());
        });
    }
    /**
     * This request carries no extra data; both success and failure are reported in a popup that
     * the user must acknowledge.
     */
    private void getSms() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager
                .builder()
                .getService()
                .getLoginSmsCode(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UiUtils.startLoading(context, "正在发送短信验证码...");
                    }

                    @Override
                    public void onCompleted() {
                        UiUtils.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so the loading indicator
                        // must also be stopped here.
                        UiUtils.stopLoading();
                        UiUtils.showKnowPopup(context, "验证码获取失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        UiUtils.stopLoading();
                        if (rsp.getRsphead().getCode() == 0) {
                            UiUtils.showKnowPopup(context, "短信验证码已发送到您手机上,请注意查收.");
                        } else {
                            UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
                        }
                    }
                });
    }
    /**
     * The captcha goes under the "captcha" key of the request data; via tvOk it is always
     * non-blank, because tvOk is only visible then.
     */
    private void checkSmsAndLogin(String captcha) {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject data = new JSONObject();
        data.put("captcha", captcha);
        req.setData(data);

        RetrofitManager
                .builder()
                .getService()
                .loginSmsVerifyAndLogin(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UiUtils.startLoading(context,"正在验证...");
                    }

                    @Override
                    public void onCompleted() {
                        UiUtils.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.stopLoading();
                        UiUtils.showError(context,"验证失败:"+e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        UiUtils.stopLoading();
                        if (0 == rsp.getRsphead().getCode()) {
                            // The popup is dismissed before the callback runs, so whatever the
                            // callback shows next is not covered by this popup.
                            dismiss();
                            callback.fun();
                        } else {
                            UiUtils.showKnowPopup(context,rsp.getRsphead().getPrompt());
                        }
                    }
                });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_input_sms;
    }
}
