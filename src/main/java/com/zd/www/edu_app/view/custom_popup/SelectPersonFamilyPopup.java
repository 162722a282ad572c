/*
 * Shows a bottom sheet for choosing teacher family members fetched from /person/personFamily/sel,
 * either one at a time in a RadioGroup or many at once as CheckBoxes under a select-all box.
 * Comma-separated ids and names passed in seed the selection: onCreate splits them, builds the
 * views, then requests the data, and the response decides which list is drawn or whether an empty
 * notice appears. In multi mode selectedIds and selectedNames are parallel lists edited by the
 * item boxes, the select-all box and the nested SelectedPopup; in single mode the ids and names
 * fields themselves hold the current choice. Submitting hands the result to the callback as joined
 * strings.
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
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"InflateParams", "ViewConstructor"})
public class SelectPersonFamilyPopup extends BottomPopupView {
    private Context context;
    private CheckBox cbAll;
    private RadioGroup rg;
    private LinearLayout llContent;
    // True renders a RadioGroup and hides select-all; false renders CheckBoxes.
    boolean isSingle;
    // Parallel to selectedNames: index i of both lists describes the same person, which
    // SelectedPopup relies on when it reads both by index. Both start empty unless the matching
    // constructor string is non-blank.
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    // In single mode these two fields are overwritten by each radio click and are what
    // handleSubmit and showSelected report; in multi mode they only seed the lists.
    private String ids;
    private String names;
    private IdsNamesCallback callback;
    private List<IdNameBean> personFamilyList;
    private BasePopupView loading;

    public SelectPersonFamilyPopup(Context context, boolean isSingle, String names, String ids, IdsNamesCallback callback) {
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
        // Blank or null inputs leave the lists empty; splitting must happen before initView and
        // initData so the boxes drawn later can be pre-checked from selectedIds.
        if (ValidateUtil.isStringValid(ids)) {
            selectedIds = DataHandleUtil.string2StringList(ids,",");
        }
        if (ValidateUtil.isStringValid(names)) {
            selectedNames = DataHandleUtil.string2StringList(names,",");
        }
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText("请选择教师家属");
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        llContent= findViewById(R.id.ll_content);
        rg=findViewById(R.id.rg);
        cbAll=findViewById(R.id.cb_all);
        cbAll.setVisibility(isSingle?View.GONE:View.VISIBLE);
        cbAll.setOnClickListener(v-> {
            // 只有一个提示文字时不处理
            if (llContent.getChildCount() == 1&&llContent.getChildAt(0) instanceof TextView&&!(llContent.getChildAt(0) instanceof CheckBox)) {
                return;
            }
            if (llContent.getChildCount()>0){
                for (int i =0;i<llContent.getChildCount();i++){
                    View view = llContent.getChildAt(i);
                    if (view instanceof CheckBox){
                        CheckBox cb=(CheckBox)view;
                        // Each box is forced to the select-all state and the lists are edited here
                        // directly, because setChecked does not fire the boxes' click listeners.
                        cb.setChecked(cbAll.isChecked());
                        IdNameBean bean=(IdNameBean) view.getTag();
                        String id=""+bean.getId();
                        String name=bean.getName();
                        if (cbAll.isChecked()){
                            // 全选
                            if (!selectedIds.contains(id)) {
                                selectedIds.add(id);
                                selectedNames.add(name);
                            }
                        }else{
                            // 全都勾去掉了
                            selectedIds.remove(id);
                            selectedNames.remove(name);
                        }
                    }
                }

            }
        });
        //提交
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The callback runs before dismiss, so it receives the selection exactly as it stood
            // at the tap.
            handleSubmit();
            dismiss();
        });
        // 查看已选家属
        findViewById(R.id.btn_selected).setOnClickListener(v -> {
            showSelected();
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("hik", true);
        // The list is drawn only inside the response callback, so until it arrives the content
        // area stays as the layout defines it.
        NetUtils.request(context, "/person/personFamily/sel", params, response -> {
            personFamilyList = NetUtils.getListFromMap(response, "values", IdNameBean.class);
            if (ValidateUtil.isListValid(personFamilyList)) {
                if (isSingle) {
                    setSingleView();
                } else {
                    setMultiView();
                }
            } else {
                setEmpty("查无家属");
            }
        });
    }


    private void showSelected() {//查看已选
        if (isSingle) {
            // Single mode reports the names field, which holds the latest radio choice or the
            // value passed in.
            if (ValidateUtil.isStringValid(names)){
                UiUtils.showKnowPopup(context,"您已选择的家属",names);
            }else{
                UiUtils.showInfo(context,"您还未选择家属");
            }

        }else{
            if (ValidateUtil.isListValid(selectedNames)) {
                // SelectedPopup is an inner class that edits this popup's lists directly, so
                // removals made there change what handleSubmit later sends.
                UiUtils.showCustomPopup(context,new SelectedPopup(context));
            } else {
                UiUtils.showInfo(context,"您还未选择家属");
            }
        }

    }

    private void handleSubmit() {//提交

        if (isSingle) {
            // With no choice the callback still fires with two empty strings, so a submit always
            // yields a result.
            if (ValidateUtil.isStringValid(ids)) {
                callback.fun(ids, names);
            } else {
               callback.fun("","");
            }
        } else {
            String namesStr = DataHandleUtil.stringList2String(selectedNames);
            String idsStr = DataHandleUtil.stringList2String(selectedIds);
            callback.fun(idsStr, namesStr);
        }

    }

    // 多选列表
    private void setMultiView() {
        // Rebuilt from scratch on each call; each box carries its IdNameBean as tag for the
        // select-all handler and starts checked when its id is already in selectedIds.
        llContent.removeAllViews();
        cbAll.setVisibility(View.VISIBLE);
        for (int i=0;i<personFamilyList.size();i++) {
            IdNameBean bean = personFamilyList.get(i);
            CheckBox cb=new CheckBox(context);
            cb.setText(bean.getName());
            cb.setTag(bean);
            // Ids are compared as strings because selectedIds came from splitting the comma text.
            cb.setChecked(selectedIds.contains(""+bean.getId()));
            cb.setOnClickListener(v->{
                String id = "" + bean.getId();
                String name = bean.getName();
                if (cb.isChecked()) {
                    if (!selectedIds.contains(id)) {
                        selectedIds.add(id);
                        selectedNames.add(name);
                    }
                } else {
                    selectedIds.remove(id);
                    selectedNames.remove(name);
                }
                // Checking a box may complete the set, so select-all is recomputed; unchecking any
                // box can only clear it.
                if (cb.isChecked()){
                    updateAllCheckbox();
                }else{
                    cbAll.setChecked(false);
                }
            });
            UiUtils.setWidthAndHeight(cb,-1,DensityUtil.dip2px(context,50));
            llContent.addView(cb);
        }
        // Final sync so select-all starts checked when every fetched person was already
        // pre-selected.
        updateAllCheckbox();
    }

    // Sets select-all only when every child of llContent is checked, e.g. three boxes with two
    // checked leaves it cleared. Each child is cast to CheckBox, so this runs only once
    // setMultiView has filled the list.
    private void updateAllCheckbox(){
        boolean flag=true;
        for (int i=0;i<llContent.getChildCount();i++){
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            if (!cb.isChecked()){
                flag=false;
                break;
            }
        }
        cbAll.setChecked(flag);
    }

    // 单选列表
    private void setSingleView() {
        // id stays 0 unless an item's id equals the ids field, in which case that button gets
        // checked.
        rg.removeAllViews();
        int id=0;
        for (int i=0;i<personFamilyList.size();i++) {
            IdNameBean bean = personFamilyList.get(i);
            RadioButton rb=new RadioButton(context);
            rb.setText(bean.getName());
            rb.setTag(bean);
            rb.setOnClickListener(v->{
                ids = ""+bean.getId();
                names = bean.getName();
            });
            UiUtils.setWidthAndHeight(rb,-1,DensityUtil.dip2px(context,50));
            rg.addView(rb);
            if ((""+bean.getId()).equals(ids)) {
                // The button's id is read only after addView because RadioGroup assigns an id to
                // each child added without one.
                id = rb.getId();
            }
        }
        rg.check(id);
    }


    private void startLoading() {
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在获取数据...")
                    .show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        if (loading!=null){
            loading.dismiss();
        }
    }

    // The notice goes into whichever container the current mode uses, replacing any rows already
    // there.
    private void setEmpty(String info) {
        TextView view=new TextView(context);
        view.setText(info);
        view.setTextSize(16);
        UiUtils.setWidthAndHeight(view,-1,DensityUtil.dip2px(context,400));
        view.setGravity(Gravity.CENTER);
        if (isSingle) {
            rg.removeAllViews();
            rg.addView(view);
        }else {
            llContent.removeAllViews();
            llContent.addView(view);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 95% of the window height, e.g. 1900 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_grade;
    }

    // Lists the current multi-mode selection; each row's clear icon drops that person from the
    // outer lists and unchecks the outer box, and the sheet closes once nothing is left.
    public class SelectedPopup extends BottomPopupView {
        private Context context;

        public SelectedPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle=findViewById(R.id.tv_title);
            tvTitle.setText("已选择的家属");
            findViewById(R.id.iv_close).setOnClickListener(v->dismiss());
            LinearLayout llContent=findViewById(R.id.ll_content);
            for (int i=0;i<selectedNames.size();i++){
                // The context is cast to Activity to reach its inflater, so the popup must be
                // built with an Activity context.
                View view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_selected_stu, null, false);
                TextView tv=view.findViewById(R.id.tv_name);
                tv.setText(selectedNames.get(i));
                // The id rides on the row's tag so removal does not depend on the row's position,
                // which shifts as rows are deleted.
                tv.setTag(selectedIds.get(i));
                view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
                    llContent.removeView(view);
                    String name = tv.getText().toString();
                    String id = tv.getTag().toString();
                    // 取消外层列表中对应的勾选
                    for (int i1=0;i1<SelectPersonFamilyPopup.this.llContent.getChildCount();i1++){
                        View cb = SelectPersonFamilyPopup.this.llContent.getChildAt(i1);
                        if (cb instanceof CheckBox){
                            CheckBox checkBox=(CheckBox)cb;
                            if (checkBox.getText().toString().equals(name)){
                                checkBox.setChecked(false);
                                break;
                            }
                        }
                    }
                    selectedNames.remove(name);
                    selectedIds.remove(id);
                    // A box was just unchecked in the outer list, so select-all is recomputed to
                    // stay consistent.
                    updateAllCheckbox();
                    if (selectedIds.size()==0){
                        dismiss();
                    }
                });
                UiUtils.setWidthAndHeight(view,-1,DensityUtil.dip2px(context,50));
                llContent.addView(view);
            }
        }

        @Override
        protected int getMaxHeight() {
            // 85% of the window height, so this sheet is shorter than the 95% sheet beneath it.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected;
        }
    }
}
