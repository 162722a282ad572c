/*
 * Base fragment that holds the shared request setup for its subclasses. A subclass sets
 * observable, and optionally cb, cbError and cbRequestFail, then calls startRequest. startRequest
 * subscribes on a new thread, delivers on the main thread, handles the loading dialog or status
 * layout and any refresh layout, and dispatches on the response head code. onCreate builds Req
 * from the static login data, so subclasses prepare requests only after it has run. The callbacks
 * are fields and are read when the response arrives, so only one request setup is active at a
 * time.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.LoginActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.custom_popup.InputSmsPopup;

import java.util.Objects;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基类fragment
 */

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate to the host activity, so it is null before then; the status-layout helpers
     * cast it to Activity.
     */
    public Context context;         //界面对应的context
    /**
     * cb runs only for head code 0, cbError for codes with no case of their own, and
     * cbRequestFail, called with null, when the request throws.
     */
    public IResponse cb;            //请求成功后的回调
    public IResponse cbError;       //服务器返回自定义错误时的回调
    public IResponse cbRequestFail;  //请求失败时的回调，比如找不到服务器、服务器500等
    /**
     * Stays null if ConstantsData.loginData is null when onCreate runs, so subclass code that
     * calls Req.setData needs a logged-in session.
     */
    public DcReq Req;               //公共请求头
    /**
     * startRequest reads this through getObservable, so a subclass can supply it either way.
     */
    public Observable<DcRsp> observable;      //请求公用
    private StatusLayoutManager.Builder statusLayoutBuilder;
    public RefreshLayout refreshLayout;    //刷新时使用
    public StatusLayoutManager statusLayoutManager;
    public ACProgressFlower loadingDialog;
    private String emptyDataMsg;     //接口没有返回数据时，界面引导用户用的文案

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor has to stay.
     */
    public BaseFragment() {
        //空构造函数，必须留着
    }

    public String getEmptyDataMsg() {
        return emptyDataMsg;
    }

    public void setEmptyDataMsg(String emptyDataMsg) {
        this.emptyDataMsg = emptyDataMsg;
    }

    /**
     * Needs a layout with R.id.btn and does nothing without one; clicks on the button go to
     * onClick.
     */
    void enableBottomButton(View view, String btnText) {
        Button button = view.findViewById(R.id.btn);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(btnText);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入fragment时把当前的context强制设置为当前的activity
        context = getActivity();
        if (ConstantsData.loginData != null) {
            Req = DcJsonHelper
                    .getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @SuppressLint("InflateParams")
    public void initStatusLayout(View view) {
        // Wraps the given view so the loading, empty and error layouts can take its place; this
        // variant uses the spinner loading view.
        statusLayoutBuilder = new StatusLayoutManager.Builder(view)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setLoadingLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_loading_spinkit_1, null))
                .setEmptyLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_empty, null))
                .setErrorLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_error, null))
                .setDefaultLoadingText("正在获取内容")
                .setDefaultEmptyText("暂无数据...")
                .setDefaultEmptyImg(R.mipmap.ic_empty).setDefaultEmptyClickViewVisible(false)
                .setDefaultErrorText("抱歉，数据获取失败")
                .setDefaultErrorImg(R.mipmap.ic_error);

        statusLayoutManager = statusLayoutBuilder.build();
    }

    @SuppressLint("InflateParams")
    public void initStatusLayout4SubHomePage(View view) {
        statusLayoutBuilder = new StatusLayoutManager.Builder(view)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setLoadingLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_loading_hourclass_icon, null))
                .setEmptyLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_empty_4_subhome, null))
                .setErrorLayout(((Activity) context).getLayoutInflater().inflate(R.layout.view_error, null))
                .setDefaultLoadingText("正在获取内容")
                .setDefaultEmptyText("暂无数据...")
                .setDefaultEmptyImg(R.mipmap.ic_empty)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultErrorText("抱歉，数据获取失败")
                .setDefaultErrorImg(R.mipmap.ic_error);

        statusLayoutManager = statusLayoutBuilder.build();
    }

    /**
     * 开始请求
     *
     * @param showDialog true表示显示加载对话框，false表示showLoadingLayout
     */
    protected void startRequest(boolean showDialog) {
        Observable<DcRsp> observable = getObservable();
        // Without an observable it returns early, so no loading UI is shown and no callback runs.
        if (observable == null) {
            return;
        }
        // Each request runs on a new thread, and results come back on the main thread so the
        // callbacks can touch views.
        getObservable().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // showDialog true shows a loading dialog; false uses the status layout's
                        // loading view, if one exists.
                        if (showDialog) {
                            loadingDialog = UiUtils.showLoadingDialog(getActivity(), "");
                        } else {
                            if (statusLayoutManager != null) {
                                statusLayoutManager.showLoadingLayout();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable throwable) {
                        //收到失败事件，网络异常或server端抛异常时会回调这里
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        // The error layout appears only in status-layout mode; in dialog mode the
                        // dialog is dismissed and the error message or cbRequestFail is the only
                        // feedback.
                        if (statusLayoutManager != null && !showDialog) {
                            statusLayoutManager.showErrorLayout();
                        }

                        if (cbRequestFail != null) {
                            cbRequestFail.fun(null);
                        } else {
                            UiUtils.showError(context, "请求失败：" + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        //收到成功的事件，即一般来说的业务成功了
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        // The success layout is shown before the code is checked; the default
                        // branch may switch it back to the error layout.
                        if (statusLayoutManager != null) {
                            statusLayoutManager.showSuccessLayout();
                        }

                        int resultCode = rsp.getRsphead().getCode();
                        String prompt = rsp.getRsphead().getPrompt();

                        switch (resultCode) {
                            case 0:    //服务器成功返回数据
                                if (cb != null) {
                                    cb.fun(rsp);
                                }
                                break;
                            case -1:   //登录信息失效
                                // Code -1 opens the login screen and finishes the host activity;
                                // requireNonNull throws if the fragment is already detached.
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Objects.requireNonNull(getActivity()).finish();
                                break;
                            // Codes -2 to -6 all show the server prompt in the same popup.
                            case -2:
                                UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
                                break;
                            case -3:
                                UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
                                break;
                            case -4:
                                UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
                                break;
                            case -5:
                                UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
                                break;
                            case -6:
                                UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
                                break;
                            case -10:  //需要短信验证，验证后重新请求
                                // The SMS popup cannot be dismissed by touching outside it; after
                                // verification it calls startRequest again with the same
                                // showDialog, which reads the current observable field.
                                new XPopup.Builder(context).dismissOnTouchOutside(false).autoDismiss(false)
                                        .asCustom(new InputSmsPopup(context, () -> startRequest(showDialog))).show();
                                break;
                            default:
                                // Any other code goes to cbError if it is set; otherwise the
                                // prompt is shown, plus the error layout in status-layout mode.
                                if (cbError != null) {
                                    cbError.fun(rsp);
                                } else {
                                    UiUtils.showKnowPopup(getActivity(), prompt);
                                    if (!showDialog) {
                                        if (statusLayoutManager != null) {
                                            statusLayoutManager.showErrorLayout();
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    public Observable<DcRsp> getObservable() {
        return observable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses override it and call super, which does nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
