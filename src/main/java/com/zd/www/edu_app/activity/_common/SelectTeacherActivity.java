/*
 * Lets the user pick one teacher or several from a server-supplied tree of groups (subject,
 * department, post, grade or custom group), then returns the choice to the caller as an id string
 * plus a name string. onCreate wires the views, reads the launch extras, loads the filter options
 * and requests the tree. The response is drawn either as a single RadioGroup (single mode) or as
 * one checkbox block per group (multi mode). Selection is kept both in the views and in the
 * selected flag of each BaseInfoStruct in listAll: multi-mode results read the flags, while single
 * mode reads the checked RadioButton. Each filter picker changes gradeType, gradeBean,
 * teacherTypeBean or groupType and then reloads the tree, which rebuilds every item view.
 */
package com.zd.www.edu_app.activity._common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.FaceRecognitionActivity;
import com.zd.www.edu_app.adapter.SelectedTeacherListAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * InflateParams is suppressed because group rows are inflated with a null parent in
 * setMultiSelectView and only sized afterwards through UiUtils.setWidthAndHeight.
 */
@SuppressLint("InflateParams")
public class SelectTeacherActivity extends BaseActivity {
    private EditText etSearch;
    private OptionsPickerView typeFilter;
    private ScrollView scrollView;
    private RadioGroup rg;
    private LinearLayout llContent;
    /**
     * Labels for the second picker column; a picker index into this list is what groupType and
     * groupTypePosition hold.
     */
    List<BaseStruct> listGroupType = new ArrayList<>();
    /**
     * Latest tree from the server: groups whose subList holds teachers. Its selected flags are
     * what getSelectedTeachers and sync read and write.
     */
    private List<ExpandBaseInfoStruct> listAll;
    private boolean isSingle;//false:多选
    /**
     * Ids preselected from the "ids" extra; only setMultiSelectView consults this list.
     */
    private List<String> listSelectedId = new ArrayList<>();
    /**
     * Raw "ids" extra; single mode compares the whole string against one teacher id, so it only
     * preselects when exactly one id was passed.
     */
    private String ids;
    /**
     * Null means no grade-type filter (the "全部" entry); otherwise it is the id of the chosen
     * GradeType and also narrows currentGradeList.
     */
    private Integer gradeType;
    private Grade gradeBean;
    private TextValue1 teacherTypeBean;
    private List<GradeType> listGradeType = new ArrayList<>();
    private List<TextValue1> teacherTypeList;
    private int gradeTypePosition = 0;
    private int groupTypePosition = 0;
    /**
     * -1 means no group is preselected when the group picker opens.
     */
    private int groupPosition = -1;
    /**
     * Picker index 0..4 in listGroupType order, not the server code; getTeacherData swaps 3 and 4
     * when building the request.
     */
    private int groupType = 0;
    /**
     * Starts true and is cleared by setMultiSelectView whenever a teacher box ends up unchecked;
     * its final value is pushed into cbAll.
     */
    private boolean isAllChecked = true;
    private CheckBox cbAll;
    /**
     * Every normalized teacher id seen while building multi-mode rows; a second sighting of an id
     * moves it into sameIds.
     */
    private List<String> allIds = new ArrayList<>();
    /**
     * Ids of teachers listed under more than one group, so a change to one copy is also written
     * through sync to the flags of the others.
     */
    private List<String> sameIds = new ArrayList<>();
    /**
     * position and orderby are not used for loading; finishWithData echoes them back so the caller
     * can tell which slot the result belongs to.
     */
    private int position;
    private int orderby;
    /**
     * Sent as the "type" request field.
     */
    private int teacherType;
    private List<Grade> allGrades = new ArrayList<>();
    private List<Grade> currentGradeList = new ArrayList<>();
    private boolean fromSchedule;
    /**
     * -1 when the extra is absent, which makes getTeacherData leave out the handled-user filter.
     */
    private Integer contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getIntentData, because getIntentData already touches cbAll and
        // llContent.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_teacher);
        setTitle("选择教师");
        setRightText("确定");
        initView();
        getIntentData();
        initOptionData();
        // The tree request starts while getOptionsData is still in flight, so the first request
        // usually sees a null teacherTypeBean and sends teacherType 1.
        getTeacherData();
    }

    private void initOptionData() {
        //初始化筛选条件
        listGradeType.add(new GradeType("全部", null));
        listGradeType.addAll(BaseInfo.gradeTypeInfo);
        // The insertion order fixes the picker indices: 学科 0, 部门 1, 职务 2, 年级 3, 自定义分组 4, matching
        // getGroupTypeText.
        listGroupType.add(new BaseStruct(0, "学科"));
        listGroupType.add(new BaseStruct(0, "部门"));
        listGroupType.add(new BaseStruct(0, "职务"));
        listGroupType.add(new BaseStruct(0, "年级"));
        listGroupType.add(new BaseStruct(0, "自定义分组"));

        //分组
        groupType = getIntent().getIntExtra("groupType", 0);
        // The extra carries the server code, in which 3 and 4 are swapped relative to the picker.
        // For example, extra 3 becomes index 4 (自定义分组), and getTeacherData turns it back into 3
        // when requesting.
        if (groupType != 0) {
            groupTypePosition = groupType == 3 ? 4 : groupType == 4 ? 3 : groupType;
            groupType = groupTypePosition;
        }
        //选项数据
        getOptionsData();
    }

    public void initView() {
        initButtonView();
        initSearchView();
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.ll_content);
        rg = findViewById(R.id.rg);
        initStatusLayout(llContent);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入教师姓名进行搜索");
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initButtonView() {
        cbAll = findViewById(R.id.cb_all);
        // Applies the state to every teacher box and its flag. setChecked does not fire the boxes'
        // click listeners, so the flag is set here directly. In single mode cbAll is hidden and
        // llContent stays empty.
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (llContent.getChildCount() > 0) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    LinearLayout childAt = (LinearLayout) llContent.getChildAt(i);
                    LinearLayout llBody = childAt.findViewById(R.id.ll_body);
                    for (int j = 0; j < llBody.getChildCount(); j++) {
                        CheckBox cb = (CheckBox) llBody.getChildAt(j);
                        cb.setChecked(isChecked);
                        BaseInfoStruct struct = ((BaseInfoStruct) cb.getTag());
                        struct.setSelected(isChecked);
                    }
                }
            }
        });
        findViewById(R.id.btn_selected).setOnClickListener(this);
        findViewById(R.id.btn_group_type_filter).setOnClickListener(this);
        findViewById(R.id.btn_grade_filter).setOnClickListener(this);
        findViewById(R.id.btn_group_filter).setOnClickListener(this);
        findViewById(R.id.btn_teacher_type_filter).setOnClickListener(this);
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // When "needFace" is set, a second right icon opens face recognition. Its result arrives
        // in onActivityResult under request code 777.
        if (intent.getBooleanExtra("needFace", false)) {
            setSecondRightIcon(R.mipmap.ic_face_recognize_white);
        }
        teacherType = intent.getIntExtra("teacherType", 0);
        contentId = intent.getIntExtra("contentId", -1);
        // Defaults to single selection; only multi mode shows cbAll and uses llContent.
        isSingle = intent.getBooleanExtra("isSingle", true);
        if (isSingle) {
            cbAll.setVisibility(View.GONE);
        } else {
            llContent.removeAllViews();
        }
        fromSchedule = intent.getBooleanExtra("from_schedule", false);
        if (fromSchedule) {
            setTitle("选择要查看日程的教师");
        }
        orderby = intent.getIntExtra("orderby", 0);
        position = intent.getIntExtra("position", 0);
        String names = intent.getStringExtra("names");
        ids = intent.getStringExtra("ids");
        if (ValidateUtil.isStringValid(names)) {
            DataHandleUtil.stringArray2StringList(names.split(","));
        }
        // Comma-separated ids become listSelectedId for multi-mode preselection.
        if (ValidateUtil.isStringValid(ids)) {
            listSelectedId = DataHandleUtil.stringArray2StringList(ids.split(","));
        }
    }

    private void getOptionsData() {
        // The request is built from the logged-in session's id, area and key held in
        // ConstantsData.loginData.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getGradeTypeSelectList(req)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DcRsp rsp) {
                try {
                    // Code 0 is success; any other code shows the server's prompt text and leaves
                    // the options as they were.
                    if (rsp.getRsphead().getCode() == 0) {
                        teacherTypeList = JSONUtils.getList(rsp.getData(), "typeList", TextValue1.class);
                        allGrades = JSONUtils.getList(rsp.getData(), "gradeList", Grade.class);
                        getGradeList();
                        if (ValidateUtil.isListValid(teacherTypeList)) {
                            // The default teacher type is the first server entry, read before "全部"
                            // is pushed to index 0, so the default filter is never "全部".
                            teacherTypeBean = teacherTypeList.get(0);
                            teacherTypeList.add(0, new TextValue1("全部", null));
                        } else {
                            // With no types from the server, a local list offers "全部" and "在职"
                            // (value 1), and 在职 is selected, matching the value 1 that
                            // getTeacherData sends when no type is chosen.
                            teacherTypeList = new ArrayList<>();
                            teacherTypeList.add(new TextValue1("全部", null));
                            TextValue1 bean = new TextValue1("在职", 1);
                            teacherTypeList.add(bean);
                            teacherTypeBean = bean;
                        }
                    } else {
                        UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void getGradeList() {
        // Clearing gradeBean sends the grade filter back to "全部", because the previous grade may
        // not belong to the new grade type.
        gradeBean = null;
        currentGradeList.clear();
        currentGradeList.add(new Grade("全部", null));
        if (ValidateUtil.isListValid(allGrades)) {
            for (Grade grade : allGrades) {
                // A null gradeType keeps every grade; otherwise only grades whose grade_type
                // equals it are offered after the leading "全部".
                if (gradeType == null) {
                    currentGradeList.add(grade);
                } else {
                    if (grade.getGrade_type() == gradeType) {
                        currentGradeList.add(grade);
                    }
                }
            }
        }
    }


    private void getTeacherData() {
        JSONObject params = new JSONObject();
        // Compared with equals, because contentId is a boxed Integer; -1 means no content filter.
        if (!contentId.equals(-1)) {
            params.put("oaFilterHandledUserContentId", contentId);
        }
        params.put("type", teacherType);
        params.put("gradeType", gradeType);
        // A null gradeBean ("全部" or reset) sends a null grade so the server does not filter by
        // grade.
        params.put("grade", gradeBean == null ? null : gradeBean.getId());
        // Falls back to 1 when the teacher-type options have not arrived yet or were never chosen.
        params.put("teacherType", teacherTypeBean == null ? 1 : teacherTypeBean.getValue());
        Req.setData(params);
        int q = groupType;
        // Converts the picker index back to the server code by swapping 3 and 4, the inverse of
        // the mapping in initOptionData.
        params.put("groupType", q == 3 ? 4 : q == 4 ? 3 : q);
        // Schedule callers get a separate endpoint; both responses are handled by the same
        // callback below.
        observable = fromSchedule ? RetrofitManager.builder().getService().selectTeacherTree4Schedule(Req)
                : RetrofitManager.builder().getService().selectTeacherTree(Req);
        // The callback rebuilds the whole view for the current mode, so every item view, and any
        // visibility set by search, is discarded on each reload.
        cb = rsp -> {
            // Serializing the data and parsing it again turns the generic response payload into
            // typed ExpandBaseInfoStruct objects with their sublists.
            listAll = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExpandBaseInfoStruct.class);
            if (ValidateUtil.isListValid(listAll)) {
                if (isSingle) {
                    setSingleSelectView();
                } else {
                    setMultiSelectView();
                }
            } else {
                // An empty tree clears both containers before the empty layout is shown, so stale
                // teachers from a previous filter cannot stay selectable.
                llContent.removeAllViews();
                rg.removeAllViews();
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void setSingleSelectView() {
        rg.removeAllViews();
        for (int i = 0; i < listAll.size(); i++) {
            ExpandBaseInfoStruct struct = listAll.get(i);
            // Group headers are RadioButtons styled as banners with a transparent button drawable.
            // They carry no tag, which is how search and getSelectedTeacher tell them apart from
            // teachers.
            RadioButton btnGroup = new RadioButton(context);
            btnGroup.setText(struct.getName());
            btnGroup.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            btnGroup.setBackgroundColor(0xFFEBF5FF);
            btnGroup.setTextSize(17);
            btnGroup.setTextColor(0xFF4DA8FF);
            btnGroup.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(btnGroup, -1, DensityUtil.dip2px(context, 45));
            rg.addView(btnGroup);
            ArrayList<BaseInfoStruct> subList = struct.getSubList();
            if (ValidateUtil.isListValid(subList)) {
                for (int j = 0; j < subList.size(); j++) {
                    BaseInfoStruct baseStruct = subList.get(j);
                    RadioButton itemView = new RadioButton(context);
                    itemView.setText(baseStruct.getName());
                    itemView.setTag(baseStruct);
                    // Handled teachers are drawn green with a trailing icon, in both modes.
                    if (baseStruct.isHandled()) {
                        itemView.setTextColor(0xFF27AE60);
                        itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.mipmap.ic_recent_select), null);
                    }
                    UiUtils.setWidthAndHeight(itemView, -1, -2);
                    UiUtils.setMargins(itemView, 30, 0, 0, 0);
                    itemView.setPadding(0, DensityUtil.dip2px(context, 15),
                            0, DensityUtil.dip2px(context, 15));
                    rg.addView(itemView);
                    //默认选中
                    if (rg.getCheckedRadioButtonId() == -1) {
                        if (ValidateUtil.isStringValid(ids)) {
                            if (baseStruct.getId().replace(".0", "").equals(ids)) {
                                baseStruct.setSelected(true);
                                // RadioGroup gives an added child without an id a generated one,
                                // so itemView.getId() is valid here even though no id was set.
                                rg.check(itemView.getId());
                            }
                        }
                    }
                }
            } else {
                // A group without teachers keeps its header in the RadioGroup but hidden.
                btnGroup.setVisibility(View.GONE);
            }
        }
    }

    private void setMultiSelectView() {
        llContent.removeAllViews();
        for (int groupIndex = 0; groupIndex < listAll.size(); groupIndex++) {
            ExpandBaseInfoStruct struct = listAll.get(groupIndex);
            // Each group is an inflated block with a title checkbox and an ll_body container that
            // holds one checkbox per teacher.
            LinearLayout groupLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_teacher_list_group,
                    null, false);
            CheckBox cbHead = groupLayout.findViewById(R.id.cb_title);
            cbHead.setText(struct.getName());
            // Clicking the title applies its new state to every teacher box in this group,
            // including ones hidden by search, and mirrors it to duplicates in other groups
            // through sync.
            cbHead.setOnClickListener(v -> {
                boolean groupChecked = cbHead.isChecked();
                // Assumes ll_body is the block's second child; the same container is found by id
                // further down.
                LinearLayout llBody = (LinearLayout) groupLayout.getChildAt(1);
                if (llBody.getChildCount() > 0) {
                    for (int i = 0; i < llBody.getChildCount(); i++) {
                        CheckBox cb = (CheckBox) llBody.getChildAt(i);
                        cb.setChecked(groupChecked);
                        BaseInfoStruct baseInfoStruct = (BaseInfoStruct) cb.getTag();
                        baseInfoStruct.setSelected(groupChecked);
                        if (sameIds.contains(baseInfoStruct.getId())) {
                            sync(baseInfoStruct.getId(), groupChecked);
                        }
                    }
                }
            });
            LinearLayout llBody = groupLayout.findViewById(R.id.ll_body);
            ArrayList<BaseInfoStruct> subList = struct.getSubList();
            if (ValidateUtil.isListValid(subList)) {
                for (int subGroupStructIndex = 0; subGroupStructIndex < subList.size(); subGroupStructIndex++) {
                    BaseInfoStruct subGroupStruct = subList.get(subGroupStructIndex);
                    // The id is normalized and written back into the struct, so later comparisons
                    // with listSelectedId, sameIds and the returned ids all use the form without
                    // ".0".
                    String id = subGroupStruct.getId().replace(".0", "");
                    subGroupStruct.setId(id);
                    // The first sighting goes to allIds and any later one to sameIds. A teacher
                    // listed in both 学科 and 部门 would land in sameIds on the second pass.
                    if (!allIds.contains(id)) {
                        allIds.add(id);
                    } else {
                        if (!sameIds.contains(id)) {
                            sameIds.add(id);
                        }
                    }
                    CheckBox cb = new CheckBox(context);
                    cb.setText(subGroupStruct.getName());
                    cb.setTag(subGroupStruct);

                    if (subGroupStruct.isHandled()) {
                        cb.setTextColor(0xFF27AE60);
                        cb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.mipmap.ic_recent_select), null);
                    }

                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click listener runs after the box has toggled, so the title is
                            // recomputed from the new states. It becomes checked only when every
                            // box in the body, hidden ones included, is checked.
                            cbHead.setChecked(isAllChecked(llBody));
                            boolean isCurrentItemChecked = cb.isChecked();
                            BaseInfoStruct baseInfoStruct = (BaseInfoStruct) cb.getTag();
                            baseInfoStruct.setSelected(isCurrentItemChecked);
                            if (sameIds.contains(baseInfoStruct.getId())) {
                                sync(baseInfoStruct.getId(), isCurrentItemChecked);
                            }
                        }

                        private boolean isAllChecked(LinearLayout llBody) {
                            int checkedCount = 0;
                            for (int i = 0; i < llBody.getChildCount(); i++) {
                                CheckBox cb = (CheckBox) llBody.getChildAt(i);
                                if (cb.isChecked()) {
                                    checkedCount++;
                                }
                            }
                            // An empty body yields 0 == 0 and counts as all checked.
                            return checkedCount == llBody.getChildCount();
                        }
                    });
                    //选中选择的老师
                    if (ValidateUtil.isListValid(listSelectedId)) {
                        if (listSelectedId.contains(subGroupStruct.getId())) {
                            subGroupStruct.setSelected(true);
                            cb.setChecked(true);
                        }
                    }

                    // A single unchecked teacher anywhere leaves cbAll unchecked after the build.
                    if (!cb.isChecked()) {
                        isAllChecked = false;
                    }
                    UiUtils.setWidthAndHeight(cb, -1, DisplayUtil.dip2px(context, 45));
                    llBody.addView(cb);
                }
            } else {
                // Groups without teachers keep their block in llContent but hide the title.
                cbHead.setVisibility(View.GONE);
            }
            UiUtils.setWidthAndHeight(groupLayout, -1, -2);
            llContent.addView(groupLayout);
        }
        // Setting cbAll here runs its checked-change listener, which pushes this state onto every
        // teacher box and flag when the state actually changes.
        cbAll.setChecked(isAllChecked);
    }

    /**
     * Writes the state into every struct in listAll with this id. Only the model flags change;
     * checkbox views in other groups keep their own state.
     */
    private void sync(String teacherId, boolean isChecked) {
        for (ExpandBaseInfoStruct struct : listAll) {
            ArrayList<BaseInfoStruct> subList = struct.getSubList();
            if (ValidateUtil.isListValid(subList)) {
                for (BaseInfoStruct subStructItem : subList) {
                    if (subStructItem.getId().equals(teacherId)) {
                        subStructItem.setSelected(isChecked);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches every click registered in this screen; iv_right_2 and tv_right come from the
        // title bar set up by the base activity.
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.iv_right_2:
                Intent intent = new Intent(context, FaceRecognitionActivity.class);
                intent.putExtra("fromOtherBusiness", true);
                // Request code 777 is the one onActivityResult waits for.
                startActivityForResult(intent, 777);
                break;
            case R.id.tv_reset:
                etSearch.setText("");
                reset();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.btn_selected:
                showSelectedTeacher();
                break;
            case R.id.btn_group_filter:
                selectGroup();
                break;
            case R.id.btn_group_type_filter:
                selectGroupType();
                break;
            case R.id.btn_grade_filter:
                selectGrade();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.btn_teacher_type_filter:
                selectTeacherType();
                break;
            default:
                break;
        }
    }

    private void selectGrade() {
        if (ValidateUtil.isListValid(currentGradeList)) {
            String[] grades = DataHandleUtil.list2StringArray(currentGradeList);
            // The dialog preselects the current grade by name, or "全部" when none is chosen; the
            // picked index maps straight into currentGradeList.
            int position = SelectorUtil.getCheckedPosition(gradeBean == null ? "全部" :
                    gradeBean.getGrade_name(), grades);
            SelectorUtil.showSingleSelector(context, "请选择", grades, null, position, true,
                    (position1, itemName) -> {
                        gradeBean = currentGradeList.get(position1);
                        getTeacherData();
                    });
        } else {
            UiUtils.showKnowPopup(context, "查无数据");
        }
    }

    private void selectTeacherType() {
        if (ValidateUtil.isListValid(teacherTypeList)) {
            String[] types = DataHandleUtil.list2StringArray(teacherTypeList);
            // With no type chosen, the name "" is looked up instead of "全部".
            int position = SelectorUtil.getCheckedPosition(teacherTypeBean == null ? "" :
                    teacherTypeBean.getText(), types);
            SelectorUtil.showSingleSelector(context, "请选择", types, null, position, true,
                    (position1, itemName) -> {
                        // teacherTypeList has "全部" with a null value at index 0, so choosing it
                        // sends a null teacherType value.
                        teacherTypeBean = teacherTypeList.get(position1);
                        getTeacherData();
                    });
        } else {
            UiUtils.showKnowPopup(context, "查无数据");
        }
    }

    private void selectGroup() {
        if (ValidateUtil.isListValid(listAll)) {
            String[] list = DataHandleUtil.list2StringArray(listAll);
            // The picker only jumps to a group; it does not filter. groupPosition remembers the
            // last choice for the next time it opens.
            SelectorUtil.showSingleSelector(context, "请选择" + getGroupTypeText(),
                    list, null, groupPosition, true, (position, itemName) -> {
                        groupPosition = position;
                        if (isSingle) {
                            for (int i = 0; i < rg.getChildCount(); i++) {
                                RadioButton childAt = (RadioButton) rg.getChildAt(i);
                                if (itemName.equals(childAt.getText().toString())) {
                                    // Scrolls to the first header whose text equals the picked
                                    // name, so groups with duplicate names always jump to the
                                    // first one.
                                    scrollView.scrollTo(0, childAt.getTop());
                                    return;
                                }
                            }
                        } else {
                            for (int i = 0; i < llContent.getChildCount(); i++) {
                                LinearLayout childAt = (LinearLayout) llContent.getChildAt(i);
                                CheckBox cbTitle = childAt.findViewById(R.id.cb_title);
                                if (itemName.equals(cbTitle.getText().toString())) {
                                    scrollView.scrollTo(0, childAt.getTop());
                                    return;
                                }
                            }
                        }
                    });
        } else {
            UiUtils.showInfo(context, "查无分组");
        }
    }

    private String getGroupTypeText() {
        // Maps the picker index, not the server code, to the label used in the group picker title.
        switch (groupType) {
            case 0:
                return "学科";
            case 1:
                return "部门";
            case 2:
                return "职务";
            case 3:
                return "年级";
            case 4:
                return "自定义分组";
            default:
                return "";
        }
    }

    private void search() {
        String key = etSearch.getText().toString();
        // An empty key behaves like reset and shows every teacher again.
        if (!ValidateUtil.isStringValid(key)) {
            reset();
            return;
        }
        if (isSingle) {
            for (int i = 0; i < rg.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) rg.getChildAt(i);
                // Headers in single mode carry no tag and are skipped, so they stay visible even
                // when none of their teachers match.
                if (childAt.getTag() != null) {
                    BaseInfoStruct baseInfoStruct = (BaseInfoStruct) childAt.getTag();
                    String name = baseInfoStruct.getName();
                    // A teacher stays visible if the name contains the key (case-sensitive) or
                    // nameIndex contains it ignoring case. For example, key "zs" matches a
                    // nameIndex of "ZS".
                    boolean hasName = ValidateUtil.isStringValid(name) && name.contains(key);
                    String nameIndex = baseInfoStruct.getNameIndex();
                    boolean hasIndex = ValidateUtil.isStringValid(nameIndex) &&
                            nameIndex.toLowerCase().contains(key.toLowerCase());
                    if (!hasName && !hasIndex) {
                        childAt.setVisibility(View.GONE);
                    } else {
                        childAt.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                LinearLayout childAt = (LinearLayout) llContent.getChildAt(i);
                LinearLayout llBody = childAt.findViewById(R.id.ll_body);
                for (int j = 0; j < llBody.getChildCount(); j++) {
                    CheckBox cb = (CheckBox) llBody.getChildAt(j);
                    if (cb.getTag() != null) {
                        BaseInfoStruct baseInfoStruct = (BaseInfoStruct) cb.getTag();
                        String name = baseInfoStruct.getName();
                        boolean hasName = ValidateUtil.isStringValid(name) && name.contains(key);
                        String nameIndex = baseInfoStruct.getNameIndex();
                        boolean hasIndex = ValidateUtil.isStringValid(nameIndex) &&
                                nameIndex.toLowerCase().contains(key.toLowerCase());
                        if (!hasName && !hasIndex) {
                            cb.setVisibility(View.GONE);
                        } else {
                            cb.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only visibility is restored; selection state is untouched.
     */
    private void reset() {
        if (isSingle) {
            for (int i = 0; i < rg.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) rg.getChildAt(i);
                childAt.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                LinearLayout childAt = (LinearLayout) llContent.getChildAt(i);
                LinearLayout llBody = childAt.findViewById(R.id.ll_body);
                for (int j = 0; j < llBody.getChildCount(); j++) {
                    CheckBox cb = (CheckBox) llBody.getChildAt(j);
                    cb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void selectGroupType() {
        // The first column picks the grade type and the second picks the group type as a picker
        // index. Both positions are stored so the picker reopens on them.
        typeFilter = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            int type = options1;
            gradeType = listGradeType.get(type).getId();
            gradeTypePosition = type;
            groupType = options2;
            groupTypePosition = options2;
            // A new group layout invalidates the remembered group jump target.
            groupPosition = -1;
            // getGradeList must run before getTeacherData: it resets gradeBean, so the reload uses
            // the new grade type without a grade from the old one.
            getGradeList();
            getTeacherData();
        }).setTitleText("请选择类型")
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradeTypePosition, groupTypePosition)
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setLineSpacingMultiplier(2f)
                .setLayoutRes(R.layout.custom_select_teacher_filter, v -> {
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText("请检索");
                    // The custom layout replaces the picker's own buttons. returnData hands the
                    // current wheel positions to the selection listener above, and only then is
                    // the dialog dismissed.
                    v.findViewById(R.id.tv_submit).setOnClickListener(v12 -> {
                        typeFilter.returnData();
                        typeFilter.dismiss();
                    });
                    v.findViewById(R.id.tv_dismiss).setOnClickListener(v1 -> typeFilter.dismiss());
                }).build();
        // The null third column makes this a two-column picker.
        typeFilter.setNPicker(listGradeType, listGroupType, null);
        typeFilter.show();
    }

    private void submit() {
        if (isSingle) {
            // Single mode reads the checked RadioButton, not the model flags.
            BaseInfoStruct bean = getSelectedTeacher();
            if (bean != null) {
                finishWithData(bean.getId(), bean.getName());
            } else {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                        "您还未选择任何老师，确定返回？", "确定", v -> finishWithData("", ""));
            }
        } else {
            List<BaseInfoStruct> list = getSelectedTeachers();
            if (ValidateUtil.isListValid(list)) {
                StringBuilder names = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                // Names and ids are joined with commas and no trailing comma. Teachers 3 "A" and 7
                // "B" give ids "3,7" and names "A,B".
                for (int i = 0; i < list.size(); i++) {
                    BaseInfoStruct baseStruct = list.get(i);
                    names.append(baseStruct.getName()).append(i == list.size() - 1 ? "" : ",");
                    ids.append(baseStruct.getId()).append(i == list.size() - 1 ? "" : ",");
                }
                finishWithData(ids.toString(), names.toString());
            } else {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "您还未选择任何老师，确定返回？",
                        "确定", v -> finishWithData("", ""));
            }
        }
    }

    private void finishWithData(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("orderby", orderby);
        intent.putExtra("position", position);
        // Single-mode ids were never normalized, so ".0" is stripped here before they leave the
        // screen.
        intent.putExtra("id", id.replace(".0", ""));
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showSelectedTeacher() {
        if (isSingle) {
            BaseInfoStruct bean = getSelectedTeacher();
            if (bean != null) {
                // Single mode only shows the chosen name; a popup list is used for multiple
                // teachers.
                new XPopup.Builder(context).asConfirm("您已选择的老师", bean.getName(),
                        "取消", "确定", null, null, true).show();
            } else {
                UiUtils.showInfo(context, "您还未选择老师");
            }
        } else {
            List<BaseInfoStruct> list = getSelectedTeachers();
            if (ValidateUtil.isListValid(list)) {
                new XPopup.Builder(context).asCustom(new SelectedTeacherPopup(context, list)).show();
            } else {
                UiUtils.showInfo(context, "您还未选择老师");
            }
        }
    }

    /**
     * Builds the result from the selected flags in listAll, not from the views, keeping the first
     * struct for each id so teachers listed in several groups appear once. It returns an empty
     * list before any tree has loaded.
     */
    private List<BaseInfoStruct> getSelectedTeachers() {
        List<BaseInfoStruct> list = new ArrayList<>();
        if (listAll == null) {
            return list;
        }
        for (int i = 0; i < listAll.size(); i++) {
            ArrayList<BaseInfoStruct> subList = listAll.get(i).getSubList();
            if (ValidateUtil.isListValid(subList)) {
                for (int j = 0; j < subList.size(); j++) {
                    BaseInfoStruct struct = subList.get(j);
                    if (struct.isSelected()) {
                        if (!hasContain(list, struct)) {
                            list.add(struct);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Linear scan by id; this is what makes getSelectedTeachers quadratic in the number of
     * selected teachers.
     */
    private boolean hasContain(List<BaseInfoStruct> list, BaseInfoStruct struct) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(struct.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the tag of the first checked button; group headers have no tag and would yield null.
     */
    private BaseInfoStruct getSelectedTeacher() {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) rg.getChildAt(i);
            if (childAt.isChecked()) {
                return (BaseInfoStruct) childAt.getTag();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the user stays on the selector.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 777) {
            int id = data.getIntExtra("id", -1);
            String name = data.getStringExtra("name");
            // A recognized face finishes this screen at once with that teacher, bypassing the list
            // selection.
            if (id != -1) {
                finishWithData(id + "", name);
            }
        }
    }

    /**
     * An inner class so it can reach listAll and llContent of the activity. It shows the selected
     * teachers in a three-column grid and lets the user deselect them.
     */
    public class SelectedTeacherPopup extends BottomPopupView {
        private Context context;
        private List<BaseInfoStruct> list;

        public SelectedTeacherPopup(Context context, List<BaseInfoStruct> list) {
            super(context);
            this.context = context;
            this.list = list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setHasFixedSize(true);
            SelectedTeacherListAdapter adapter = new SelectedTeacherListAdapter(
                    context, R.layout.item_selected_teacher, list);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.isFirstOnly(true);
            // Removing a teacher updates the popup's own list, which getSelectedTeachers built
            // freshly, then clears the matching flag and checkbox in the activity.
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                BaseInfoStruct bean = list.get(position);
                int id = view.getId();
                if (id == R.id.iv_delete) {
                    list.remove(bean);
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        // The popup closes once the last teacher is removed, but the model and
                        // view updates below still run.
                        dismiss();
                    }
                    // Breaks after the first match in each group's sublist, so every group copy of
                    // the teacher is cleared, one per group.
                    for (int i = 0; i < listAll.size(); i++) {
                        ArrayList<BaseInfoStruct> subList = listAll.get(i).getSubList();
                        if (ValidateUtil.isListValid(subList)) {
                            for (int j = 0; j < subList.size(); j++) {
                                BaseInfoStruct struct = subList.get(j);
                                if (struct.getId().equals(bean.getId())) {
                                    struct.setSelected(false);
                                    break;
                                }
                            }
                        }
                    }
                    // Unchecking via setChecked does not fire the click listeners, so group titles
                    // and cbAll keep their previous state.
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        LinearLayout childAt = (LinearLayout) llContent.getChildAt(i);
                        LinearLayout llBody = childAt.findViewById(R.id.ll_body);
                        for (int j = 0; j < llBody.getChildCount(); j++) {
                            CheckBox cb = (CheckBox) llBody.getChildAt(j);
                            BaseInfoStruct baseInfoStruct = (BaseInfoStruct) cb.getTag();
                            if (baseInfoStruct.getId().equals(bean.getId())) {
                                cb.setChecked(false);
                                break;
                            }
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the bottom sheet at 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_selected_teacher;
        }
    }
}
