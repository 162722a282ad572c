/*
 * Shows a bottom popup for picking student types from a list the caller supplies, either as radio
 * buttons (single mode) or as checkboxes with a select-all box (multi mode). onCreate splits the
 * incoming comma-separated ids and names into lists before building any views, because the
 * multi-mode builder pre-checks boxes from those lists. Single mode keeps its choice in the
 * ids/names strings. Multi mode keeps it in the parallel selectedIds/selectedNames lists, which
 * the box clicks, the select-all box and the inner SelectedPopup all edit. Submit hands the result
 * to the callback and then closes the popup.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectStudentTypePopup2 extends BottomPopupView {
    private List<ResidenceStuType> studentTypeList;
    private IdsNamesCallback callback;
    // Chooses between the radio-group view and the checkbox view, and so decides whether ids/names
    // or the two lists hold the live selection.
    boolean isSingle;
    // In single mode these strings are overwritten on each radio click and are what submit
    // returns. In multi mode they only seed the lists in onCreate.
    private String ids;
    private String names;
    private RadioGroup rg;
    private Context context;
    private LinearLayout llContent;
    private CheckBox cbAll;
    private BasePopupView loading;
    // The two lists are kept parallel: every add and remove touches both, and SelectedPopup pairs
    // selectedNames.get(i) with selectedIds.get(i).
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    public SelectStudentTypePopup2(Context context,
                                   List<ResidenceStuType> studentTypeList,
                                   boolean isSingle, String names, String ids,
                                   IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.studentTypeList = studentTypeList;
        this.ids = ids;
        this.names = names;
        this.isSingle = isSingle;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // An invalid or empty string leaves the matching list empty rather than replacing it.
        if (ValidateUtil.isStringValid(ids)) {
            selectedIds = DataHandleUtil.string2StringList(ids, ",");
        }
        if (ValidateUtil.isStringValid(names)) {
            selectedNames = DataHandleUtil.string2StringList(names, ",");
        }
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("请选择学生类型");
        final SelectStudentTypePopup2 popup = this;
        findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());

        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        cbAll = findViewById(R.id.cb_all);
        // Select-all only makes sense with checkboxes, so it is hidden when a single type is
        // picked.
        cbAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        cbAll.setOnClickListener(v -> {
            // A lone TextView child that is no CheckBox is the prompt added by setEmpty, so
            // select-all has nothing to act on.
            if (llContent.getChildCount() == 1 && llContent.getChildAt(0) instanceof TextView
                    && !(llContent.getChildAt(0) instanceof CheckBox)) {
                // only the empty prompt is shown, nothing to select
            } else {
                if (llContent.getChildCount() > 0) {
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        View view = llContent.getChildAt(i);
                        if (view instanceof CheckBox) {
                            ((CheckBox) view).setChecked(cbAll.isChecked());
                            ResidenceStuType studentType = (ResidenceStuType) view.getTag();
                            String id = studentType.getId() + "";
                            String name = studentType.getName();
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
            }
        });

        // handleSubmit must run before dismiss so the callback sees the selection as it stood when
        // the button was pressed.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            popup.dismiss();
        });

        findViewById(R.id.btn_selected).setOnClickListener(v -> {
            showSelected();
        });
    }

    private void initData() {
        if (isSingle) {
            setSingleView();
        } else {
            setMultiView();
        }
    }

    // Single mode reads the names string set by the last radio click. Multi mode opens the inner
    // popup only when at least one name is selected.
    private void showSelected() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context, "您已选择的类型", names);
            } else {
                UiUtils.showInfo(context, "您还未选择类型");
            }
        } else {
            if (ValidateUtil.isListValid(selectedNames)) {
                UiUtils.showCustomPopup(context, new SelectedPopup(context));
            } else {
                UiUtils.showInfo(context, "您还未选择类型");
            }
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            if (ValidateUtil.isStringValid(ids)) {
                // With no valid id the callback still fires, with two empty strings, so callers
                // always get an answer on submit.
                callback.fun(ids, names);
            } else {
                callback.fun("", "");
            }
        } else {
            // The lists are joined in their current order, so the returned ids and names line up
            // by position.
            String namesRet = DataHandleUtil.stringList2String(selectedNames);
            String idsRet = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(idsRet, namesRet);
        }
    }

    private void setMultiView() {
        // Clearing first keeps repeated builds from stacking duplicate boxes.
        llContent.removeAllViews();
        cbAll.setVisibility(View.VISIBLE);
        for (int i = 0; i < studentTypeList.size(); i++) {
            final ResidenceStuType studentType = studentTypeList.get(i);
            final CheckBox cb = new CheckBox(context);
            cb.setText(studentType.getName());
            cb.setTag(studentType);
            // Ids are compared as strings because the lists hold strings. A type with id 7 starts
            // checked when selectedIds contains "7".
            cb.setChecked(selectedIds.contains(studentType.getId() + ""));
            cb.setOnClickListener(v -> {
                String id = studentType.getId() + "";
                String name = studentType.getName();
                if (cb.isChecked()) {
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                        selectedNames.add(name);
                    }
                } else {
                    selectedIds.remove(id);
                    selectedNames.remove(name);
                }
                // Checking a box may complete the set, so all boxes are rescanned. Unchecking one
                // always means not all are checked, so select-all is cleared directly.
                if (cb.isChecked()) {
                    updateAllCheckbox();
                } else {
                    cbAll.setChecked(false);
                }
            });
            UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50f));
            llContent.addView(cb);
        }
        // Brings select-all in line with the boxes that were pre-checked from the incoming ids.
        updateAllCheckbox();
    }

    // Casts every child of llContent to CheckBox and stops at the first unchecked one. Example:
    // with 3 boxes of which 2 are checked it returns false. With no children the flag stays true.
    private void updateAllCheckbox() {
        boolean allChecked = true;
        for (int i = 0; i < llContent.getChildCount(); i++) {
            if (!((CheckBox) llContent.getChildAt(i)).isChecked()) {
                allChecked = false;
                break;
            }
        }
        cbAll.setChecked(allChecked);
    }

    private void setSingleView() {
        rg.removeAllViews();
        // Remains 0 unless some type's id equals the ids string.
        int checkId = 0;
        for (int i = 0; i < studentTypeList.size(); i++) {
            final ResidenceStuType studentType = studentTypeList.get(i);
            final RadioButton radioButton = new RadioButton(context);
            radioButton.setText(studentType.getName());
            radioButton.setTag(studentType);
            radioButton.setOnClickListener(v -> {
                ids = studentType.getId() + "";
                names = studentType.getName();
            });
            UiUtils.setWidthAndHeight(radioButton, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 50f));
            // RadioGroup gives a child without an id a generated one when the child is added. That
            // is why getId is read only after addView.
            rg.addView(radioButton);
            if ((studentType.getId() + "").equals(ids)) {
                checkId = radioButton.getId();
            }
        }
        // Checking by view id makes the group show the previous choice without running the radio's
        // click listener.
        rg.check(checkId);
    }

    private void startLoading() {
        // The loading popup is created once and reused on later calls.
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

    // Replaces the option list with a single centred 400dp-tall prompt, placed in whichever
    // container the current mode uses.
    private void setEmpty(String prompt) {
        final TextView tv = new TextView(context);
        tv.setText(prompt);
        tv.setTextSize(16);
        UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 400));
        tv.setGravity(Gravity.CENTER);
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(tv);
        } else {
            llContent.removeAllViews();
            llContent.addView(tv);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 95% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_grade;
    }

    // Declared as an inner, non-static class so it reads and edits the outer popup's selection
    // lists and llContent directly.
    public class SelectedPopup extends BottomPopupView {
        private Context context;

        public SelectedPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("已选择的类型");
            final SelectedPopup popup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());

            LinearLayout llContent = findViewById(R.id.ll_content);
            // Builds one row per selected name and tags it with the id at the same index, relying
            // on the two lists staying parallel.
            for (int i = 0; i < selectedNames.size(); i++) {
                final View itemSelect = ((Activity) context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                final TextView tvName = itemSelect.findViewById(R.id.tv_name);
                tvName.setText(selectedNames.get(i));
                tvName.setTag(selectedIds.get(i));
                itemSelect.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llContent.removeView(itemSelect);
                    String name = tvName.getText().toString();
                    String id = tvName.getTag().toString();
                    // uncheck the matching box in the selection list
                    LinearLayout outerContent = SelectStudentTypePopup2.this.llContent;
                    for (int j = 0; j < outerContent.getChildCount(); j++) {
                        View view = outerContent.getChildAt(j);
                        if (view instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) view;
                            // Boxes are matched by their label text, and only the first box with
                            // that name is unchecked.
                            boolean isEqual = checkBox.getText().toString().equals(name);
                            if (isEqual) {
                                checkBox.setChecked(false);
                                break;
                            }
                        }
                    }
                    // Removal goes by value from both lists. Select-all is then recomputed, and
                    // this popup closes once nothing is left selected.
                    selectedNames.remove(name);
                    selectedIds.remove(id);
                    updateAllCheckbox();
                    if (selectedIds.size() == 0) {
                        popup.dismiss();
                    }
                });
                UiUtils.setWidthAndHeight(itemSelect, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50f));
                llContent.addView(itemSelect);
            }
        }

        @Override
        protected int getMaxHeight() {
            // Limited to 85% of the window height, below the outer popup's 95%.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }
    }
}
