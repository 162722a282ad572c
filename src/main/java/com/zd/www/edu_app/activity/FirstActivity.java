/*
 * Acts as the launch screen, which decides between automatic login and the login page. If no base
 * URL is stored yet, it asks a fixed server for the default domain and saves it to preferences and
 * to ConstantsData, without waiting for the reply. It then starts X5 web core setup and, after a
 * two second delay, checks the auto-login flag, BASE_URL and the stored username. If all pass,
 * autoLogin posts the stored credentials, saves the login data, starts the base data loaders and
 * fetches menus before opening MainActivity. Any other outcome, including every login failure
 * routed through handleError, ends on LoginActivity.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.DomainBean;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.Menu;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.push.PushUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstActivity extends BaseActivity {
    private boolean isBackFromPrivacy = false;
    private boolean firstTime = true;
    private BasePopupView privacyPopup;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_first);
        ImmersionBar.with(this).init();
        FrameLayout bg = (FrameLayout) findViewById(R.id.bg);
        bg.setBackgroundResource(R.mipmap.img_first_2);
        // An empty or invalid stored value is what triggers the domain lookup below; a previously
        // saved domain skips it.
        String currentBaseUrl = SPUtils.getPrefString(this, "base_url", "");
        if (!ValidateUtil.isStringValid(currentBaseUrl)) {
            // The request is asynchronous and toMainActivity runs straight after it, so the
            // delayed check in toMainActivity sees the new BASE_URL only if this reply has arrived
            // by then.
            NetUtils.requestWithBaseUrl(context, "http://www.school-platform.example/", "/domain", null, jsonObject -> {
                DomainBean domainBean = NetUtils.getObjFromMap(jsonObject, "defaultValue", DomainBean.class);
                SPUtils.setPrefString(context, "base_url_name", domainBean.getName());
                SPUtils.setPrefString(context, "base_url", domainBean.getDomain());
                // The upload and download URLs are built by appending paths to the domain, so a
                // domain D gives D + "common/upload/fileupload"; the domain is expected to end
                // with a slash.
                ConstantsData.BASE_URL = domainBean.getDomain();
                ConstantsData.UPLOAD_URL = domainBean.getDomain() + "common/upload/fileupload";
                ConstantsData.DOWNLOAD_URL = domainBean.getDomain() + "common/upload/download/";
            });
        }
        toMainActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackFromPrivacy=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both the grant and the deny callbacks continue to toMainActivity, so startup goes on
     * whatever the user answers, including a partial grant.
     */
    private void checkPermission() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.CAMERA);
        XXPermissions.with(context).permission(list).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                toMainActivity();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                toMainActivity();
            }
        });
    }

    /**
     * X5 setup is asynchronous and does not hold back the two second timer in toMainActivity; its
     * only result kept here is the restTBS flag read on the next launch.
     */
    private void initTBS() {
        if (SPUtils.getPrefBoolean(context, "restTBS", false)) {
            // 上次X5内核加载失败时先重置
            QbSdk.reset(context);
        }
        //允许非wifi下载 x5 内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("TBS", "onDownloadFinish -->下载X5内核进度：" + i + "%");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("TBS", "onInstallFinish -->安装X5内核进度：" + i + "%");
            }

            @Override
            public void onDownloadProgress(int i) {
                // 显示下载 X5 内核进度
                Log.d("TBS", "onDownloadProgress -->下载X5内核进度：" + i + "%");
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            /**
             * x5內核初始化完成的回调，加载失败时记录下次启动需重置
             * @param b 为true表示x5内核加载成功
             */
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("TBS", "initX5Environment - onViewInitFinished is " + b);
                SPUtils.setPrefBoolean(context, "restTBS", !b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });

    }

    /**
     * The Handler is created on the main thread, so the check runs there after 2000 ms. The
     * auto_login preference defaults to true, so a missing preference counts as enabled.
     */
    private void toMainActivity() {
        initTBS();
        new Handler().postDelayed(() -> {
            boolean autoLogin = SPUtils.getPrefBoolean(FirstActivity.this.context, "auto_login", true);
            boolean isBaseUrlValid = ValidateUtil.isStringValid(ConstantsData.BASE_URL);
            boolean isUserValid = ValidateUtil.isStringValid(SPUtils.getPrefString(FirstActivity.this.context, "username", ""));
            if (autoLogin && isBaseUrlValid && isUserValid) {
                autoLogin();//自动登录
            } else {
                // finish follows startActivity so Back does not return to this screen, and the
                // fade transition is set after the start so that it applies to this switch.
                startActivity(new Intent(FirstActivity.this.context, LoginActivity.class));
                FirstActivity.this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 2000);
    }

    /**
     * Uses the stored credentials. Because the base_url preference defaults to the current
     * BASE_URL, a missing preference keeps the value already in ConstantsData.
     */
    private void autoLogin() {
        String username = SPUtils.getPrefString(FirstActivity.this, "username", "");
        String password = SPUtils.getPrefString(FirstActivity.this, "password", "");
        String currentBaseUrl = SPUtils.getPrefString(this, "base_url", ConstantsData.BASE_URL);
        if (ValidateUtil.isStringValid(currentBaseUrl)) {
            ConstantsData.BASE_URL = currentBaseUrl;
            ConstantsData.UPLOAD_URL = ConstantsData.BASE_URL + "common/upload/fileupload";
            ConstantsData.DOWNLOAD_URL = ConstantsData.BASE_URL + "common/upload/download/";
        }
        JSONObject jo = new JSONObject();
        jo.put("loginType", 3);
        // replace removes every "v", so the version sent is "2.0.30".
        jo.put("loginVersion", "v2.0.30".replace("v", ""));
        jo.put("userName", username);
        jo.put("password", password);
        jo.put("mobileType", PushUtils.getMobileType());
        jo.put("registrationId", PushUtils.getRegistrationId());
        DcReq auth = DcJsonHelper.getBestDcReq(0, 0, "");
        auth.setData(jo);
        // The network call runs on a new thread and the callbacks are delivered on the main
        // thread, which is why they can show loading dialogs and start activities directly.
        RetrofitManager.builder().getService().doLogin(auth).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs on the subscribing thread, which is the main thread here, before
                // the request is sent.
                UiUtils.startLoading(FirstActivity.this.context, "正在登录...");
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.stopLoading();
                handleError("登录失败:" + e.getMessage());
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                UiUtils.stopLoading();
                try {
                    DcRspHead rspHead = dcRsp.getRsphead();
                    Integer code = rspHead.getCode();
                    String dataStr = JSON.toJSONString(dcRsp.getData());
                    // A non-zero code is a rejection whose prompt is shown before the login page
                    // opens. A null head or a null code throws during unboxing, which the catch
                    // turns into handleError(null).
                    if (code != 0) {
                        handleError(rspHead.getPrompt());
                    } else { //登录成功
                        // saveConstants runs first so ConstantsData.loginData and the stored ids
                        // exist before the base data and menu requests go out. The credentials are
                        // saved again only after a successful login.
                        saveConstants(dataStr);
                        getBaseData();
                        getMenu();
                    }
                } catch (Exception e) {
                    handleError(null);
                }
            }

            private void saveConstants(String dataStr) {
                ConstantsData.loginData = JSON.parseObject(dataStr, LoginRsp.class);
                SPUtils.setPrefString(FirstActivity.this.context, "userId", ConstantsData.loginData.getId() + "");
                SPUtils.setPrefString(FirstActivity.this.context, "base_url_name", ConstantsData.loginData.getArea_name() + "");
                SPUtils.setPrefString(FirstActivity.this.context, "username", username);
                SPUtils.setPrefString(FirstActivity.this.context, "password", password);
            }

            private void getBaseData() {//初始化基础信息，如 学年,班级等。
                // The context is set before the loaders are called.
                BaseInfo.setContext(FirstActivity.this.context);
                BaseInfo.getActiveGrade();
                BaseInfo.getAllClass();
                BaseInfo.getGradeType();
                BaseInfo.getGradeTerm();
                BaseInfo.getCurYearTerm();
            }

            private void getMenu() {
                DcReq dcReq = DcJsonHelper.getBestDcReq();
                // observable and cb are inherited fields handed to startRequest. The menu callback
                // is the only path from here to MainActivity.
                observable = RetrofitManager.builder().getService().menus(dcReq);
                cb = response -> {
                    // The data is serialised back to JSON and parsed again to turn the untyped
                    // payload into a List of Menu.
                    BaseInfo.listMenu = JSON.parseArray(JSON.toJSONString(response.getData()), Menu.class);
                    BaseInfo.listAuthorized = PermissionUtil.getAuthorizedIds();
                    FirstActivity.this.startActivity(new Intent(FirstActivity.this.context, MainActivity.class));
                    FirstActivity.this.finish();
                };
                startRequest(true);
            }


        });
    }

    /**
     * A null prompt skips the error message but still opens the login page; the catch in onNext
     * relies on this.
     */
    final void handleError(String prompt) {
        if (null != prompt) {
            UiUtils.showError(this.context, prompt);
        }
        //切换到登录页
        this.startActivity(new Intent(this.context, LoginActivity.class));
        this.finish();
    }
}
