/*
 * Shows a bottom popup of student types fetched from /home/selStudentType, grouped under header
 * rows. The user picks one type with radio buttons in a RadioGroup, or several with check boxes in
 * a LinearLayout, and a type may carry a grid of week check boxes. onCreate wires the views and
 * then sends the request, and the response fills selMap. setStudentType then builds the rows in
 * the order header, type button, week grid. Earlier choices in the comma-separated
 * selectedHiddenValues pre-check types by id and weeks by "id_week". Week clicks keep their type
 * box in step through changeWeekStatus, and on submit the checked views are read back into ids and
 * display names for the callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Each type button stores its id twice: as the plain tag, which findViewWithTag and the week
 * boxes' tag_group_id match, and its whole JSON object under tag_data, which the collect methods
 * read on submit.
 */
public class SelectStudentTypePopup extends BottomPopupView {
    private ScrollView scrollView;
    /**
     * Holds the rows in multi-select mode, while rg holds them in single-select mode; only one of
     * the two is filled for a given isSingle.
     */
    private LinearLayout llContent;
    private RadioGroup rg;

    /**
     * Set from studentTypeName of the last checked type while the selection is collected, then put
     * in front of the names given to the callback as "parentName:names".
     */
    private String parentName;//父标签名称，(学生类型)
    private Context context;
    /**
     * Chooses the RadioGroup or the LinearLayout for every row, and which collect method runs on
     * submit.
     */
    boolean isSingle = false;
    /**
     * Comma-separated ids of an earlier choice: plain ids re-check types and "id_week" entries
     * re-check weeks.
     */
    private String selectedHiddenValues = "";
    private List<String> selectedValues = new ArrayList<>();
    /**
     * Gathers the studentType of each checked type and is never cleared; the multi-select submit
     * refuses when it holds more than one value.
     */
    private Set<Integer> parentType = new HashSet<>();//父标签类型
    /**
     * Maps header text to type objects, taken from the response's "values"; headers appear in this
     * map's iteration order.
     */
    private Map<String, List<JSONObject>> selMap;

    /**
     * Receives the ids and the display names, or two empty strings when nothing is chosen.
     */
    IdsNamesCallback callback;

    public SelectStudentTypePopup(Context context, boolean isSingle, String selectedHiddenValues, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.isSingle = isSingle;
        this.selectedHiddenValues = selectedHiddenValues;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first so that rg and llContent exist before the response reaches
        // setStudentType.
        initView();
        initData();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // dismiss runs after handleSubmit in every case, including when the multi-select check
        // shows a message and returns without calling back.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            handleSubmit();
            dismiss();
        });
    }

    private void initData() {
        // Without a valid value, selectedValues stays the empty list from its field, so no box is
        // pre-checked.
        if (ValidateUtil.isStringValid(selectedHiddenValues))
            selectedValues = DataHandleUtil.string2StringList(selectedHiddenValues, ",");
        // The rows are built only inside the response handler, so until it runs the popup shows
        // just its static layout.
        NetUtils.request(context, "/home/selStudentType", null, map -> {
            selMap = NetUtils.getObjFromMap(map, "values", Map.class);
            setStudentType();
        });
    }

    /**
     * Rebuilds all rows from selMap; clearing the active container first keeps a second call from
     * adding duplicate rows. Each type adds its button and then, through addWeekView, its week
     * grid right after it, an order that getSingleSelectedClass and changeWeekStatus rely on.
     */
    private void setStudentType() {
        if (isSingle) {
            rg.removeAllViews();
        } else {
            llContent.removeAllViews();
        }
        for (Map.Entry<String, List<JSONObject>> entry : selMap.entrySet()) {
            // This local hides the field of the same name, so the header text never changes the
            // parentName field.
            String parentName = entry.getKey();
            List<JSONObject> v = entry.getValue();
            TextView tv = new TextView(context);
            tv.setText(parentName);
            tv.setBackgroundColor(0xffebf5ff);
            tv.setTextColor(0xff4da8ff);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(18);
            tv.setPadding(50, 0, 0, 0);

            UiUtils.setWidthAndHeight(tv, MATCH_PARENT, DensityUtil.dip2px(context, 47));
            if (isSingle) {
                rg.addView(tv);
            } else {
                llContent.addView(tv);
            }
            if (v.size() > 0) {
                for (int i = 0; i < v.size(); i++) {
                    JSONObject obj = v.get(i);
                    String alias = obj.getString("alias");
                    String id = obj.getString("id");
                    String name = obj.getString("name");
                    // May be null or empty, in which case addWeekView adds no grid for this type.
                    JSONArray weekList = obj.getJSONArray("selectWeekList");

                    if (isSingle) {
                        //可选节点/添加单选按钮
                        RadioButton rb = new RadioButton(context);
                        rb.setTag(id);
                        rb.setText(alias);
                        rb.setTag(R.id.tag_data, obj);
                        UiUtils.setWidthAndHeight(rb, MATCH_PARENT, WRAP_CONTENT);
                        UiUtils.setMargins(rb, 30, 0, 0, 0);
                        rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        rg.addView(rb);
                        // The button must be added before check: RadioGroup gives an id to an
                        // added child that has none, and check needs that id.
                        if (selectedValues.contains(id)) {
                            rg.check(rb.getId());
                        }
                        // The alias passed here becomes each week box's tag_group_name, which
                        // getMultiSelectedClasses uses as a grouping key.
                        addWeekView(true, weekList, id, alias);

                    } else {
                        //可选节点/添加多选按钮
                        CheckBox rb = new CheckBox(context);
                        rb.setTag(id);
                        rb.setText(alias);
                        rb.setTag(R.id.tag_data, obj);
                        rb.setChecked(selectedValues.contains(id));
                        UiUtils.setWidthAndHeight(rb, MATCH_PARENT, WRAP_CONTENT);
                        UiUtils.setMargins(rb, 30, 0, 0, 0);
                        rb.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
                        llContent.addView(rb);

                        addWeekView(false, weekList, id, alias);

                        // Checking or unchecking a type sets every week box whose tag_group_id
                        // equals this box's tag to the same state, so clearing a type also clears
                        // its weeks.
                        rb.setOnClickListener(view -> {
                            //选中/取消父标签时同步所有子标签状态
                            for (int i1 = 0; i1 < llContent.getChildCount(); i1++) {
                                View child = llContent.getChildAt(i1);
                                // Type boxes carry no tag_group_id, so this test does not skip
                                // them; the next test skips them along with headers, because only
                                // GridLayouts hold week boxes.
                                if (child instanceof CheckBox && ((CheckBox) child).getTag(R.id.tag_group_id) != null) {
                                    continue;
                                }
                                if (!(child instanceof GridLayout)) {
                                    continue;
                                }
                                GridLayout layout = (GridLayout) child;
                                for (int k = 0; k < layout.getChildCount(); k++) {
                                    View child_ = layout.getChildAt(k);
                                    if (child_ instanceof CheckBox) {
                                        CheckBox checkBox = (CheckBox) child_;
                                        Object groupId = checkBox.getTag(R.id.tag_group_id);
                                        String text = checkBox.getText().toString();
                                        if (groupId == null) continue;
                                        if (rb.getTag().equals(groupId)) {
                                            checkBox.setChecked(rb.isChecked());
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * Builds one grid of week check boxes for a type and appends it to rg or llContent right after
     * that type's button; it does nothing when weekList is null or empty. Each box keeps the type
     * id in tag_group_id and the passed label in tag_group_name.
     */
    private void addWeekView(boolean isSingle, JSONArray weekList, String id, String name) {
        if (weekList != null && weekList.size() > 0) {
            GridLayout layout = new GridLayout(context);
            layout.setOrientation(GridLayout.HORIZONTAL);
            UiUtils.setWidthAndHeight(layout, MATCH_PARENT, WRAP_CONTENT);
            UiUtils.setMargins(layout, 80, 0, 0, 0);
            // Four weeks or fewer fit one row of four columns, and more ask for two rows; for
            // example, six weeks flow as four and then two.
            layout.setRowCount(weekList.size() <= 4 ? 1 : 2);
            layout.setColumnCount(4);

            for (Object week : weekList) {
                CheckBox weekRB = new CheckBox(context);
                weekRB.setText(week.toString());
                weekRB.setTag(R.id.tag_group_id, id);
                weekRB.setTag(R.id.tag_group_name, name);
                layout.addView(weekRB);
                if (ValidateUtil.isListValid(selectedValues)) {
                    for (String ids : selectedValues) {
                        // Only entries with "_" describe weeks: "3_Mon" splits into "3" and "Mon",
                        // which checks the box under type 3 whose week element equals "Mon".
                        if (!ids.contains("_")) continue;
                        String[] idArr = ids.split("_");
                        if (idArr[0].equals(id) && idArr[1].equals(week))
                            weekRB.setChecked(true);
                    }
                }
                weekRB.setOnClickListener(view -> changeWeekStatus(weekRB));
            }

            if (isSingle) {
                rg.addView(layout);
            } else {
                llContent.addView(layout);
            }
        }
    }

    /**
     * After a week click, keeps the type in step with its weeks: checking a week selects its type,
     * and unchecking one leaves the type checked only while another week of that type is still
     * checked.
     */
    private void changeWeekStatus(CheckBox weekRB) {
        Object groupId = weekRB.getTag(R.id.tag_group_id);
        if (weekRB.isChecked()) {
            //子项选中时同时选中其父项
            if (isSingle) rg.check(rg.findViewWithTag(groupId).getId());
            for (int i = 0; i < llContent.getChildCount(); i++) {
                View child = llContent.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    Object groupId1 = checkBox.getTag();
                    // == holds here because the week box's group tag and the type box's tag are
                    // the same String object, both set from id in setStudentType.
                    if (groupId == groupId1) {
                        if (!checkBox.isChecked()) {
                            if (groupId1.equals(groupId))
                                checkBox.setChecked(true);
                        }
                    }
                }
            }
        } else {
            //如果没有一个子选中则父选中去掉
            CheckBox parent = null;
            boolean isAllUnChecked = true;
            for (int i = 0; i < llContent.getChildCount(); i++) {
                View child = llContent.getChildAt(i);
                if (child instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child;
                    Object groupId1 = checkBox.getTag();
                    // Only the first box whose tag equals the group id becomes the parent.
                    if (parent == null) {
                        if (groupId1 != null && groupId1.equals(groupId)) {
                            parent = checkBox;
                        }
                    }
                }
                if (!(child instanceof GridLayout)) {
                    continue;
                }
                GridLayout layout = (GridLayout) child;
                for (int k = 0; k < layout.getChildCount(); k++) {
                    View child_ = layout.getChildAt(k);
                    if (child_ instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) child_;
                        Object groupId_ = checkBox.getTag(R.id.tag_group_id);
                        // Every box in a grid comes from addWeekView, so its group id is never
                        // null here.
                        if (groupId_.equals(groupId)) {
                            if (checkBox.isChecked()) {
                                isAllUnChecked = false;
                            }
                        }
                    }
                }
            }

            // For example, with Mon and Tue checked under one type, unchecking Tue leaves Mon, so
            // the type stays checked; unchecking Mon afterwards clears it.
            if (parent != null) {
                parent.setChecked(!isAllUnChecked);
            }
        }
    }

    /**
     * Sends the chosen ids and "parentName:names" to the callback, or two empty strings when
     * nothing is chosen. The collect methods set parentName and parentType as a side effect, so
     * they must run before those fields are read.
     */
    private void handleSubmit() {
        if (isSingle) {
            BaseInfoStruct baseInfoStruct = getSingleSelectedClass();
            if (baseInfoStruct != null) {
                String names = parentName + ":" + baseInfoStruct.getName();
                callback.fun(baseInfoStruct.getId() + "", names);
            } else {
                callback.fun("", "");
            }
        } else {
            BaseInfoStruct baseInfoStruct = getMultiSelectedClasses();
            if (baseInfoStruct != null) {
                if (parentType != null) {
                    // Checked types from more than one studentType are refused with a message, and
                    // no callback is made.
                    if (parentType.size() > 1) {
                        UiUtils.showInfo(context, "请选择同组的学生类型");
                        return;
                    }
                }
                String names = parentName + ":" + baseInfoStruct.getName();
                callback.fun(baseInfoStruct.getId(), names);
            } else {
                callback.fun("", "");
            }
        }
    }

    /**
     * Returns the first checked RadioButton, with its tag as id and "name" from its data (plus its
     * checked weeks), and records its type and studentTypeName. Returns null when none is checked.
     */
    private BaseInfoStruct getSingleSelectedClass() {
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                    baseInfoStruct.setId(rb.getTag().toString());
                    JSONObject tagObj = (JSONObject) rb.getTag(R.id.tag_data);
                    baseInfoStruct.setName(tagObj.getString("name"));
                    // addWeekView puts a type's week grid right after its button; checked weeks
                    // are added as in multi mode: "id_week" ids and "name(weeks)".
                    if (rg.getChildAt(i + 1) instanceof GridLayout) {
                        // getChildAt returns null past the last child, so the instanceof test also
                        // covers a button at the end of the group.
                        GridLayout layout = (GridLayout) rg.getChildAt(i + 1);
                        List<String> weeks = new ArrayList<>();
                        for (int k = 0; k < layout.getChildCount(); k++) {
                            CheckBox week = (CheckBox) layout.getChildAt(k);
                            if (week.isChecked()) {
                                // With tag 3 and Mon and Tue checked, the id grows from "3" to
                                // "3,3_Mon,3_Tue".
                                baseInfoStruct.setId(baseInfoStruct.getId() + "," + rb.getTag() + "_" + week.getText());
                                weeks.add(week.getText().toString());
                            }
                        }
                        if (weeks.size() > 0)
                            baseInfoStruct.setName(baseInfoStruct.getName() + "(" + CommonUtils.join(",", weeks) + ")");
                    }
                    // These two fields are what handleSubmit reads after this returns.
                    Integer type = tagObj.getInteger("studentType");
                    if (type != null) parentType.add(type);
                    parentName = tagObj.getString("studentTypeName");
                    return baseInfoStruct;
                }
            }
        }
        return null;
    }

    /**
     * Walks llContent in order, taking each checked type box's id and its object's name, and each
     * checked week box as "typeId_week" with its group name and week text. The ids keep view
     * order, for example "3,3_Mon,5". Returns null when ids fails isStringValid.
     */
    private BaseInfoStruct getMultiSelectedClasses() {
        StringBuilder selIds = new StringBuilder();
        StringBuilder selNames = new StringBuilder();
        Map<String, Set<String>> map = new HashMap<>();//父项名称 -> 选中的子项名称
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) llContent.getChildAt(i);
                JSONObject tagObj = (JSONObject) checkBox.getTag(R.id.tag_data);
                if (checkBox.isChecked()) {
                    selIds.append(checkBox.getTag().toString()).append(",");
                    // The display name comes from the object's "name", while week boxes are
                    // grouped under tag_group_name, which holds the alias; weeks are merged into a
                    // name only where the two strings are equal.
                    selNames.append(tagObj.getString("name")).append(",");
                    Integer type = tagObj.getInteger("studentType");
                    if (type != null) parentType.add(type);
                    parentName = tagObj.getString("studentTypeName");
                }
            }
            if (!(child instanceof GridLayout)) {
                continue;
            }
            GridLayout layout = (GridLayout) child;
            for (int k = 0; k < layout.getChildCount(); k++) {
                View child_ = layout.getChildAt(k);
                if (child_ instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) child_;
                    Object groupId_ = checkBox.getTag(R.id.tag_group_id);
                    Object groupName_ = checkBox.getTag(R.id.tag_group_name);
                    String weekName_ = checkBox.getText().toString();
                    if (groupId_ != null && checkBox.isChecked()) {
                        selIds.append(groupId_ + "_" + checkBox.getText().toString())
                                .append(",");//固定结构组id+周几
                        // Weeks are grouped per type label in a HashSet, so the order of weeks
                        // inside the parentheses need not follow the grid.
                        if (map.get(groupName_.toString()) == null) {
                            Set<String> s = new HashSet<>();
                            s.add(weekName_);
                            map.put(groupName_.toString(), s);
                        } else {
                            Set<String> s = map.get(groupName_.toString());
                            if (checkBox.isChecked()) {
                                s.add(weekName_);
                                map.put(groupName_.toString(), s);
                            }
                        }
                    }
                }
            }
        }

        String ids = selIds.toString();
        String names = selNames.toString();
        // Both strings end in a comma once anything was appended, so one trailing character is cut
        // from each.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
            names = names.substring(0, names.length() - 1);
            // When weeks are chosen, names is rebuilt from the groups found in map. For example,
            // names "A,B" with map {A=[Mon,Tue]} becomes "A(Mon,Tue),B", and B, having no entry in
            // map, is kept as it is.
            if (map.size() > 0) {
                List<String> list = new ArrayList<>();
                String[] nameArr = names.split(",");
                for (String k : nameArr) {
                    Set<String> v = map.get(k);
                    if (v != null)
                        list.add(k + "(" + CommonUtils.join(",", v) + ")");
                    else
                        list.add(k);
                }

                names = CommonUtils.listToString(list, ',');
            }
        }

        if (ValidateUtil.isStringValid(ids)) {
            BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
            baseInfoStruct.setId(ids);
            baseInfoStruct.setName(names);

            return baseInfoStruct;
        }
        return null;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 95 percent of the window height, for example 1900 px for a 2000 px
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain scrollView, ll_content, rg, iv_close and btn_submit, since
        // initView looks each of them up.
        return R.layout.popup_select_stu_type;
    }
}
