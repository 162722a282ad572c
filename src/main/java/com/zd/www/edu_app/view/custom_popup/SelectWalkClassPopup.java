/*
 * Fetches class options grouped under title keys from the server, then shows each group as a title
 * checkbox over its class checkboxes. In single mode, tapping a class asks for confirmation and
 * immediately returns that one id and name through the callback. In multi mode, the title and
 * class boxes keep listSelectedIds and listSelectedNames up to date, and the submit button returns
 * them joined. Those lists are seeded in onCreate from the comma-separated ids and names before
 * the request is sent. The view is built only after the asynchronous response arrives, on the main
 * thread.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SelectWalkClassPopup extends BottomPopupView {
    private JSONObject allOptions;
    private boolean isSingle;
    private String ids;
    private String names;
    private LinearLayout llContent;
    private BasePopupView loading;
    private Context context;
    private IdsNamesCallback callback;
    /**
     * Names are stored as the group key joined to the class name, so the two lists differ in
     * content but are added and removed together.
     */
    private List<String> listSelectedIds = new ArrayList<>();
    private List<String> listSelectedNames = new ArrayList<>();

    public SelectWalkClassPopup(Context context, boolean isSingle,
                                String names, String ids, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.ids = ids;
        this.names = names;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (ValidateUtil.isStringValid(ids)) {
            listSelectedIds = DataHandleUtil.string2StringList(ids, ",");
        }
        if (ValidateUtil.isStringValid(names)) {
            listSelectedNames = DataHandleUtil.string2StringList(names, ",");
        }
        initView();
        initData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        // The submit row is hidden in single mode, because a class tap returns the result there.
        findViewById(R.id.ll_button).setVisibility(isSingle ? View.GONE : View.VISIBLE);
        final SelectWalkClassPopup popup = this;
        findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String namesRet = DataHandleUtil.stringList2String(listSelectedNames);
            String idsRet = DataHandleUtil.stringList2String(listSelectedIds);
            // The joined strings keep list order, so ids and names correspond by position.
            popup.callback.fun(idsRet, namesRet);
            popup.dismiss();
        });
    }

    private void initData() {
        // The request is built from the login data in ConstantsData, so that must be filled in
        // before this popup is shown.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder()
                .getService()
                .selWalkClassGroupByGrade(dcReq)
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
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // The spinner is stopped here as well as in onCompleted, since onNext
                        // builds the view first.
                        stopLoading();
                        try {
                            // Serialising the data and parsing it back turns whatever object the
                            // response holds into a JSONObject. "values" maps each group title to
                            // an array of {id, name} items.
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
                            allOptions = (JSONObject) jo.get("values");
                            if (ValidateUtil.isJoValid(allOptions)) {
                                setOptionsView();
                            } else {
                                setEmpty("查无班级");
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or building, such as null data or a
                            // non-object "values", falls back to the server's prompt, or to the
                            // default text when that prompt is invalid.
                            String prompt = dcRsp.getRsphead().getPrompt();
                            if (!ValidateUtil.isStringValid(prompt)) {
                                prompt = "查无班级";
                            }
                            setEmpty(prompt);
                        }
                    }
                });
    }

    private void setOptionsView() {
        for (String key : allOptions.keySet()) {
            LinearLayout llGroup = (LinearLayout) ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.view_selector_group, null, false);
            final CheckBox cbTitle = llGroup.findViewById(R.id.cb_title);
            if (isSingle) {
                // A transparent button drawable hides the check mark, so in single mode groups and
                // classes look like plain rows.
                cbTitle.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            cbTitle.setText(key);
            if (!isSingle) {
                // Tapping the title stores the new state in each child's tag and then checks each
                // child. Each setChecked fires that child's listener, which updates the lists and
                // re-derives the title state.
                cbTitle.setOnClickListener(v -> {
                    boolean isChecked = cbTitle.isChecked();
                    // Index 1 is taken as the children container, the same view that is later
                    // found as ll_body.
                    LinearLayout llChildren = (LinearLayout) llGroup.getChildAt(1);
                    if (llChildren.getChildCount() > 0) {
                        for (int i = 0; i < llChildren.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) llChildren.getChildAt(i);
                            cb.setTag(R.id.tag_checked, isChecked);
                            cb.setChecked(isChecked);
                        }
                    }
                });
            }
            LinearLayout llChildren = llGroup.findViewById(R.id.ll_body);
            final JSONArray itemArray = allOptions.getJSONArray(key);
            if (ValidateUtil.isJaValid(itemArray)) {
                for (int i = 0; i < itemArray.size(); i++) {
                    JSONObject item = (JSONObject) itemArray.get(i);
                    String name = item.getString("name");
                    final Integer id = item.getInteger("id");
                    final CheckBox cb = new CheckBox(context);
                    if (isSingle) {
                        cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    cb.setText(name);
                    cb.setTag(id + "");
                    if (isSingle) {
                        final String finalName = name;
                        final SelectWalkClassPopup popup = this;
                        cb.setOnClickListener(v -> UiUtils.showConfirmPopup(context,
                                "确定选择该班级?", () -> {
                                    popup.callback.fun(id + "", finalName);
                                    popup.dismiss();
                                }));
                    } else {
                        final String finalName = name;
                        // The listener is attached before the initial setChecked below, so
                        // pre-selected classes also get their tag set and are re-added to the
                        // lists without duplicates.
                        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            cb.setTag(R.id.tag_checked, isChecked);
                            // Example: class "2" in group "Grade 1" is stored as "Grade 12",
                            // matching the form of the names that seeded the list.
                            String combineName = key + finalName;
                            // isAllChecked reads the tag rather than isChecked. During the initial
                            // build this box is not yet in llChildren, so only siblings already
                            // added are counted.
                            cbTitle.setChecked(isAllChecked(llChildren));
                            // Both guards keep listSelectedIds free of duplicates and make removal
                            // a no-op for ids that are absent.
                            if (listSelectedIds.contains(id + "") && !isChecked) {
                                listSelectedIds.remove(id + "");
                            }
                            if (!listSelectedIds.contains(id + "") && isChecked) {
                                listSelectedIds.add(id + "");
                            }
                            if (isChecked) {
                                if (!listSelectedNames.contains(combineName)) {
                                    listSelectedNames.add(combineName);
                                }
                            } else {
                                listSelectedNames.remove(combineName);
                            }
                        });
                    }

                    // In single mode no listener is attached, so this only marks the row. In multi
                    // mode it runs the listener above.
                    if (ValidateUtil.isListValid(listSelectedIds) && listSelectedIds.contains(id + "")) {
                        cb.setChecked(true);
                    }

                    UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.dip2px(context, 45));
                    llChildren.addView(cb);
                }
            }
            UiUtils.setWidthAndHeight(llGroup, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llContent.addView(llGroup);
        }
    }

    /**
     * Counts children whose tag_checked tag is true and compares that count to the child count.
     * For example, 3 of 3 gives true and 2 of 3 gives false. An empty group gives 0 == 0, which is
     * true.
     */
    private boolean isAllChecked(LinearLayout llGroup) {
        boolean isAll = false;
        int checked = 0;
        for (int j = 0; j < llGroup.getChildCount(); j++) {
            CheckBox cb = (CheckBox) llGroup.getChildAt(j);
            if (cb.getTag(R.id.tag_checked) != null && (boolean) cb.getTag(R.id.tag_checked)) {
                checked++;
            }
        }
        if (checked == llGroup.getChildCount()) {
            isAll = true;
        }
        return isAll;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .80f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_multi_group_select;
    }

    private void startLoading() {
        // The loading popup is created once and reused on later requests.
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在获取数据...").show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Replaces all groups with a single centred 400dp-tall prompt.
     */
    private void setEmpty(String prompt) {
        final TextView tv = new TextView(context);
        tv.setText(prompt);
        tv.setTextSize(16);
        UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 400));
        tv.setGravity(Gravity.CENTER);
        llContent.removeAllViews();
        llContent.addView(tv);
    }
}
