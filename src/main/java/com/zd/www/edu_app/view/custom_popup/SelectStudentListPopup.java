/*
 * Shows a bottom popup for choosing students from the preloaded `listAll`. In single mode it uses
 * a radio group, and in multi mode it uses checkboxes plus a select-all box. Incoming
 * comma-separated `ids`/`names` are parsed in `onCreate` to preset the choice. The multi-mode
 * lists `selectedIds` and `selectedNames` are always added to and removed from together. Submit
 * sends the result to `callback` and closes the popup. The inner `SelectedPopup` lists the current
 * multi-mode picks and can remove them, unchecking the matching checkbox in the parent list.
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
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectStudentListPopup extends BottomPopupView {

    // In single mode these hold the live choice and are overwritten by radio clicks. In multi mode
    // they are read only when parsing in `onCreate` and when checking `names` in `showSelected`.
    private String ids;
    private String names;
    private Context context;
    // Parallel lists in which index i of the names pairs with index i of the ids. `SelectedPopup`
    // relies on this pairing when it tags each row with its id.
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    private LinearLayout llContent;
    private RadioGroup rg;
    private CheckBox cbAll;
    private BasePopupView loading;
    private List<Student> listAll;
    boolean isSingle;
    private IdsNamesCallback callback;

    public SelectStudentListPopup(Context context, boolean isSingle, String names, String ids, List<Student> listAll,  IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.isSingle = isSingle;
        this.listAll = listAll;
        this.callback = callback;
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

    @Override
    protected void onCreate() {
        super.onCreate();

        // Parsing happens before `initData`, because `setMultiView` pre-checks the boxes from
        // `selectedIds`.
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
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("请选择学生");

        findViewById(R.id.iv_close).setOnClickListener(view -> SelectStudentListPopup.this.dismiss());

        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        cbAll = findViewById(R.id.cb_all);
        cbAll.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        cbAll.setOnClickListener(view -> {
            // With no students, `llContent` holds only the placeholder from `setEmpty`. `CheckBox`
            // is itself a `TextView`, so the extra instanceof test keeps a lone checkbox from
            // being mistaken for the placeholder.
            if (llContent.getChildCount() == 1 && llContent.getChildAt(0) instanceof TextView && !(llContent.getChildAt(0) instanceof CheckBox)) //如果没有数据，不处理
                return;

            if (llContent.getChildCount() > 0) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View v = llContent.getChildAt(i);

                    if (v instanceof CheckBox) {

                        ((CheckBox) v).setChecked(cbAll.isChecked());
                        // Each checkbox carries its `Student` as its tag, set in `setMultiView`.
                        Student bean = (Student) v.getTag();

                        String id = bean.getId() + "";
                        String name = bean.getName();

                        if (cbAll.isChecked()) {
                            // The contains check keeps ids from being duplicated when select-all
                            // is ticked while some students are already picked.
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

        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // `handleSubmit` runs before `dismiss`, so the callback fires on every submit, even
            // when nothing is chosen.
            handleSubmit();
            dismiss();
        });

        findViewById(R.id.btn_selected).setOnClickListener(view -> showSelected());
    }

    private void initData() {
        if (ValidateUtil.isListValid(listAll)) {
            if (isSingle)
                setSingleView();
            else
                setMultiView();
        } else {
            setEmpty("暂无学生");
        }
    }

    private void showSelected() {
        // Single mode reports from the `names` string, and multi mode reports from the list.
        if (isSingle) {
            if (ValidateUtil.isStringValid(names))
                UiUtils.showKnowPopup(context, "您已选择的学生", names);
            else
                UiUtils.showInfo(context, "您还未选择学生");
        } else {
            if (ValidateUtil.isListValid(selectedNames)) {
                UiUtils.showCustomPopup(context, new SelectedPopup(context));
            } else
                UiUtils.showInfo(context, "您还未选择学生");
        }
    }

    private void handleSubmit() {
        if (isSingle) {
            // With no valid choice, the callback gets empty strings rather than null.
            if (ValidateUtil.isStringValid(ids))
                callback.fun(ids, names);
            else
                callback.fun("", "");
        } else {
            // Joins the names and the ids in list order, so the two strings stay position-aligned.
            String checkNames = DataHandleUtil.stringList2String(selectedNames);
            String checkIds = DataHandleUtil.stringList2String(selectedIds);

            callback.fun(checkIds, checkNames);
        }
    }


    private void setMultiView() {
        llContent.removeAllViews();
        cbAll.setVisibility(View.VISIBLE);
        for (int i = 0; i < listAll.size(); i++) {
            Student student = listAll.get(i);

            CheckBox cb = new CheckBox(context);
            cb.setText(student.getName());
            cb.setTag(student);
            // Ids are compared as strings (`getId() + ""`), matching the form produced by parsing
            // `ids`.
            cb.setChecked(selectedIds.contains(student.getId() + "")); //是否选中

            cb.setOnClickListener(view -> {
                String id = student.getId() + "";
                String name = student.getName();
                if (cb.isChecked()) {
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                        selectedNames.add(name);
                    }
                } else {
                    selectedIds.remove(id);
                    selectedNames.remove(name);
                }

                // Checking one box may complete the set, so the select-all state is recomputed.
                // Unchecking one box can never leave all boxes checked, so select-all is simply
                // cleared.
                if (cb.isChecked())
                    updateAllCheckbox();
                else
                    cbAll.setChecked(false);
            });

            UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
            llContent.addView(cb);
        }

        // Syncs select-all with the preset state. For example, if all three students were passed
        // in `ids`, it starts checked.
        updateAllCheckbox();
    }

    // Ticks select-all only if every child of `llContent` is checked. It casts each child to
    // `CheckBox`, so it relies on `llContent` holding just the boxes from `setMultiView`.
    private void updateAllCheckbox() {
        //更新是否全选了
        boolean checkAll = true;
        for (int j = 0; j < llContent.getChildCount(); j++) {
            CheckBox box = (CheckBox) llContent.getChildAt(j);
            if (!box.isChecked()) {
                checkAll = false;
                break;
            }
        }

        cbAll.setChecked(checkAll);
    }

    private void setSingleView() {
        rg.removeAllViews();

        // Stays 0 when no student's id equals `ids`. In that case the final `check` call matches
        // no button, and nothing is preselected.
        int checkedId = 0;

        for (int i = 0; i < listAll.size(); i++) {
            Student student = listAll.get(i);

            RadioButton rb = new RadioButton(context);
            rb.setText(student.getName());
            rb.setTag(student);

            rb.setOnClickListener(view -> {
                // Records the choice immediately, so that `handleSubmit` and `showSelected` read
                // the latest tapped student.
                ids = student.getId() + "";
                names = student.getName();
            });

            UiUtils.setWidthAndHeight(rb, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
            rg.addView(rb);

            // `getId` is read after `addView`, because `RadioGroup` assigns an id to each added
            // button that lacks one. This requires `ids` to be non-null.
            if (ids.equals(student.getId() + ""))
                checkedId = rb.getId();
        }

        rg.check(checkedId);
    }

    private void startLoading() {
        if (loading == null)
            loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
        else
            loading.show();
    }

    private void stopLoading() {
        if (loading != null)
            loading.dismiss();
    }

    private void setEmpty(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 400));
        tv.setGravity(Gravity.CENTER);

        // The placeholder goes into whichever container the current mode uses.
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(tv);
        } else {
            llContent.removeAllViews();
            llContent.addView(tv);
        }
    }

    // Inner, non-static popup, so it can read and edit the outer `selectedNames`/`selectedIds`,
    // `llContent` and select-all state.
    public class SelectedPopup extends BottomPopupView {

        private Context context;

        public SelectedPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("已选择的学生");

            findViewById(R.id.iv_close).setOnClickListener(view -> SelectedPopup.this.dismiss());

            LinearLayout ll_content = findViewById(R.id.ll_content);

            for (int i = 0; i < selectedNames.size(); i++) {
                View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                TextView tv = v.findViewById(R.id.tv_name);
                tv.setText(selectedNames.get(i));
                // The id at the same index is stored as a tag, so the clear action can remove the
                // matching id.
                tv.setTag(selectedIds.get(i));

                v.findViewById(R.id.iv_clear).setOnClickListener(v1 -> {
                    // Removes the row first, then brings the parent checkbox and the selection
                    // lists into line with the removal.
                    ll_content.removeView(v);

                    String name = tv.getText().toString();
                    String id = tv.getTag().toString();

                    // Finds the parent checkbox by its displayed name and unchecks only the first
                    // match.
                    for (int j = 0; j < llContent.getChildCount(); j++) {
                        View view = llContent.getChildAt(j);

                        if (view instanceof CheckBox) {
                            CheckBox box = (CheckBox) view;
                            if (box.getText().toString().equals(name)) {
                                box.setChecked(false);
                                break;
                            }
                        }
                    }

                    selectedNames.remove(name);
                    selectedIds.remove(id);

                    // Recomputes select-all after the removal, which always leaves it unchecked.
                    updateAllCheckbox();

                    // Closes this list once the last selected student is removed.
                    if (selectedIds.size() == 0)
                        SelectedPopup.this.dismiss();
                });

                UiUtils.setWidthAndHeight(v, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                ll_content.addView(v);
            }
        }
    }
}
