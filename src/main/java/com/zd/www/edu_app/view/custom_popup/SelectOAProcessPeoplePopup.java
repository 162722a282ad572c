/*
 * Shows a bottom sheet for picking the people an OA process step goes to. It picks one person with
 * radio buttons or several with check boxes, and on submit it passes the chosen ids and names to
 * the callback. onCreate shows a loading popup, then initData reads the step's options and, when
 * opType is 22 or 23, groups them into listHandled. Next initView builds either the single or the
 * multi list and hides the loader. In multi mode listIds and listNames hold the selection and each
 * check box listener updates them; in single mode each click overwrites the ids and names strings.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.Group;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Built from a context, the step data, the current selection as comma-separated names and ids, and
 * a callback; the constructor only stores them, and all parsing waits for onCreate.
 */
@SuppressLint("ViewConstructor")
public class SelectOAProcessPeoplePopup extends BottomPopupView {

    /**
     * Preselection passed in; in single mode ids and names are replaced by the clicked radio
     * button's values and returned as they are on submit, in multi mode they are only split into
     * listIds and listNames once.
     */
    private String ids;
    private String names;
    private OAProcess.ProcessNextsBean data;
    private boolean isSingleSelect;//是否为单选
    /**
     * Values 22 and 23 turn on grouping and the jump button; any other value gives a flat list.
     */
    private int opType;
    private List<OAProcess.ProcessNextsBean.OpsBean> listOp;

    //处理后的分组数据，在职务/部门领导两种情况会出现，本类处理
    private List<Group> listHandled;
    private RadioGroup rg;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private Context context;
    private CheckBox cbAll;
    private BasePopupView loading;
    private IdsNamesCallback callback;
    /**
     * Multi-select state, seeded from ids and names in initData; the listeners add to and remove
     * from both lists together.
     */
    List<String> listIds = new ArrayList<>();
    private List<String> listNames = new ArrayList<>();

    /**
     * Distinct group labels in first-seen order, used both for listHandled and for the jump
     * selector; listDuty holds raw alias strings, listDept the department_name values parsed from
     * alias JSON.
     */
    private List<String> listDuty = new ArrayList<>();
    private List<String> listDept = new ArrayList<>();

    public SelectOAProcessPeoplePopup(Context context, OAProcess.ProcessNextsBean data, String names, String ids, IdsNamesCallback callback) {
        super(context);
        this.listHandled = new ArrayList<>();
        this.context = context;
        this.ids = ids;
        this.names = names;
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The loader is shown before parsing and building views, and initView hides it once the
        // list has been filled.
        startLoading();
        // initData must run before initView, which reads isSingleSelect, opType and listHandled.
        initData();
        initView();
    }

    private void initData() {
        isSingleSelect = data.isOpsIsUnique();
        opType = data.getOpType();
        listOp = data.getOps();
        // Number of options; a multi-select listener ticks the select-all box once listIds reaches
        // this size.
        sum = listOp.size();
        if (opType == 22) {
            generateDutyData();
        } else if (opType == 23) {
            generateDeptData();
        }
        // Preselection is split into lists only for multi mode; single mode keeps the raw ids and
        // names strings.
        if (!isSingleSelect) {
            if (ValidateUtil.isStringValid(ids)) {
                listIds = DataHandleUtil.string2StringList(ids, ",");
            }
            if (ValidateUtil.isStringValid(names)) {
                listNames = DataHandleUtil.string2StringList(names, ",");
            }
        }
    }

    /**
     * Groups options by the department_name field of their JSON alias and keeps the duty_name
     * field as each member's sub-name. Example: if A's and B's aliases name department X and C's
     * names Z, listDept becomes [X, Z] and listHandled gets X with A and B, then Z with C. Options
     * whose alias is empty or has no department name go into no group.
     */
    private void generateDeptData() {
        if (!ValidateUtil.isListValid(listOp))
            return;
        //第一步：构造部门集合
        for (int i = 0; i < listOp.size(); i++) {
            String alias = listOp.get(i).getAlias();
            if (ValidateUtil.isStringValid(alias)) {
                JSONObject jsonObject = JSON.parseObject(alias);
                String deptName = jsonObject.getString("department_name");
                // Skipping repeats makes each department form exactly one group.
                if (ValidateUtil.isStringValid(deptName) && !listDept.contains(deptName)) {
                    listDept.add(deptName);
                }
            }
        }
        //第二部：构造数据结构
        for (int i = 0; i < listDept.size(); i++) {
            String deptName = listDept.get(i);
            Group group = new Group();
            group.setGroupName(deptName);
            List<BaseStruct> listInside = new ArrayList<>();
            for (int j = 0; j < listOp.size(); j++) {
                OAProcess.ProcessNextsBean.OpsBean opsBean = listOp.get(j);
                String alias = opsBean.getAlias();
                // The alias is parsed again for every option; the null check lets an option whose
                // alias parses to nothing simply match no department.
                JSONObject jsonObject = JSON.parseObject(alias);
                String dept = jsonObject == null ? null : jsonObject.getString("department_name");
                if (deptName.equals(dept)) {
                    // The option id string is turned into an Integer here, so a non-numeric id
                    // throws NumberFormatException.
                    BaseStruct baseStruct = new BaseStruct(Integer.valueOf(opsBean.getId()), opsBean.getName(), jsonObject.getString("duty_name"));

                    listInside.add(baseStruct);
                }
            }
            group.setSubList(listInside);
            listHandled.add(group);
        }
    }

    /**
     * Groups options by their raw alias string, keeping first-seen order, and leaves out options
     * with an empty alias. Example: options P, Q, R with aliases a, b, a give group a with P and
     * R, then group b with Q.
     */
    private void generateDutyData() {
        if (!ValidateUtil.isListValid(listOp))
            return;
        //第一步：构造职务集合
        for (int i = 0; i < listOp.size(); i++) {
            String alias = listOp.get(i).getAlias();
            if (ValidateUtil.isStringValid(alias)) {
                if (!listDuty.contains(alias)) {
                    listDuty.add(alias);
                }
            }
        }
        //第二部：构造数据结构
        for (int i = 0; i < listDuty.size(); i++) {
            String duty = listDuty.get(i);
            Group group = new Group();
            group.setGroupName(duty);
            List<BaseStruct> listInside = new ArrayList<>();
            for (int j = 0; j < listOp.size(); j++) {
                OAProcess.ProcessNextsBean.OpsBean opsBean = listOp.get(j);
                if (duty.equals(opsBean.getAlias()))
                    listInside.add(new BaseStruct(Integer.valueOf(opsBean.getId()), opsBean.getName()));
            }
            group.setSubList(listInside);
            listHandled.add(group);
        }
    }

    /**
     * Looks up the layout views, sets up the select-all and jump buttons for the mode and opType,
     * then fills either the radio group or the check box container.
     */
    private void initView() {
        //列表页
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        //全选
        cbAll = findViewById(R.id.cb_all);

        rg = findViewById(R.id.rg);

        if (isSingleSelect) {
            cbAll.setVisibility(View.GONE);
        } else {
            // A click listener rather than a checked-change one, so when item listeners set cbAll
            // in code, selectAll is not run again.
            cbAll.setOnClickListener(view -> selectAll());
        }

        // The same button jumps to a department group or a duty group depending on opType, and it
        // is hidden when the list is not grouped.
        Button btnDept = findViewById(R.id.btn_dept);
        if (opType == 23) {
            btnDept.setText("选择部门");
            btnDept.setOnClickListener(v -> selectDept());
        } else if (opType == 22) {
            btnDept.setText("选择职务");
            btnDept.setOnClickListener(v -> selectDuty());
        } else {
            btnDept.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_selected).setOnClickListener(view -> showSelected());

        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_submit).setOnClickListener(view -> handleSubmit());

        if (isSingleSelect)
            setSingleView();
        else setMultiView();

        stopLoading();
    }

    /**
     * Index last picked in each jump selector, passed back so the selector opens on that entry; -1
     * before the first pick.
     */
    private int deptPosition = -1;
    private int dutyPosition = -1;

    /**
     * Lets the user pick a duty, then scans rg in single mode or llContent in multi mode for the
     * group title whose text equals it and scrolls there. Only children tagged as group titles are
     * compared, so a person whose name equals the duty is passed over.
     */
    private void selectDuty() {
        if (ValidateUtil.isListValid(listDuty)) {
            SelectorUtil.showSingleSelector(context, "请选择职务",
                    DataHandleUtil.stringList2StringArray(listDuty),
                    null, dutyPosition,
                    true, (position, s) -> {
                        dutyPosition = position;
                        int count = isSingleSelect ? rg.getChildCount() : llContent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child;
                            if (isSingleSelect) {
                                child = rg.getChildAt(i);
                            } else {
                                child = llContent.getChildAt(i);
                            }
                            Object tag = child.getTag(R.id.tag_is_group_title);
                            if (tag != null) {
                                String name = isSingleSelect ? ((RadioButton) child).getText().toString() : ((CheckBox) child).getText().toString();
                                if (s.equals(name)) {
                                    scrollView.scrollTo(0, child.getTop());
                                    // Stops at the first matching title.
                                    break;
                                }
                            }
                        }
                    });
        } else {
            UiUtils.showInfo(context, "查无职务");
        }
    }

    /**
     * Works like selectDuty, but lists departments and remembers deptPosition.
     */
    private void selectDept() {
        if (ValidateUtil.isListValid(listDept)) {
            SelectorUtil.showSingleSelector(context, "请选择部门",
                    DataHandleUtil.stringList2StringArray(listDept),
                    null, deptPosition,
                    true, (position, s) -> {
                        deptPosition = position;
                        int count = isSingleSelect ? rg.getChildCount() : llContent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child;
                            if (isSingleSelect) {
                                child = rg.getChildAt(i);
                            } else {
                                child = llContent.getChildAt(i);
                            }
                            Object tag = child.getTag(R.id.tag_is_group_title);
                            if (tag != null) {
                                String name = isSingleSelect ? ((RadioButton) child).getText().toString() : ((CheckBox) child).getText().toString();
                                if (s.equals(name)) {
                                    scrollView.scrollTo(0, child.getTop());
                                    break;
                                }
                            }
                        }
                    });
        } else {
            UiUtils.showInfo(context, "查无部门");
        }

    }


    /**
     * Copies the select-all state onto every check box in llContent, group titles included; item
     * listeners then update listIds and listNames, while titles have no checked-change listener,
     * so nothing else fires for them.
     */
    private void selectAll() {
        if (llContent.getChildCount() == 0) {
            UiUtils.showInfo(context, "暂无数据可全选");
            return;
        }
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View view = llContent.getChildAt(i);
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(cbAll.isChecked());
            }
        }
    }

    /**
     * Single mode shows the names string as it is; multi mode lists listNames in a bottom list
     * capped at 75% of the window height.
     */
    private void showSelected() {
        if (isSingleSelect) {
            if (ValidateUtil.isStringValid(names)) {
                UiUtils.showKnowPopup(context, "您已选择的人员", names);
            } else {
                UiUtils.showInfo(context, "您还未选择人员");
            }
        } else {
            if (ValidateUtil.isListValid(listIds)) {
                String[] strings = DataHandleUtil.stringList2StringArray(listNames);
                new XPopup.Builder(context)
                        .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.75f))
                        .asBottomList("您已选择的人员", strings,
                                null, -1, true, null)
                        .show();
            } else {
                UiUtils.showInfo(context, "您还未选择人员");
            }
        }
    }


    /**
     * Requires at least one choice, dismisses, then passes ids and names: the stored strings in
     * single mode, or each list joined by DataHandleUtil in multi mode.
     */
    private void handleSubmit() {
        if (isSingleSelect) {
            if (ValidateUtil.isStringValid(ids)) {
                dismiss();
                callback.fun(ids, names);
            } else {
                UiUtils.showInfo(context, "请至少选择一个人员");
            }
        } else {
            if (ValidateUtil.isListValid(listIds)) {
                dismiss();
                String idString = DataHandleUtil.stringList2String(listIds);
                String nameString = DataHandleUtil.stringList2String(listNames);
                callback.fun(idString, nameString);
            } else {
                UiUtils.showInfo(context, "请至少选择一个人员");
            }
        }
    }

    int sum = 0;

    private void setMultiView() {
        //这里特指部门主管/职务两种情况需要进行分组
        if (opType == 22 || opType == 23) {
            setMultiWithGroup();
        } else {
            setMultiWithoutGroup();
        }
    }

    /**
     * Adds one check box per option, with its id and name stored as tags that the listener reads
     * back; boxes whose id is in the preselection start checked.
     */
    private void setMultiWithoutGroup() {
        for (int i = 0; i < listOp.size(); i++) {
            OAProcess.ProcessNextsBean.OpsBean opsBean = listOp.get(i);
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(opsBean.getName());
            checkBox.setTag(R.id.tag_id, opsBean.getId() + "");
            checkBox.setTag(R.id.tag_name, opsBean.getName());

            // Checked before the listener is attached, so preselected ids do not pass through the
            // listener here.
            if (ValidateUtil.isListValid(listIds) && listIds.contains(opsBean.getId() + "")) {
                checkBox.setChecked(true);
            }

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                String id = checkBox.getTag(R.id.tag_id).toString();
                String name = checkBox.getTag(R.id.tag_name).toString();
                if (isChecked) {
                    // The contains check stops an id from being added twice when a box is checked
                    // again by select-all or a group title.
                    if (!listIds.contains(id)) {
                        listIds.add(id);
                        listNames.add(name);
                    }
                    // Example: with 5 options, checking the fifth brings listIds to size 5 and
                    // ticks select-all.
                    if (listIds.size() == sum) {
                        cbAll.setChecked(true);
                    }
                } else {
                    // Any uncheck clears select-all first; removal goes by value, so the first
                    // equal name is taken out of listNames.
                    cbAll.setChecked(false);
                    if (listIds.contains(id)) {
                        listIds.remove(id);
                        listNames.remove(name);
                    }
                }
            });
            UiUtils.setWidthAndHeight(checkBox, MATCH_PARENT, DensityUtil.dip2px(context, 45));
            llContent.addView(checkBox);
        }
    }

    /**
     * For each group, adds a styled title check box followed by one check box per member; members
     * carry the group name in tag_sub_name, which links them to their title.
     */
    private void setMultiWithGroup() {
        for (int i = 0; i < listHandled.size(); i++) {
            Group group = listHandled.get(i);
            //大标题：部门/职务名称
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(group.getGroupName());
            checkBox.setTag(R.id.tag_is_group_title, true);
            checkBox.setTextSize(20);
            checkBox.setTextColor(0xFF4DA8FF);
            checkBox.setBackgroundColor(0xFFEBF5FF);

            // Clicking a title sets every member whose tag_sub_name equals the group name to the
            // title's state, and each member's own listener then updates the selection.
            checkBox.setOnClickListener(v -> {
                //该事件是将组内的所有元素都选择
                for (int j = 0; j < llContent.getChildCount(); j++) {
                    View view1 = llContent.getChildAt(j);
                    Object groupName = view1.getTag(R.id.tag_sub_name);
                    if (groupName != null && groupName.toString().equals(group.getGroupName())) {
                        ((CheckBox) view1).setChecked(checkBox.isChecked());
                    }
                }
            });
            UiUtils.setWidthAndHeight(checkBox, MATCH_PARENT, DensityUtil.dip2px(context, 55));
            llContent.addView(checkBox);

            List<BaseStruct> subList = group.getSubList();
            for (int j = 0; j < subList.size(); j++) {
                BaseStruct baseStruct = subList.get(j);
                final CheckBox checkBoxItem = new CheckBox(context);
                // For opType 23 the label adds the duty name in brackets, so member A with duty Y
                // reads A(Y).
                checkBoxItem.setText(baseStruct.getName() + (opType == 23 ? "(" + baseStruct.getSubName() + ")" : ""));
                checkBoxItem.setTag(R.id.tag_id, baseStruct.getId() + "");
                checkBoxItem.setTag(R.id.tag_name, baseStruct.getName());
                checkBoxItem.setTag(R.id.tag_sub_name, group.getGroupName());

                if (ValidateUtil.isListValid(listIds) && listIds.contains(baseStruct.getId() + "")) {
                    checkBoxItem.setChecked(true);
                }

                // Same bookkeeping as in the ungrouped list.
                checkBoxItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    String id = checkBoxItem.getTag(R.id.tag_id).toString();
                    String name = checkBoxItem.getTag(R.id.tag_name).toString();
                    if (isChecked) {
                        if (!listIds.contains(id)) {
                            listIds.add(id);
                            listNames.add(name);
                        }
                        if (listIds.size() == sum) {
                            cbAll.setChecked(true);
                        }
                    } else {
                        cbAll.setChecked(false);
                        if (listIds.contains(id)) {
                            listIds.remove(id);
                            listNames.remove(name);
                        }
                    }
                });
                UiUtils.setWidthAndHeight(checkBoxItem, MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(checkBoxItem);
            }
        }
    }

    private void setSingleView() {
        if (opType == 22 || opType == 23) {
            setSingleWithGroup();
        } else {
            setSingleWithoutGroup();
        }
    }

    /**
     * Adds a title radio button per group, with a transparent button and a title tag for the jump
     * search, followed by its members; clicking a member stores its id and name in ids and names.
     */
    private void setSingleWithGroup() {
        //用来确定默认操作对象
        int selectId = 0;
        for (int i = 0; i < listHandled.size(); i++) {
            Group group = listHandled.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(group.getGroupName());
            radioButton.setTag(R.id.tag_is_group_title, true);
            radioButton.setTextSize(20);
            radioButton.setTextColor(0xFF4DA8FF);
            radioButton.setBackgroundColor(0xFFEBF5FF);
            radioButton.setPadding(50, 0, 0, 0);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            UiUtils.setWidthAndHeight(radioButton, MATCH_PARENT, DensityUtil.dip2px(context, 55));
            rg.addView(radioButton);

            List<BaseStruct> subList = group.getSubList();
            for (int j = 0; j < subList.size(); j++) {
                BaseStruct baseStruct = subList.get(j);
                final RadioButton radioButtonItem = new RadioButton(context);
                radioButtonItem.setText(baseStruct.getName() + (opType == 23 ? "(" + baseStruct.getSubName() + ")" : ""));
                radioButtonItem.setTag(R.id.tag_id, baseStruct.getId() + "");
                radioButtonItem.setTag(R.id.tag_name, baseStruct.getName());
                radioButtonItem.setTag(R.id.tag_sub_name, group.getGroupName());

                radioButtonItem.setOnClickListener(view -> {
                    ids = radioButtonItem.getTag(R.id.tag_id).toString();
                    names = radioButtonItem.getTag(R.id.tag_name).toString();
                });
                UiUtils.setWidthAndHeight(radioButtonItem, MATCH_PARENT, DensityUtil.dip2px(context, 45));
                rg.addView(radioButtonItem);
                // RadioGroup gives an added RadioButton a generated id when it has none, so getId
                // is read only after addView; the first member whose id equals ids is the one that
                // gets checked.
                if (selectId == 0) {
                    if (ids.equals(baseStruct.getId() + "")) {
                        selectId = radioButtonItem.getId();
                    }
                }
            }
        }
        // selectId is still 0 when no member matched the preselection.
        rg.check(selectId);
    }

    /**
     * Flat single-choice list over all options, with the same click handling and preselection as
     * the grouped version.
     */
    private void setSingleWithoutGroup() {
        //用来确定默认操作对象
        int selectId = 0;
        for (int i = 0; i < listOp.size(); i++) {
            OAProcess.ProcessNextsBean.OpsBean opsBean = listOp.get(i);
            final RadioButton radioButton = new RadioButton(context);
            radioButton.setText(opsBean.getName());
            radioButton.setTag(R.id.tag_id, opsBean.getId() + "");
            radioButton.setTag(R.id.tag_name, opsBean.getName());
            radioButton.setOnClickListener(view -> {
                ids = radioButton.getTag(R.id.tag_id).toString();
                names = radioButton.getTag(R.id.tag_name).toString();
            });
            UiUtils.setWidthAndHeight(radioButton, MATCH_PARENT, DensityUtil.dip2px(context, 45));
            rg.addView(radioButton);

            if (selectId == 0) {
                if (ids.equals(opsBean.getId() + "")) {
                    selectId = radioButton.getId();
                }
            }
        }
        rg.check(selectId);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_oa_process_people;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    private void startLoading() {
        // Reuses one loading popup across calls instead of building a new one each time.
        if (loading == null) {
            loading = new XPopup.Builder(context)
                    .asLoading("正在加载数据...")
                    .show();
        } else {
            loading.show();
        }
    }

    private void stopLoading() {
        if (loading != null)
            loading.dismiss();
    }
}
