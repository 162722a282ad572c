/*
 * Shows a bottom sheet where the user picks courses from a list fetched from the server, either
 * one course through a RadioGroup or several through a column of CheckBoxes, and hands the result
 * back as an ids string and a names string through IdsNamesCallback. onCreate splits any
 * preselected comma-separated ids and names (multi mode only), wires the buttons, then requests
 * the course groups. The response builds one untagged header row per group followed by one row per
 * course, tagged with its CourseInfo. The selection lives in the ids/names fields in single mode
 * and in the parallel listIds/listNames lists in multi mode, and handleSubmit reads whichever
 * applies just before the popup closes.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CourseInfo;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Built in code with its own argument list rather than inflated from XML, so the standard view
 * constructors are not provided; the layout comes from getImplLayoutId.
 */
@SuppressLint("ViewConstructor")
public class SelectCoursePopup extends BottomPopupView {
    boolean isSingle;//是单选还是多选
    private Context context;
    private String names;
    private String ids;
    /**
     * Ids and names kept index-aligned in multi mode: every checkbox change adds or removes an id
     * together with its name, and showSelected and handleSubmit rely on that pairing.
     */
    private List<String> listIds = new ArrayList<>();
    private List<String> listNames = new ArrayList<>();
    private IdsNamesCallback callback;
    private CheckBox cbAll;
    private List<CourseSel> listAll;
    /**
     * Index of the last group picked in selectGroup, passed back to the selector as its
     * preselection; -1 means no group picked yet.
     */
    private int groupPosition = -1;
    private RadioGroup rg;
    private ScrollView scrollView;
    private LinearLayout llContent;
    /**
     * Created on the first request and reused afterwards.
     */
    private BasePopupView loading;

    public SelectCoursePopup(Context context, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
        super(context);

        this.context = context;
        this.ids = ids;
        this.names = names;
        this.isSingle = isSingle;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only multi mode needs the lists; single mode keeps ids and names as raw strings and
        // compares ids directly with each course id. Example: ids "3,7" gives listIds ["3","7"],
        // so courses 3 and 7 are drawn checked.
        if (!isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                listIds =
                        DataHandleUtil.string2StringList(ids, ",");
            }
            if (ValidateUtil.isStringValid(names)) {
                listNames =
                        DataHandleUtil.string2StringList(names, ",");
            }
        }

        // initView must run first, because the response handlers started by getCourseData fill rg
        // or llContent, which are looked up there.
        initView();
        getCourseData();
    }

    private void initView() {
        rg = findViewById(R.id.rg);
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        cbAll = findViewById(R.id.cb_all);
        if (isSingle) {//单选
            cbAll.setVisibility(GONE);
        } else {//多选
            // cbAll has already toggled when this runs, so selectAll copies its new state.
            cbAll.setOnClickListener(view -> selectAll());
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The callback receives the selection before the popup is dismissed.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            handleSubmit();
            dismiss();
        });
        findViewById(R.id.btn_group).setOnClickListener(v -> selectGroup());
        findViewById(R.id.btn_selected).setOnClickListener(view -> showSelected());
    }

    private void selectAll() {
        // Happens before the data arrives or when the response was empty.
        if (llContent.getChildCount() == 0) {
            UiUtils.showInfo(context, "暂无数据可全选");
            return;
        }
        // Sets header and course rows alike. Course rows fire their checked-change listener, which
        // updates listIds and listNames. setChecked on a header does not run its click listener,
        // so headers do not cascade here.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llContent.getChildAt(i);
            checkBox.setChecked(cbAll.isChecked());
        }
    }

    private void showSelected() {
        if (isSingle) {//单选
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context, "您已选择的课程", names);
            } else {
                UiUtils.showInfo(context, "您还未选择课程");
            }
        } else {//多选
            // Tests listIds but displays listNames; the two lists are kept aligned by the checkbox
            // listener.
            if (ValidateUtil.isListValid(listIds)) {
                String[] list =
                        DataHandleUtil.stringList2StringArray(listNames);
                new XPopup.Builder(context)
                        .maxHeight((int) (XPopupUtils.getWindowHeight(context) * .75f))
                        .asBottomList("您已选择的课程", list, null, -1, true, null)
                        .show();
            } else {
                UiUtils.showInfo(context, "您还未选择课程");
            }
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            // Empty strings tell the caller that nothing is selected.
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        } else {
            // Both lists are joined by the same helper, so the ids and names strings stay in
            // matching order.
            if (ValidateUtil.isListValid(listIds)) {
                String idsStr =
                        DataHandleUtil.stringList2String(listIds);
                String namesStr =
                        DataHandleUtil.stringList2String(listNames);
                callback.fun(idsStr, namesStr);
            } else {
                callback.fun("", "");
            }
        }
    }

    /**
     * Builds the request from the logged-in user's id, area id and key.
     */
    private void getCourseData() {
        DcReq dcReq =
                DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                        ConstantsData.loginData.getArea_id(),
                        ConstantsData.loginData.getUkey());
        // The network call runs on a new thread, while the callbacks run on the main thread
        // because they show popups and build views.
        RetrofitManager.builder().getService().selCourse(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A failed request closes the course popup as well as the loading popup.
                        dismiss();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        stopLoading();
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // The response data is serialized again with Gson and parsed by
                            // fastjson into CourseSel groups, each carrying its own list of
                            // CourseInfo courses.
                            String jsonStr = new Gson().toJson(dcRsp.getData());
                            listAll = JSONArray.parseArray(jsonStr, CourseSel.class);
                            if (ValidateUtil.isListValid(listAll)) {
                                if (isSingle) {//单选
                                    setSingleView();
                                } else {//多选
                                    setMultiView();
                                }
                            } else {
                                dismiss();
                                UiUtils.showInfo(context, "查无学科");
                            }
                        } else {
                            dismiss();
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    private void selectGroup() {
        // The group labels come from listAll, so before the data has loaded there is nothing valid
        // to offer.
        String[] list = DataHandleUtil.list2StringArray(listAll);
        SelectorUtil.showSingleSelector(context,
                "请选择课程分组",
                list,
                null,
                groupPosition, true,
                (groupPosition, names) -> {
                    this.groupPosition = groupPosition;
                    if (isSingle) {//单选
                        // Inside this lambda, names is the picked label, not the field. temStr
                        // changes only on untagged header rows, so it holds the group of the
                        // current row. The first row whose group matches is that group's header,
                        // and the ScrollView jumps to its top offset.
                        String temStr = "";
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            View childAt = rg.getChildAt(i);
                            if (childAt instanceof RadioButton) {
                                RadioButton radioButton = (RadioButton) childAt;
                                if (radioButton.getTag() == null) {
                                    temStr = radioButton.getText().toString();
                                }
                                if (temStr.equals(names)) {
                                    scrollView.scrollTo(0, childAt.getTop());
                                    return;
                                }
                            }
                        }
                    } else {//多选
                        // Same matching as the single branch, done over the CheckBox rows in
                        // llContent.
                        String tem = "";
                        for (int i = 0; i < llContent.getChildCount(); i++) {
                            View childAt = llContent.getChildAt(i);
                            if (childAt instanceof CheckBox) {
                                CheckBox checkBox = (CheckBox) childAt;
                                if (checkBox.getTag() == null) {
                                    tem = checkBox.getText().toString();
                                }
                                if (tem.equals(names)) {
                                    scrollView.scrollTo(0, childAt.getTop());
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    private void setMultiView() {
        // Rebuilt from scratch, and cbAll is cleared so it does not claim a full selection over
        // the new rows.
        llContent.removeAllViews();
        cbAll.setChecked(false);
        for (int i = 0; i < listAll.size(); i++) {
            CourseSel courseSel =
                    listAll.get(i);
            CheckBox checkBoxName = new CheckBox(context);
            checkBoxName.setText(courseSel.getName());
            checkBoxName.setTextSize(20);
            checkBoxName.setTextColor(0xff4da8ff);
            checkBoxName.setBackgroundColor(0xffebf5ff);
            // A header click cascades to every course row whose subject_id equals this group's id.
            // Each cascaded setChecked fires that row's listener, which updates the id and name
            // lists.
            checkBoxName.setOnClickListener(view -> {
                for (int i1 = 0; i1 < llContent.getChildCount(); i1++) {
                    View childAt = llContent.getChildAt(i1);
                    if (childAt.getTag() != null) {
                        CourseInfo courseInfo =
                                (CourseInfo) childAt.getTag();
                        if (courseInfo.getSubject_id() == courseSel.getId()) {
                            CheckBox cb = (CheckBox) childAt;
                            cb.setChecked(checkBoxName.isChecked());
                        }
                    }
                }
            });
            UiUtils.setWidthAndHeight(checkBoxName, -1, DensityUtil.dip2px(context, 55));
            llContent.addView(checkBoxName);
            List<CourseInfo> infoList = courseSel.getList();
            for (int j = 0; j < infoList.size(); j++) {
                CourseInfo courseInfo =
                        infoList.get(j);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(courseInfo.getName());
                checkBox.setTag(courseInfo);
                // Pre-checked before the listener is attached, so building the view never triggers
                // the listener; the id is already in listIds anyway.
                if (ValidateUtil.isListValid(listIds)) {
                    if (listIds.contains(courseInfo.getId() + "")) {
                        //选中
                        checkBox.setChecked(true);
                    }
                }
                // The contains guards keep ids from being duplicated when select-all or a header
                // cascade reaches a row again.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    CourseInfo info = (CourseInfo) checkBox.getTag();
                    String id = info.getId() + "";
                    String subjectName = info.getName();
                    if (isChecked) {//选中
                        if (!listIds.contains(id)) {
                            listIds.add(id);
                            listNames.add(subjectName);
                        }
                    } else {//未选中
                        if (listIds.contains(id)) {
                            listIds.remove(id);
                            listNames.remove(subjectName);
                        }
                    }
                });
                UiUtils.setWidthAndHeight(checkBox, -1, DensityUtil.dip2px(context, 45));
                llContent.addView(checkBox);
            }
        }
    }

    private void setSingleView() {
        // The group is reset; checkId 0 remains when no course id equals ids.
        rg.removeAllViews();
        int checkId = 0;
        for (int i = 0; i < listAll.size(); i++) {
            CourseSel courseSel =
                    listAll.get(i);
            // Headers are RadioButtons with a transparent button drawable so they read as labels;
            // they carry no tag and set no selection.
            RadioButton radioButtonName = new RadioButton(context);
            radioButtonName.setText(courseSel.getName());
            radioButtonName.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButtonName.setBackgroundColor(0xffebf5ff);
            radioButtonName.setTextSize(17);
            radioButtonName.setTextColor(0xff4da8ff);
            radioButtonName.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(radioButtonName, -1, DensityUtil.dip2px(context, 45));
            rg.addView(radioButtonName);
            List<CourseInfo> infoList = courseSel.getList();
            for (int j = 0; j < infoList.size(); j++) {
                CourseInfo courseInfo =
                        infoList.get(j);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(courseInfo.getName());
                radioButton.setTag(courseInfo);
                // Stores the clicked course's id and name in the fields that handleSubmit and
                // showSelected read.
                radioButton.setOnClickListener(view -> {
                    CourseInfo info = (CourseInfo) radioButton.getTag();
                    ids = info.getId() + "";
                    names = info.getName();
                });
                UiUtils.setWidthAndHeight(radioButton, -1, DensityUtil.dip2px(context, 45));
                rg.addView(radioButton);

                // getId is read after addView, because RadioGroup gives a RadioButton added
                // without an id a generated one when it joins the group.
                if ((courseInfo.getId() + "").equals(ids)) {
                    //选中
                    checkId = radioButton.getId();
                }
            }
        }
        // Marks the preselected course once every row exists.
        rg.check(checkId);
    }

    /**
     * Returns the tag of the first checked RadioButton in rg, or null when none is checked; a
     * checked header also gives null because it has no tag.
     */
    private CourseInfo getSelectedStudent() {
        for (int i = 0; i < rg.getChildCount(); i++) {
            View childAt = rg.getChildAt(i);
            if (childAt instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) childAt;
                if (radioButton.isChecked()) {
                    return (CourseInfo) radioButton.getTag();
                }
            }
        }
        return null;
    }

    /**
     * Collects the CourseInfo of each checked row in llContent; the tag check skips group headers.
     */
    private List<CourseInfo> getSelectedStudents() {
        List<CourseInfo> list = new ArrayList<>();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View childAt = llContent.getChildAt(i);
            if (childAt instanceof CheckBox && childAt.getTag() != null) {
                CheckBox checkBox = (CheckBox) childAt;
                if (checkBox.isChecked()) {
                    CourseInfo courseInfo =
                            (CourseInfo) checkBox.getTag();
                    list.add(courseInfo);
                }
            }
        }
        return list;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    private void startLoading() {
        // Reuses the existing loading popup rather than stacking a new one.
        if (loading == null) {
            loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        // loading stays null if the request never started, so the check avoids a null dereference.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_course;
    }
}
