/*
 * Bottom sheet that shows a list of residence students supplied by the caller and lets the user
 * pick one with a radio group, or several with check boxes plus a select-all box, returning ids
 * and names through IdsNamesCallback. The incoming comma-separated ids and names are parsed in
 * onCreate before any row is built, since rows take their checked state from them. In multi mode
 * the selection lives in the parallel lists selectedIds and selectedNames, which the row
 * listeners, the select-all box and the inner SelectedPopup all edit. In single mode it lives in
 * the ids and names fields, which each radio click overwrites. On submit those fields or lists go
 * to the callback and the sheet closes.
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
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectResidenceStudentListPopup extends BottomPopupView {
    private Context context;
    private LinearLayout llContent;
    private RadioGroup rg;
    boolean isSingle;
    // Parallel to selectedNames: entry i of one belongs with entry i of the other, which
    // SelectedPopup relies on when it pairs them by index, so both must be added to and removed
    // from together.
    private List<String> selectedIds  = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    private String names;
    private BasePopupView loading;
    private List<ResidenceRegisterStu> listAll;
    private CheckBox cbAll;
    // In single mode ids and names hold the current choice, starting from the caller's values and
    // replaced by each radio click.
    private String ids;
    private IdsNamesCallback callback;

    public SelectResidenceStudentListPopup(Context context, boolean isSingle, String names, String ids, List<ResidenceRegisterStu> listAll, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.isSingle = isSingle;
        this.listAll = listAll;
        this.callback = callback;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Parsing runs before initView and initData because the rows built there read selectedIds
        // to decide their checked state.
        if (ValidateUtil.isStringValid(ids)){
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        }
        if (ValidateUtil.isStringValid(names)){
            selectedNames = DataHandleUtil.string2StringList(names, ",");
        }
        initView();
        initData();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("请选择学生");
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        cbAll = findViewById(R.id.cb_all);
        cbAll.setVisibility(isSingle ? GONE : VISIBLE);
        cbAll.setOnClickListener(v -> {
            // A single TextView child that is not a CheckBox row is the setEmpty placeholder. In that
            // case "select all" has nothing to toggle.
            if (llContent.getChildCount() == 1 && llContent.getChildAt(0) instanceof TextView && !(llContent.getChildAt(0) instanceof CheckBox)) {

            } else {
                if (llContent.getChildCount() > 0) {
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        View view = llContent.getChildAt(i);
                        if (view instanceof CheckBox) {
                            ((CheckBox) view).setChecked(cbAll.isChecked());
                            // The plain tag is the student bean set in setMultiView.
                            ResidenceRegisterStu stu = (ResidenceRegisterStu) view.getTag();
                            String id = stu.getId() + "";
                            String name = stu.getName();
                            if (cbAll.isChecked()){
                                // The guard keeps a student from being added twice when it was
                                // already selected before select-all.
                                if (!selectedIds.contains(id)){
                                    selectedIds.add(id);
                                    selectedNames.add(name);
                                }
                            }else {
                                selectedIds.remove(id);
                                selectedNames.remove(name);
                            }
                        }
                    }
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            handleSubmit();
            dismiss();
        });
        findViewById(R.id.btn_selected).setOnClickListener(view -> {
            showSelected();
        });
    }

    private void initData() {
        if (ValidateUtil.isListValid(listAll)) {
            if (isSingle) {
                setSingleView();
            } else {
                setMultiView();
            }
        } else {
            setEmpty("暂无学生");
        }
    }


    // An inner non-static class, so it reads and edits the outer sheet's selection lists and its
    // llContent rows directly; clearing a student here also unchecks that student in the main
    // list.
    public class SelectedPopup extends BottomPopupView {
        private Context context;

        public SelectedPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("已选择的学生");
            findViewById(R.id.iv_close).setOnClickListener(view -> {
                dismiss();
            });
            LinearLayout ll_content = findViewById(R.id.ll_content);
            for (int i = 0; i < selectedNames.size(); i++) {
                // The cast needs the context to be an Activity. Pairing selectedNames.get(i) with
                // selectedIds.get(i) requires the two lists to have the same length and order.
                View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                tv_name.setText(selectedNames.get(i));
                tv_name.setTag(selectedIds.get(i));
                itemView.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    ll_content.removeView(itemView);
                    String name = tv_name.getText().toString();
                    String id = tv_name.getTag().toString();
                    // The matching row is found by its text, the student name, not by id, and only
                    // the first match is unchecked.
                    for (int j = 0; j < llContent.getChildCount(); j++) {
                        View view = llContent.getChildAt(j);
                        if (view instanceof CheckBox) {
                            CheckBox cb = (CheckBox) view;
                            String name0 = cb.getText().toString();
                            if (name0.equals(name)) {
                                cb.setChecked(false);
                                break;
                            }
                        }
                    }
                    selectedNames.remove(name);
                    selectedIds.remove(id);
                    updateAllCheckbox();
                    // Once the last entry is cleared there is nothing left to show, so this sheet
                    // closes itself.
                    if (selectedIds.size() == 0){
                        dismiss();
                    }
                });
                UiUtils.setWidthAndHeight(itemView, -1, DensityUtil.dip2px(context, 50));
                ll_content.addView(itemView);
            }
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }
    }

    private void showSelected() {
        if (isSingle) {
            // Single mode has no list to show, so it prints the names string in a notice; multi
            // mode opens SelectedPopup instead.
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context,"您已选择的学生", names);
            } else {
                UiUtils.showInfo(context, "您还未选择学生");
            }
        } else {
            if (ValidateUtil.isListValid(selectedNames)) {
                UiUtils.showCustomPopup(context, new SelectedPopup(context));
            } else {
                UiUtils.showInfo(context, "您还未选择学生");
            }
        }
    }


    private void handleSubmit() {
        if (isSingle) {
            // ids keeps the caller's value until a radio is clicked, so submitting without
            // touching the list returns the original choice.
            if (ValidateUtil.isStringValid(ids)){
                callback.fun(ids,names);
            }else {
                callback.fun("","");
            }
        } else {
            // The lists are joined in their current order, so names and ids come out in matching
            // positions.
            String names1 = DataHandleUtil.stringList2String(selectedNames);
            String ids1 = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(ids1,names1);
        }
    }

    private void setMultiView() {
        llContent.removeAllViews();
        cbAll.setVisibility(VISIBLE);
        for (int i = 0; i < listAll.size(); i++) {
            ResidenceRegisterStu stu = listAll.get(i);
            CheckBox cb = new CheckBox(context);
            cb.setText(stu.getName());
            cb.setTag(stu);
            // Rows start checked by id, e.g. ids "5,9" checks the students whose ids are 5 and 9.
            cb.setChecked(selectedIds.contains(stu.getId() + ""));
            cb.setOnClickListener(v -> {
            String id = stu.getId() + "";
            String name = stu.getName();
            if (cb.isChecked()){
                if (!selectedIds.contains(id)){
                    selectedIds.add(id);
                    selectedNames.add(name);
                }
            }else {
                selectedIds.remove(id);
                selectedNames.remove(name);
            }
            // Unchecking any row can only make select-all false, so that case skips the scan;
            // checking a row may complete the set, so it rescans.
            if (cb.isChecked()){
                updateAllCheckbox();
            }else {
                cbAll.setChecked(false);
            }
            });
            UiUtils.setWidthAndHeight(cb, -1, DensityUtil.dip2px(context, 50));
            llContent.addView(cb);
        }
        // Sets select-all from the starting states, e.g. three students with only "5,9"
        // preselected leave one row unchecked and cbAll off.
        updateAllCheckbox();
    }

    private void updateAllCheckbox() {
        // Starts true, so with no children the select-all box ends up checked.
        boolean all = true;
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) llContent.getChildAt(i);
            if (!childAt.isChecked()) {
                all = false;
                break;
            }
        }
        cbAll.setChecked(all);
    }


    /**
     * 创建单选列表界面
     */
    private void setSingleView() {
        rg.removeAllViews();
        // checkId stays 0 when no student's id equals ids. Each id is read after addView because
        // RadioGroup gives id-less children a generated id when they are added.
        int checkId = 0;
        for (int i = 0; i < listAll.size(); i++) {
            ResidenceRegisterStu itemBean = listAll.get(i);
            RadioButton rb = new RadioButton(context);
            rb.setText(itemBean.getName());
            rb.setTag(itemBean);
            rb.setOnClickListener(v -> {
                // Only this click listener changes the single-mode choice; rg.check below does not
                // run it, so a preselected item keeps the caller's ids and names.
                ids = itemBean.getId() + "";
                names = itemBean.getName();
            });
            UiUtils.setWidthAndHeight(rb, -1, DensityUtil.dip2px(context, 50));
            rg.addView(rb);
            if ((itemBean.getId() + "").equals(ids)){
                checkId = rb.getId();
            }
        }
        rg.check(checkId);
    }

    private void startLoading() {
        // Builds the loading popup on the first call and shows the same instance again on later
        // calls.
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在获取数据...")
                    .show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void setEmpty(String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(16);
        // 400 dp tall and centred, so the message fills the list area in either mode.
        UiUtils.setWidthAndHeight(textView, -1, DensityUtil.dip2px(context, 400));
        textView.setGravity(Gravity.CENTER);
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(textView);
        } else {
            llContent.removeAllViews();
            llContent.addView(textView);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 95% of the window height, e.g. 1900 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must provide tv_title, iv_close, ll_content, rg, cb_all, btn_submit and
        // btn_selected, which initView looks up.
        return R.layout.popup_select_grade;
    }
}
