/*
 * Shows a bottom sheet where the user picks one grade or several grades, loaded from the server,
 * and returns their comma-joined ids and names through a callback. onCreate turns the preset ids
 * and names strings into the selectedIds and selectedNames lists, wires the buttons, then requests
 * the grades. The response fills either radio buttons in rg (single mode) or checkboxes in
 * llContent (multi mode), or a single message view when there is nothing to show. In multi mode
 * the two lists are the shared selection state: the item checkboxes, the "all" checkbox and the
 * nested SelectedPopup each add or remove an id and its name together. In single mode the current
 * choice lives in the ids and names fields themselves.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectGradePopup extends BottomPopupView {
    private Context context;
    // In single mode these hold the current choice and each radio click overwrites them; in multi
    // mode they only seed the selected lists in onCreate.
    private String ids, names;
    private List<IdNameBean> grades;
    private IdsNamesCallback callback;
    boolean isSingle;
    private LinearLayout llContent;
    private RadioGroup rg;
    private CheckBox cbAll;

    private BasePopupView loading;

    // Starts as an empty list so multi mode works with no preset; SelectedPopup pairs entry i here
    // with entry i of selectedNames, so the preset ids and names strings are expected to list
    // matching items in the same order.
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();


    public SelectGradePopup(Context context, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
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
        if (ValidateUtil.isStringValid(ids))
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        if (ValidateUtil.isStringValid(names))
            selectedNames = DataHandleUtil.string2StringList(names, ",");

        // initView must run before initData because the response handlers write into llContent and
        // rg, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rg = (RadioGroup) findViewById(R.id.rg);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        // Hidden in single mode; setMultiView makes it visible again when it fills the checkbox
        // list.
        cbAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        cbAll.setOnClickListener(v -> {
            // Returns early when the only child is the empty-message TextView (the CheckBox test
            // is needed because CheckBox extends TextView), so "all" has no items to select.
            if (llContent.getChildCount() == 1 && llContent.getChildAt(0) instanceof TextView
                    && !(llContent.getChildAt(0) instanceof CheckBox))
                return;

            if (llContent.getChildCount() > 0) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View childAt = llContent.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        ((CheckBox) childAt).setChecked(cbAll.isChecked());

                        // The tag set in setMultiView carries the grade. Its id is turned into a
                        // string to match the selectedIds format. Checking adds only ids that are
                        // missing, so nothing is duplicated, and unchecking removes the id and
                        // name by value.
                        IdNameBean item = (IdNameBean) childAt.getTag();
                        String id = item.getId() + "";
                        String name = item.getName();
                        if (cbAll.isChecked()) {
                            if (!selectedIds.contains(id)) {
                                selectedIds.add(id);
                                selectedNames.add(name);
                            }
                        } else {
                            selectedIds.remove(id);
                            selectedNames.remove(name);
                        }
                    }
                }
            }
        });
        // handleSubmit runs before dismiss so the callback receives the selection while the popup
        // is still in place.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
        findViewById(R.id.btn_selected).setOnClickListener(v -> showSelected());
    }

    private void initData() {
        // The request is built from ConstantsData.loginData, so that must be filled before the
        // popup is opened.
        DcReq bestDcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        // The network call runs on a new thread and results come back on the main thread, because
        // every handler below touches views.
        RetrofitManager.builder().getService()
                .findGradeSelForDisplay(bestDcReq)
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
                    public void onNext(DcRsp homeWorkTypeDcRsp) {
                        // The loading popup is closed here as well as in onCompleted, so it goes
                        // away as soon as the data arrives.
                        stopLoading();

                        // When the response cannot be turned into a grade list, the server's
                        // prompt is shown as the empty message, or "查无年级" if the prompt is blank.
                        try {
                            grades = JSONUtils.toList(homeWorkTypeDcRsp, IdNameBean.class);
                            if (ValidateUtil.isListValid(grades)) {
                                if (isSingle) {
                                    setSingleView();
                                } else
                                    setMultiView();
                            } else {
                                setEmpty("查无年级");
                            }
                        } catch (Exception e) {
                            //有提示信息
                            String prompt = homeWorkTypeDcRsp.getRsphead().getPrompt();
                            if (!ValidateUtil.isStringValid(prompt)) {
                                prompt = "查无年级";
                            }
                            setEmpty(prompt);
                        }
                    }
                });
    }

    private void showSelected() {
        // Single mode shows the names string directly; multi mode opens SelectedPopup, which lists
        // each selected entry with a remove button.
        if (isSingle) {
            if (ValidateUtil.isStringValid(names))
                UiUtils.showKnowPopup(context, "您已选择的年级", names);
            else
                UiUtils.showInfo(context, "您还未选择年级");
        } else {
            if (ValidateUtil.isListValid(selectedNames))
                UiUtils.showCustomPopup(context, new SelectedPopup(context));
            else
                UiUtils.showInfo(context, "您还未选择年级");
        }
    }

    /**
     * 处理提交按钮
     */
    private void handleSubmit() {
        // Single mode sends an empty id and name pair when nothing was chosen. Multi mode always
        // calls back with the joined lists, even when they are empty.
        if (isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else
                callback.fun("", "");
        } else {
            String resultName = DataHandleUtil.stringList2String(selectedNames);
            String resultId = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(resultId, resultName);
        }
    }

    /**
     * 设置多选View
     */
    private void setMultiView() {
        // Clears earlier content, including any empty-message view, before the checkboxes are
        // rebuilt.
        llContent.removeAllViews();
        cbAll.setVisibility(View.VISIBLE);

        for (int i = 0; i < grades.size(); i++) {
            IdNameBean item = grades.get(i);
            CheckBox cb = new CheckBox(context);
            cb.setText(item.getName());
            cb.setTag(item);

            // Restores the preset: a box starts checked when its id string is already in
            // selectedIds.
            cb.setChecked(selectedIds.contains(item.getId() + ""));

            cb.setOnClickListener(v -> {
                String id = item.getId() + "";
                String name = item.getName();
                if (cb.isChecked()) {
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                        selectedNames.add(name);
                    }
                } else {
                    selectedIds.remove(id);
                    selectedNames.remove(name);
                }

                // Checking one box may complete the set, so the "all" state is recomputed;
                // unchecking any box always clears "all".
                if (cb.isChecked()) {
                    updateAllCheckbox();
                } else
                    cbAll.setChecked(false);
            });
            UiUtils.setWidthAndHeight(cb, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
            llContent.addView(cb);
        }

        // Syncs "all" with the preset, so with 3 grades and all 3 ids preset it starts checked.
        updateAllCheckbox();
    }

    /**
     * 更新[全部]复选框状态
     */
    private void updateAllCheckbox() {
        boolean isAllChecked = true;
        // Any child that is not an item CheckBox, such as the empty view, counts as unchecked.
        for (int j = 0; j < llContent.getChildCount(); j++) {
            View v = llContent.getChildAt(j);
            if (!(v instanceof CheckBox) || !((CheckBox) v).isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        // With no children the loop never runs and "all" ends up checked.
        cbAll.setChecked(isAllChecked);
    }

    /**
     * 设置单选View
     */
    private void setSingleView() {
        rg.removeAllViews();
        // The id of the button whose grade id equals ids. It is read after addView because
        // RadioGroup gives children without an id a generated one when they are added. If nothing
        // matches it stays 0, which matches no button.
        int tag = 0;
        for (int i = 0; i < grades.size(); i++) {
            IdNameBean item = grades.get(i);
            RadioButton rb = new RadioButton(context);
            rb.setText(item.getName());
            rb.setTag(item);
            // Stores the clicked grade in ids and names, which handleSubmit and showSelected read.
            rb.setOnClickListener(v -> {
                ids = item.getId() + "";
                names = item.getName();
            });
            UiUtils.setWidthAndHeight(rb, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
            rg.addView(rb);
            if ((item.getId() + "").equals(ids))
                tag = rb.getId();
        }
        rg.check(tag);
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        // The loading popup is built once and reused on later loads.
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在获取数据...");
        }
        loading.show();
    }

    /**
     * 停止加载
     */
    private void stopLoading() {
        // Guards against the loading popup never having been created.
        if (loading != null)
            loading.dismiss();
    }

    private void setEmpty(String text) {
        TextView empty = new TextView(context);
        empty.setText(text);
        empty.setTextSize(16);
        UiUtils.setWidthAndHeight(empty, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 400));
        empty.setGravity(Gravity.CENTER);

        // The message replaces the contents of whichever container the current mode uses.
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(empty);
        } else {
            llContent.removeAllViews();
            llContent.addView(empty);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 95% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_grade;
    }


    // A non-static inner class, so it reads and changes the outer selectedNames, selectedIds and
    // llContent and calls updateAllCheckbox.
    public class SelectedPopup extends BottomPopupView {

        private Context context;

        public SelectedPopup(Context context) {
            super(context);
            this.context = context;
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText("已选择的年级");
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            LinearLayout llContent = findViewById(R.id.ll_content);

            for (int i = 0; i < selectedNames.size(); i++) {
                // Casts context to Activity to get a layout inflater, so the popup must be opened
                // with an Activity context.
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(selectedNames.get(i));
                // The row keeps the id from the same index, and the clear button reads both name
                // and id back from this view.
                tvName.setTag(selectedIds.get(i));
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llContent.removeView(view);
                    //把selectedNames、selectedIds中对应数据删除, CheckBoxGroup的对应项取消选择
                    String selectedName = tvName.getText().toString();
                    String selectedId = tvName.getTag().toString();
                    // Unchecks the first outer checkbox whose text equals the removed name, so the
                    // match is by name, not by id.
                    for (int j = 0; j < SelectGradePopup.this.llContent.getChildCount(); j++) {
                        View childAt = SelectGradePopup.this.llContent.getChildAt(j);
                        if (childAt instanceof CheckBox) {
                            CheckBox cb = (CheckBox) childAt;
                            if (cb.getText().toString().equals(selectedName)) {
                                cb.setChecked(false);
                                break;
                            }
                        }
                    }
                    // Removes the pair from both lists and then refreshes "all". When the last
                    // entry is gone this popup closes itself.
                    selectedNames.remove(selectedName);
                    selectedIds.remove(selectedId);

                    updateAllCheckbox();

                    if (selectedIds.size() == 0)
                        dismiss();
                });

                UiUtils.setWidthAndHeight(view, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llContent.addView(view);
            }
        }

        @Override
        protected int getMaxHeight() {
            // Limits this list to 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }
    }
}
