/*
 * Bottom popup that lets the user pick one of their classes for homework, filtered by class type
 * and grade. onCreate wires the close and filter buttons, requests the grade list the grade
 * selector needs, and loads the class list. Each filter change reloads the list with the current
 * groupsType and gradeId. Both requests are built from the logged-in user's id, area and key, run
 * on a new thread and deliver on the main thread. MyGroupListSubscriber handles the class-list
 * reply through the package-visible fields context, callback, llContent and list.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupListParams;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.callback.SelectClass4HomeworkCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SelectClass4HomeworkInHomePagePopup extends BottomPopupView {
    /**
     * These four fields are package-visible so MyGroupListSubscriber can read and fill them.
     */
    Context context;
    SelectClass4HomeworkCallback callback;
    LinearLayout llContent;
    List<MyGroup> list;

    private List<GroupListParams.GradeListBean> listGrade;
    /**
     * The positions are the last indexes picked and preselect the selectors; a null groupsType or
     * gradeId means no filter.
     */
    private int typePosition = 0;
    private int gradePosition;
    private Integer groupsType;
    private Integer gradeId;

    public SelectClass4HomeworkInHomePagePopup(Context context, SelectClass4HomeworkCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_class_4_homework_in_home_page;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        getParams();
        getClassData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_type).setOnClickListener(view -> selectType());
        findViewById(R.id.btn_grade).setOnClickListener(view -> selectGrade());
    }

    private void selectType() {
        String[] array = new String[]{"全部", "行政班", "走班", "选修班"};
        SelectorUtil.showSingleSelector(context, "请选择类型", array, null, typePosition, true,
                (position, text) -> {
                    typePosition = position;
                    // Index 0 (all) maps to null, so no type filter applies; other indexes are
                    // sent as they are, so picking index 2 sends groupsType 2.
                    groupsType = position == 0 ? null : position;
                    getClassData();
                });
    }

    private void selectGrade() {
        // getParams fills listGrade asynchronously, so until its reply arrives this reports no
        // grades.
        if (ValidateUtil.isListValid(listGrade)) {
            String[] array = DataHandleUtil.list2StringArray(listGrade);
            SelectorUtil.showSingleSelector(context, "请选择年级", array, null, gradePosition, true,
                    (position, text) -> {
                        gradePosition = position;
                        // Index 0 clears the filter, so the first grade entry acts as "all"; other
                        // positions send that grade's id.
                        gradeId = position == 0 ? null : listGrade.get(position).getId();
                        getClassData();
                    });
        } else {
            UiUtils.showInfo(context, "查无年级");
        }
    }

    private void getParams() {
        // Requires ConstantsData.loginData to be set before the popup is created.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().myGroupsParam(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed grade request closes the whole popup, not just the grade
                        // selector.
                        dismiss();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        String s = JSON.toJSONString(dcRsp.getData());
                        GroupListParams groupListParams = JSON.parseObject(s, GroupListParams.class);
                        // Only the grade list is kept from this response; it feeds selectGrade.
                        listGrade = groupListParams.getGradeList();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void getClassData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        // Both filters are put on every request, as null when not chosen.
        jo.put("groupsType", groupsType);
        jo.put("gradeId", gradeId);
        dcReq.setData(jo);
        // Every filter change starts a new request; each reply clears and rebuilds the content.
        RetrofitManager.builder().getService().myGroupsList(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGroupListSubscriber(SelectClass4HomeworkInHomePagePopup.this));
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 90% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }
}
