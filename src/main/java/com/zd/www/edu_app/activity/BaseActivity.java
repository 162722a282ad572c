/*
 * Base activity that screens in the app extend to share a top bar, loading and empty views,
 * keyboard dismissal and one request pipeline. On creation it builds the shared request object Req
 * from ConstantsData.loginData and registers itself with ActivityUtils, which onDestroy undoes. A
 * subclass calls setView before any title or right-side helper, because initBaseViews looks up
 * those views there. It calls initStatusLayout before the empty-view helpers. It sets observable
 * and the cb, cbError, cbExperimentError or cbRequestFail callbacks before startRequest, which
 * subscribes to the stored request and routes the response by its head code.
 */
package com.zd.www.edu_app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.OACheckBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ActivityUtils;
import com.zd.www.edu_app.utils.AppUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ChangePwdPopup;
import com.zd.www.edu_app.view.custom_popup.InputSmsPopup;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("InflateParams")
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout llTableContainer;
    /**
     * The request that startRequest subscribes to; while it is null, startRequest returns without
     * doing anything.
     */
    public Observable<DcRsp> observable;
    public Context context;
    public IResponse cbRequestFail;  //请求失败时的回调，可复写（或null）
    public SmartRefreshLayout refreshLayout;
    public TextView tvTitle, tvRight;
    public ImageView ivRight, ivBack;
    /**
     * Left null when no login data exists at onCreate.
     */
    public DcReq Req;  //全局使用的 dcReq 对象
    public StatusLayoutManager statusLayoutManager;
    /**
     * Assigned only when startRequest runs with showDialog true; dismissed in both onError and
     * onNext.
     */
    public ACProgressFlower loadingDialog;
    /**
     * Called with the whole response, and only when the head code is 0.
     */
    public IResponse cb;
    /**
     * When set, it receives every non-zero code before the switch, so none of the built-in
     * handling (re-login, popups, redirect) runs.
     */
    public IResponse cbError;
    /**
     * Called only for head codes -8 and -9; when it is null those codes are silently ignored.
     */
    public IResponse cbExperimentError;
    /**
     * Kept only by the one-argument initStatusLayout; while it is null, setCustomEmpty and
     * setDefaultEmpty do nothing.
     */
    private StatusLayoutManager.Builder statusBuilder;
    /**
     * Becomes true once setRightIcon runs, which turns off the default go-home confirmation on the
     * right icon.
     */
    private boolean isTopRightIconChange = false;

    public void setObservable(Observable<DcRsp> observable) {
        this.observable = observable;
    }

    /**
     * Maps any object to CommonResponseData by writing it to a JSON string and parsing it back,
     * logging the string on the way.
     */
    public CommonResponseData parseResponse(Object data) {
        String jsonString = JSON.toJSONString(data);
        Log.d("BaseActivity", jsonString);
        return JSON.parseObject(jsonString, CommonResponseData.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns an empty list for a null response or null data. Otherwise it re-reads the data as
     * CommonResponseData and parses valuesString when it is valid, falling back to rowsString;
     * e.g. an empty valuesString with rowsString "[{...}]" yields the list parsed from rowsString.
     */
    public <T> List<T> parseToList(DcRsp rsp, Class<T> cls) {
        List<T> rets = new ArrayList<>();
        if (rsp == null || rsp.getData() == null) {
            return rets;
        }
        CommonResponseData myData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
        String listString = ValidateUtil.isStringValid(myData.getValuesString()) ? myData.getValuesString() : myData.getRowsString();
        return JSON.parseArray(listString, cls);
    }

    /**
     * Takes the same path as the two-argument overload.
     */
    public <T> List<T> parseToList(DcRsp rsp, String data, Class<T> cls) {
        List<T> rets = new ArrayList<>();
        if (rsp == null || rsp.getData() == null) {
            return rets;
        }
        CommonResponseData myData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
        String listString = ValidateUtil.isStringValid(myData.getValuesString()) ? myData.getValuesString() : myData.getRowsString();
        return JSON.parseArray(listString, cls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and Req are assigned before super.onCreate, so both are ready when a subclass's
        // onCreate continues after its super call.
        context = this;
        if (ConstantsData.loginData != null) {
            Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(),
                    ConstantsData.loginData.getUkey());
        }
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy; the finishAll call on head code -1 works on
        // this registry.
        ActivityUtils.addActivity(this);
    }

    protected void initViewsForTable(boolean canOperate, String title) {
        llTableContainer = findViewById(R.id.ll_table_container);
        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        // The button is shown only when canOperate is true; its clicks reach onClick, whose switch
        // has no case for R.id.btn.
        btn.setVisibility(canOperate ? View.VISIBLE : View.GONE);
    }

    /**
     * Subscribes to the stored observable on a new thread and delivers the result on the main
     * thread. showDialog true uses a popup loading dialog, while null or false uses the status
     * layout's loading view.
     */
    protected void startRequest(Boolean showDialog) {
        if (getObservable() == null) {
            return;
        }
        getObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // 显示加载对话框。
                        if (showDialog != null && showDialog) {
                            loadingDialog = UiUtils.showLoadingDialog(context, "");
                        } else if (statusLayoutManager != null) {
                            // Reached for null or false showDialog, and only if a status layout
                            // has been initialised.
                            statusLayoutManager.showLoadingLayout();
                        }
                    }

                    // Left empty: all clean-up happens in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 隐藏加载对话框。
                        if (statusLayoutManager != null) {
                            // A null or false showDialog means the loading layout was shown at
                            // start, so the content view is restored here.
                            if (showDialog == null || !showDialog) {
                                statusLayoutManager.showSuccessLayout();
                            }
                        }

                        if (loadingDialog != null) {
                            // Dismissed whatever showDialog was, since it is null unless a dialog
                            // was created.
                            loadingDialog.dismiss();
                        }

                        if (refreshLayout != null) { //加载更多功能的结束
                            // Both finish calls are made because the refresh state is not checked
                            // here, unlike in onNext.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        // The callback receives null, not the throwable; only the default path
                        // shows e.getMessage().
                        if (cbRequestFail != null) {//设置了回调，在回调中操作
                            cbRequestFail.fun(null);
                        } else {  //没有设置回调，默认提示错误
                            UiUtils.showError(context, "请求失败：" + e.getMessage());
                        }
                    }

                    // Restores the content view, stops any refresh or load-more, and dismisses the
                    // dialog before the head code is examined, so every outcome below starts from
                    // a cleared loading state.
                    @Override
                    public void onNext(DcRsp dcResponse) {
                        // 显示正常布局
                        if (statusLayoutManager != null) {
                            statusLayoutManager.showSuccessLayout();
                        }

                        if (refreshLayout != null) { //设置了加载更多功能的
                            // Only the action that matches the current state is finished.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // 隐藏加载对话框。
                        if (showDialog != null && showDialog) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        DcRspHead rspHead = dcResponse.getRsphead();
                        // Without a head the response is reported in a popup and cb is never
                        // called.
                        if (rspHead == null) {
                            UiUtils.showKnowPopup(context, "提示", "访问失败：" + "rspHead = null");
                            return;
                        }

                        String errorMsg = rspHead.getPrompt();
                        Integer errorCode = rspHead.getCode();
                        // 设置了错误回调时，所有非成功的结果都交给回调处理
                        if (errorCode != 0 && cbError != null) {
                            cbError.fun(dcResponse);
                            return;
                        }
                        // Reached only when the code is 0 or no cbError is set.
                        switch (errorCode) {
                            case 0: //成功
                                Logger.d(JSON.toJSONString(dcResponse.getData()));
                                if (cb != null) {
                                    cb.fun(dcResponse);
                                }
                                break;
                            case -1: //登录已失效
                                UiUtils.showError(context, "您的登录已失效，请重新登录");
                                // Code -1 opens LoginActivity, finishes this screen, then closes
                                // every activity ActivityUtils still holds.
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                                ActivityUtils.finishAll();
                                break;
                            // These codes, and -5 below, only show the prompt text, and nothing at
                            // all when that text is empty or invalid.
                            case 1:
                            case 401:
                            case 403:
                            case -3:
                            case -2:
                                showPrompt(errorMsg);
                                break;
                            case -5:
                                showPrompt(errorMsg);
                                break;
                            case -6: //网址迁移
                                handleRedirect(dcResponse);
                                break;
                            case -8:
                                if (cbExperimentError != null) {
                                    cbExperimentError.fun(dcResponse);
                                }
                                break;
                            case -9:
                                if (cbExperimentError != null) {
                                    cbExperimentError.fun(dcResponse);
                                }
                                break;
                            case -10: // 需要短信认证
                                // The popup can't be closed by an outside touch or by itself. Its
                                // callback reruns startRequest with the same showDialog,
                                // subscribing to the stored observable again.
                                new XPopup.Builder(context).dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new InputSmsPopup(context, () -> startRequest(showDialog)))
                                        .show();
                                break;
                            case -11: // 需要修改密码
                                // Same flow as code -10, but with the change-password popup before
                                // the retry.
                                new XPopup.Builder(context).dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .asCustom(new ChangePwdPopup(context, () -> startRequest(showDialog)))
                                        .show();
                                break;
                            case -4: //需要先校验数据
                                handleCheck(dcResponse);
                                break;
                            default:
                                // Any other code shows the prompt as an error; the content view is
                                // shown again only when showDialog was explicitly false.
                                UiUtils.showError(context, errorMsg);
                                if (showDialog != null && !showDialog) {
                                    if (statusLayoutManager != null) {
                                        statusLayoutManager.showSuccessLayout();
                                    }
                                }
                                break;
                        }
                    }

                    private void showPrompt(String errorMsg) {
                        if (!ValidateUtil.isStringValid(errorMsg)) {
                            return;
                        }
                        // HTML labels are removed because the server prompt text may carry markup.
                        UiUtils.showKnowPopup(context, "提示", StringUtils.removeHtmlLabel(errorMsg));
                    }

                    private void handleRedirect(DcRsp dcResponse) {
                        // The first string of the response list is taken as the new server
                        // address. Confirming saves it under "base_url" and restarts the app, and
                        // an empty list shows nothing.
                        List<String> newUrl = JSONUtils.toList(dcResponse, String.class);
                        if (ValidateUtil.isListValid(newUrl)) {
                            String msg = newUrl.get(0);
                            new XPopup.Builder(context).dismissOnTouchOutside(false)
                                    .asConfirm("提示", "抱歉！网址已迁移。即将使用新服务器地址：" + msg,
                                            "取消", "确定", () -> {
                                                SPUtils.setPrefString(context, "base_url", msg);
                                                AppUtil.restartApp(context);
                                            }, null, true)
                                    .show();
                        }
                    }

                    private void handleCheck(DcRsp dcResponse) {
                        // The data is read as a list of OACheckBean and numbered one per entry;
                        // e.g. messages "A" and "B" give "1. A\n\n2. B\n\n".
                        List<OACheckBean> checks = JSON.parseArray(JSON.toJSONString(dcResponse.getData()), OACheckBean.class);
                        if (ValidateUtil.isListValid(checks)) {
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < checks.size(); j++) {
                                OACheckBean oaCheckBean = checks.get(j);
                                builder.append(j + 1).append(". ")
                                        .append(oaCheckBean.getMsg()).append("\n\n");
                            }
                            UiUtils.showKnowPopup(context, "请先校验数据", builder.toString());
                        }
                    }
                });
    }

    public Observable<DcRsp> getObservable() {
        return observable;
    }

    /**
     * Rebuilds the manager from the saved builder with a small empty view carrying emptyTxt, and
     * shows the empty layout at once.
     */
    public void setCustomEmpty(String emptyTxt) {
        if (statusBuilder != null) {
            statusLayoutManager = statusBuilder
                    .setEmptyLayout(UiUtils.getSmallEmptyView(context, emptyTxt))
                    .build();
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * Same as setCustomEmpty but with the view_empty layout; the builder keeps that empty view for
     * any later build.
     */
    public void setDefaultEmpty() {
        if (statusBuilder != null) {
            statusLayoutManager = statusBuilder
                    .setEmptyLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_empty, null))
                    .build();
            statusLayoutManager.showEmptyLayout();
        }

    }

    public void initStatusLayout(View targetView) {
        // The builder is stored so the empty-view helpers can rebuild from it later; view_empty
        // serves as both the empty and the error layout.
        statusBuilder = new StatusLayoutManager.Builder(targetView)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setLoadingLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_loading_spinkit_1, null))
                .setEmptyLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_empty, null))
                .setErrorLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_empty, null))
                .setDefaultLoadingText("正在获取内容")
                .setDefaultEmptyText("暂无数据...")
                .setDefaultEmptyImg(R.mipmap.ic_empty)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultErrorText("抱歉，数据获取失败")
                .setDefaultErrorImg(R.mipmap.ic_error);

        statusLayoutManager = statusBuilder.build();
    }

    public void initStatusLayout(View targetView, String emptyTxt) {
        // This builder is not stored, so setCustomEmpty and setDefaultEmpty have no effect after
        // this overload. It also uses the hourclass loading layout and view_error.
        statusLayoutManager = new StatusLayoutManager.Builder(targetView)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setLoadingLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_loading_hourclass_icon, null))
                .setEmptyLayout(UiUtils.getSmallEmptyView(context, emptyTxt))
                .setErrorLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_error, null))
                .setDefaultLoadingText("正在获取内容")
                .setDefaultEmptyText("暂无数据...")
                .setDefaultEmptyImg(R.mipmap.ic_empty)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultErrorText("抱歉，数据获取失败")
                .setDefaultErrorImg(R.mipmap.ic_error).build();
    }

    /**
     * Needs a layout containing tv_title, tv_right, iv_right and iv_back; setView calls it right
     * after setContentView. Back and right-icon clicks are routed to onClick.
     */
    public void initBaseViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);

        // After one second the first line is checked for ellipsis, and the text shrinks to 13 (sp)
        // if it was cut; a null layout leaves the size unchanged.
        tvTitle.postDelayed(() -> {
            if (tvTitle.getLayout() != null && tvTitle.getLayout().getEllipsisCount(0) != 0) { //代表省略了，样式需要变
                tvTitle.setTextSize(13);
            }
        }, 1000);

        // Title clicks reach onClick, which has no case for tv_title.
        tvTitle.setOnClickListener(this);
    }

    public void setRightText(String content) {
        // The icon ends up INVISIBLE, so it keeps its space while the text is shown.
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        tvRight.setText(content);
        tvRight.setOnClickListener(this);
    }

    String getTitleText() {
        return tvTitle.getText().toString();
    }

    /**
     * Shows the icon instead of the text and sets the flag that turns off the default go-home
     * confirmation in onClick.
     */
    public void setRightIcon(int resId) {
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.INVISIBLE);
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(this);
        isTopRightIconChange = true;
    }

    public void setSecondRightIcon(int resId) {
        ImageView ivRInght2 = findViewById(R.id.iv_right_2);
        ivRInght2.setVisibility(View.VISIBLE);
        // The resource is loaded through Glide; clicks reach onClick, which has no case for
        // iv_right_2.
        Glide.with(context).load(resId).into(ivRInght2);
        ivRInght2.setOnClickListener(this);
    }


    public void setView(int layoutResID) {
        // Order matters: the content view must exist before initBaseViews and ImmersionBar look up
        // views by id.
        setContentView(layoutResID);

        initBaseViews();

        // Makes layout_top_bar the title bar for the immersive status bar; the matching destroy is
        // in onDestroy.
        ImmersionBar.with(this)
                .titleBar(R.id.layout_top_bar)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // While no custom icon has been set, tapping the right icon asks for confirmation,
                // then opens MainActivity and finishes this screen.
                if (!isTopRightIconChange) { //默认点击的情况（重点就是保留isTopRightIconChange）
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定返回首页？", "确定",
                            v1 -> {
                                startActivity(new Intent(context, MainActivity.class));
                                finish();
                            });
                }
                break;
            case R.id.tv_right:
                // The right text only plays the scale animation here.
                UiUtils.scaleView(tvRight);
                break;
        }
    }

    /**
     * 作用：在activity中触摸屏幕，如果输入法打开状态，则让输入法消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //如果是按下动作
            View v = getCurrentFocus();//获取当前焦点
            // A null focus is never an EditText, so v is non-null whenever hideKeyboard is
            // reached.
            if (isShouldHideKeyboard(v, event)) {//判断是否点在当前输入框之外，是则隐藏键盘
                hideKeyboard(v.getWindowToken());
            }
        }
        // An IllegalArgumentException from the normal dispatch is printed and swallowed. The
        // method returns false on both paths, without passing on the result of super.
        try {
            super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        return false;

    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Here bottom holds the top edge y and top the bottom edge y. E.g. a 300x50 view at
     * (100,200) spans x 100..400 and y 200..250, so a touch at (150,300) returns true; the
     * comparisons are strict, so a touch exactly on an edge also counts as outside.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int bottom = l[1];
            int top = bottom + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > bottom && event.getY() < top);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in setView and unregisters this activity from
        // ActivityUtils.
        ImmersionBar.with(this).destroy();
        ActivityUtils.removeActivity(this);
    }
}
