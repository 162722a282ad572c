/*
 * Lets the user pick one teacher or several from lists grouped by department, duty or subject,
 * then returns the choice to the calling screen. Launch extras set the mode and the preselected
 * ids. getTeacher loads the grouped list for the current grade type and grouping into listAll. It
 * then builds a radio group in single mode, or one checkbox section per group in multi mode. Each
 * row view carries its teacher bean as its tag, and every checkbox change writes the bean's
 * selected flag, which getSelectedTeachers later reads. Search, group jump, the filter picker, the
 * selected-teacher popup and submit all work on these shared views and beans.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.SelectedTeacherListAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited members Req, observable and cb, which getTeacher fills in before it calls
 * startRequest, and context and statusLayoutManager for views and the empty state.
 */
public class SelectTeacherActivityNew extends BaseActivity {

    /**
     * Read from the "teacherType" extra, defaulting to 0, and sent unchanged as the request's
     * "type".
     */
    private int teacherType;
    /**
     * Defaults to true when the extra is absent; decides which view tree, rg or llContent, is
     * built, searched and read back.
     */
    private boolean isSingle;
    /**
     * Echoed back as "position" in the result so the caller can tell which of its rows asked.
     */
    private int lastPagePosition;
    private String names;
    /**
     * Raw comma-separated id string from the caller; single mode compares the whole string against
     * one teacher id.
     */
    private String ids;
    private CheckBox cbAll;
    /**
     * Stays null when the matching extra is missing or invalid; only listSelectedId drives
     * preselection.
     */
    private List<String> listSelectedName;
    private List<String> listSelectedId;
    /**
     * Holds the grouped teachers from the last successful load, with each bean's selected flag as
     * the selection record; replaced on every reload.
     */
    private List<ExpandBaseInfoStruct> listAll;
    private ScrollView scrollView;
    private LinearLayout llContent;
    private RadioGroup rg;
    private EditText etSearch;
    private OptionsPickerView typeFilter;
    /**
     * Labels for the picker's second column; every id is 0, so the picked position, not the id,
     * becomes groupType.
     */
    List<BaseStruct> listGroupType = new ArrayList<>();
    //年级类型
    private List<GradeType> listGradeType = new ArrayList<>();
    /**
     * Remembered picker positions, so the filter picker reopens on the last choice.
     */
    private int gradeTypePosition = 0;
    private int groupTypePosition = 0;
    private String searchText = "";
    /**
     * Index last chosen in the group-jump selector, or -1 for none; reset to -1 whenever the data
     * reloads with new groups.
     */
    private int groupPosition = -1;
    /**
     * -1 means all grade types and is sent as null in the request.
     */
    private int gradeType = -1;
    //0 部门分组  1 职务分组  2 学科分组
    private int groupType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_teacher_new);
        setTitle("选择老师");
        initView();
        initData();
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
        // Checks or unchecks every teacher row. Each setChecked that changes a state fires that
        // row's listener, which updates its bean and the group header, so the beans stay in step.
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                // Every llContent child is a group view inflated by setMultiSelectView, whose
                // teacher rows sit in ll_body.
                LinearLayout llTeacher = (LinearLayout) ((LinearLayout) llContent.getChildAt(i)).findViewById(R.id.ll_body);
                for (int j = 0; j < llTeacher.getChildCount(); j++) {
                    CheckBox cb = (CheckBox) llTeacher.getChildAt(j);
                    cb.setChecked(isChecked);
                }
            }
        });
        findViewById(R.id.btn_selected).setOnClickListener(this);
        findViewById(R.id.btn_type_filter).setOnClickListener(this);
        findViewById(R.id.btn_group_filter).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    public void initData() {
        Intent intent = getIntent();
        teacherType = intent.getIntExtra("teacherType", 0);
        isSingle = intent.getBooleanExtra("isSingle", true);
        // Radio buttons allow only one pick, so select-all is hidden in single mode.
        if (isSingle) {
            cbAll.setVisibility(View.GONE);
        } else {
            llContent.removeAllViews();
        }
        lastPagePosition = intent.getIntExtra("position", 0);
        names = intent.getStringExtra("names");
        ids = intent.getStringExtra("ids");
        // Splits the caller's strings on commas; for example, "3,7" becomes ["3","7"].
        if (ValidateUtil.isStringValid(names)) {
            listSelectedName = DataHandleUtil.stringArray2StringList(names.split(","));
        }
        if (ValidateUtil.isStringValid(ids)) {
            listSelectedId = DataHandleUtil.stringArray2StringList(ids.split(","));
        }
        // "全部" with id -1 goes first, so picker index 0 maps back to gradeType -1; the app's grade
        // types follow it.
        listGradeType.add(new GradeType("全部", -1));
        listGradeType.addAll(BaseInfo.gradeTypeInfo);
        // Order matters: index 0, 1 and 2 must line up with the groupType values that switch on
        // the endpoint.
        listGroupType.add(new BaseStruct(0, "部门"));
        listGroupType.add(new BaseStruct(0, "职务"));
        listGroupType.add(new BaseStruct(0, "学科"));
        getTeacher();
    }

    private void getTeacher() {
        JSONObject jo = new JSONObject();
        jo.put("type", teacherType);
        // -1 stands for all grade types and is sent as null rather than as a number.
        jo.put("gradeType", gradeType == -1 ? null : gradeType);
        Req.setData(jo);
        // groupType only takes 0, 1 or 2 from the picker, and each value has its own grouped
        // endpoint.
        switch (groupType) {
            case 0:
                observable = RetrofitManager.builder().getService().selTeacherDepartmentExt(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().selTeacherDutyExt(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().selTeacherCourseExt(Req);
                break;
        }
        // Converts the response data to a JSON string with Gson, then parses it with fastjson into
        // typed group beans. An empty result clears both containers so rows from the previous
        // filter don't linger, then shows the empty layout.
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listAll = JSON.parseArray(json, ExpandBaseInfoStruct.class);
                if (!ValidateUtil.isListValid(listAll)) {
                    llContent.removeAllViews();
                    rg.removeAllViews();
                    statusLayoutManager.showEmptyLayout();
                    return;
                }

                if (isSingle) {
                    setSingleSelectView();
                } else {
                    setMultiSelectView();
                }
            }
        };
        startRequest(false);
    }

    /**
     * Puts headers and teachers into one RadioGroup, so only one button can be checked across all
     * groups. Headers carry no tag and a transparent button drawable, so they read as titles.
     */
    private void setSingleSelectView() {
        rg.removeAllViews();
        for (int i = 0; i < listAll.size(); i++) {
            ExpandBaseInfoStruct parent = listAll.get(i);
            RadioButton rbHead = new RadioButton(context);
            rbHead.setText(parent.getName());
            rbHead.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rbHead.setBackgroundColor(0xffEBF5FF);
            rbHead.setTextSize(17);
            rbHead.setTextColor(0xff4DA8FF);
            rbHead.setPadding(50, 0, 0, 0);
            UiUtils.setWidthAndHeight(rbHead, -1, DensityUtil.dip2px(context, 45));
            rg.addView(rbHead);
            // Groups with a null or empty sub-list show only their header.
            ArrayList<BaseInfoStruct> listChildren = parent.getSubList();
            if (ValidateUtil.isListValid(listChildren)) {
                for (int j = 0; j < listChildren.size(); j++) {
                    BaseInfoStruct bean = listChildren.get(j);
                    RadioButton rbTeacher = new RadioButton(context);
                    rbTeacher.setText(bean.getName());
                    rbTeacher.setPadding(30, 0, 0, 0);
                    rbTeacher.setTag(bean);
                    UiUtils.setWidthAndHeight(rbTeacher, -1, DensityUtil.dip2px(context, 40));
                    rg.addView(rbTeacher);
                    // Only the first matching teacher is preselected. The check comes after
                    // addView because RadioGroup gives a button its id when the button is added,
                    // and rg.check needs that id. The id is stripped of ".0", so "12.0" matches an
                    // ids value of "12".
                    if (rg.getCheckedRadioButtonId() == -1) {//如果当前没有被选中的
                        if (ValidateUtil.isStringValid(ids) && bean.getId().replace(".0", "").equals(ids)) {
                            bean.setSelected(true);
                            rg.check(rbTeacher.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates one section per group: a header checkbox (cb_title) over a column of teacher
     * checkboxes (ll_body).
     */
    private void setMultiSelectView() {
        llContent.removeAllViews();
        for (int i = 0; i < listAll.size(); i++) {
            ExpandBaseInfoStruct parent = listAll.get(i);
            LinearLayout groupView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_teacher_list_group, null, false);
            CheckBox cbTitle = groupView.findViewById(R.id.cb_title);
            cbTitle.setText(parent.getName());
            // Uses a click listener, not a check-change listener, because rows call
            // cbTitle.setChecked. That call does not fire onClick, so updating the header never
            // cascades back over the rows.
            cbTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = cbTitle.isChecked();
                    // Child 1 of the inflated group layout is the teacher column, the same view
                    // found later as ll_body.
                    LinearLayout llTeacher = (LinearLayout) groupView.getChildAt(1);
                    if (llTeacher.getChildCount() > 0) {
                        for (int i = 0; i < llTeacher.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) llTeacher.getChildAt(i);//获取当前选项
                            ((BaseInfoStruct) cb.getTag()).setSelected(isChecked);
                            cb.setChecked(isChecked);
                        }
                    }
                }
            });
            LinearLayout llTeacher = groupView.findViewById(R.id.ll_body);
            ArrayList<BaseInfoStruct> listChild = parent.getSubList();
            if (ValidateUtil.isListValid(listChild)) {
                for (int j = 0; j < listChild.size(); j++) {
                    BaseInfoStruct bean = listChild.get(j);
                    CheckBox cb = new CheckBox(context);
                    cb.setText(bean.getName());
                    cb.setTag(bean);
                    // Each change writes to the tagged bean first, then recomputes the header from
                    // the beans.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ((BaseInfoStruct) cb.getTag()).setSelected(isChecked);
                            cbTitle.setChecked(isAllChecked(llTeacher));
                        }

                        // Counts selected beans, not checkbox states. For example, with 3 rows of
                        // which 2 are selected, 2 != 3, so the header stays unchecked.
                        private boolean isAllChecked(LinearLayout llTeacher) {
                            int checkedNum = 0;
                            for (int k = 0; k < llTeacher.getChildCount(); k++) {
                                CheckBox cbChild = (CheckBox) llTeacher.getChildAt(k);//获取当前选项
                                if (((BaseInfoStruct) cbChild.getTag()).isSelected()) {
                                    checkedNum++;
                                }
                            }
                            return checkedNum == llTeacher.getChildCount();
                        }
                    });

                    //如果当前ID被选中了
                    if (ValidateUtil.isListValid(listSelectedId) && listSelectedId.contains(bean.getId().replace(".0", ""))) {
                        bean.setSelected(true);
                        cb.setChecked(true);
                    }
                    UiUtils.setWidthAndHeight(cb, -1, DisplayUtil.dip2px(context, 45));
                    llTeacher.addView(cb);
                }
            }
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: full width, height fitted
            // to the rows.
            UiUtils.setWidthAndHeight(groupView, -1, -2);
            llContent.addView(groupView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_group_filter:
                selectGroup();
                break;
            case R.id.btn_selected:
                showSelectedTeacher();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_type_filter:
                selectType();
                break;
            // Only clears the text; hidden rows stay hidden until a search or reset.
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            // Clears the text and shows every row again.
            case R.id.tv_reset:
                etSearch.setText("");
                reset();
                break;
            case R.id.tv_search:
                search();
                break;
        }

    }

    private void selectGroup() {
        if (ValidateUtil.isListValid(listAll)) {
            String[] arr = DataHandleUtil.list2StringArray(listAll);
            // The title names the current grouping, and groupPosition preselects the last jump
            // target.
            SelectorUtil.showSingleSelector(context, "请选择" + (groupType == 0 ? "部门" : (groupType == 1 ? "职务" : "学科")), arr, null, groupPosition, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    groupPosition = position;
                    // In single mode, headers and teachers share rg, so the chosen name is
                    // compared against every radio button's text. The first button with equal text
                    // is scrolled to the top.
                    if (isSingle) {
                        for (int i = 0; i < rg.getChildCount(); i++) {
                            RadioButton rb = (RadioButton) rg.getChildAt(i);
                            if (text.equals(rb.getText().toString())) {
                                scrollView.scrollTo(0, rb.getTop());
                                return;
                            }
                        }
                    } else {
                        // In multi mode, only each section's header text is compared, and the view
                        // scrolls to that section's top.
                        for (int i = 0; i < llContent.getChildCount(); i++) {
                            LinearLayout view = (LinearLayout) llContent.getChildAt(i);
                            CheckBox cbTitle = view.findViewById(R.id.cb_title);
                            if (text.equals(cbTitle.getText().toString())) {
                                scrollView.scrollTo(0, view.getTop());
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            UiUtils.showInfo(context, "查无分组");
        }
    }

    private int getGroupIcon() {
        switch (groupType) {
            case 0:
                return R.mipmap.ic_teacher_group_department;
            case 1:
                return R.mipmap.ic_teacher_group_duty;
            case 2:
                return R.mipmap.ic_teacher_group_course;
        }
        return 0;
    }

    /**
     * Filters with a case-sensitive String.contains on each teacher name; a blank query falls back
     * to reset. Visibility does not touch the beans, so hidden rows that are selected are still
     * submitted.
     */
    private void search() {
        searchText = etSearch.getText().toString();
        if (!ValidateUtil.isStringValid(searchText)) {
            reset();
            return;
        }
        if (isSingle) {
            for (int i = 0; i < rg.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                // Header buttons have no tag, so they are skipped and stay visible.
                if (rb.getTag() != null) {
                    if (((BaseInfoStruct) rb.getTag()).getName().contains(searchText)) {
                        rb.setVisibility(View.VISIBLE);
                    } else {
                        rb.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                LinearLayout llTeacher = (LinearLayout) ((LinearLayout) llContent.getChildAt(i)).findViewById(R.id.ll_body);
                for (int j = 0; j < llTeacher.getChildCount(); j++) {
                    CheckBox cb = (CheckBox) llTeacher.getChildAt(j);
                    if (cb.getTag() != null) {
                        if (((BaseInfoStruct) cb.getTag()).getName().contains(searchText)) {
                            cb.setVisibility(View.VISIBLE);
                        } else {
                            cb.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes every row visible again, including single-mode headers.
     */
    private void reset() {
        if (isSingle) {
            for (int i = 0; i < rg.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                rb.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                LinearLayout llTeacher = (LinearLayout) ((LinearLayout) llContent.getChildAt(i)).findViewById(R.id.ll_body);
                for (int j = 0; j < llTeacher.getChildCount(); j++) {
                    CheckBox cb = (CheckBox) llTeacher.getChildAt(j);
                    cb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a new two-column picker on each open: grade types on the left, grouping on the right.
     */
    private void selectType() {
        typeFilter = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes listGradeType and options2 is used directly as groupType. For
                // example, "全部" plus "职务" gives gradeType -1 and groupType 1, so the duty endpoint
                // is called with a null gradeType.
                gradeType = listGradeType.get(options1).getId();
                gradeTypePosition = options1;
                groupType = options2;
                groupTypePosition = options2;
                groupPosition = -1;
                // The views are rebuilt from the new beans, and multi-mode preselection again
                // comes only from the launch ids in listSelectedId.
                getTeacher();
            }
        })
                .setTitleText("请选择类型")
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(gradeTypePosition, groupTypePosition)
                .setBgColor(0xffffffff)
                .setTitleColor(0xff000000)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000)
                .setLineSpacingMultiplier(2)
                .setLayoutRes(R.layout.custom_select_teacher_filter, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText("请筛选");
                        v.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel positions to the
                                // OnOptionsSelectListener above, which then reloads.
                                typeFilter.returnData();
                                typeFilter.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                typeFilter.dismiss();
                            }
                        });
                    }
                })
                .build();
        // A null third list leaves the picker with two columns.
        typeFilter.setNPicker(listGradeType, listGroupType, null);
        typeFilter.show();
    }

    /**
     * If nothing is picked, the user must confirm, and confirming returns an empty id and an empty
     * name.
     */
    private void submit() {
        if (isSingle) {
            BaseInfoStruct teacher = getSelectedTeacher();
            if (teacher != null) {
                finishWithData(teacher.getId(), teacher.getName());
            } else {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                        "提示", "您还未选择任何老师，确定返回？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishWithData("", "");
                            }
                        });
            }
        } else {
            List<BaseInfoStruct> listSelected = getSelectedTeachers();
            if (ValidateUtil.isListValid(listSelected)) {
                // Joins the selection with commas, with no trailing comma; for example, teachers A
                // (id 3) and B (id 7) give "3,7" and "A,B".
                StringBuilder sbName = new StringBuilder();
                StringBuilder sbId = new StringBuilder();
                for (int i = 0; i < listSelected.size(); i++) {
                    BaseInfoStruct bean = listSelected.get(i);
                    sbName.append(bean.getName())
                            .append(i == listSelected.size() - 1 ? "" : ",");

                    sbId.append(bean.getId())
                            .append(i == listSelected.size() - 1 ? "" : ",");
                }
                finishWithData(sbId.toString(), sbName.toString());
            } else {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                        "提示", "您还未选择任何老师，确定返回？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishWithData("", "");
                            }
                        });
            }
        }

    }

    /**
     * The ".0" strip applies to the whole id string, so "3.0,7.0" becomes "3,7". An empty choice
     * is still returned as RESULT_OK.
     */
    private void finishWithData(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("position", lastPagePosition);
        intent.putExtra("id", id.replace(".0", ""));
        intent.putExtra("name", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Single mode only shows the chosen name; both buttons have null listeners, so they just close
     * the dialog.
     */
    public void showSelectedTeacher() {
        if (isSingle) {
            BaseInfoStruct teacher = getSelectedTeacher();
            if (teacher != null) {
                new XPopup.Builder(context)
                        .asConfirm("您已选择的老师", teacher.getName(),
                                "取消", "确定",
                                null, null, true)
                        .show();
            } else {
                UiUtils.showInfo(context, "您还未选择老师");

            }
        } else {
            List<BaseInfoStruct> list = getSelectedTeachers();
            if (ValidateUtil.isListValid(list)) {
                new XPopup.Builder(context)
                        .asCustom(new SelectedTeacherPopup(context, list))
                        .show();
            } else {
                UiUtils.showInfo(context, "您还未选择老师");
            }
        }
    }

    /**
     * Walks the beans, not the views, so rows hidden by search still count. It returns an empty
     * list before any data has loaded.
     */
    private List<BaseInfoStruct> getSelectedTeachers() {
        List<BaseInfoStruct> ret = new ArrayList<>();
        if (listAll == null) {
            return ret;
        }
        for (int i = 0; i < listAll.size(); i++) {
            ExpandBaseInfoStruct group = listAll.get(i);
            ArrayList<BaseInfoStruct> list = group.getSubList();
            if (ValidateUtil.isListValid(list)) {
                for (int j = 0; j < list.size(); j++) {
                    BaseInfoStruct teacher = list.get(j);
                    // A teacher listed under more than one group is added only once, matched by
                    // id.
                    if (teacher.isSelected() && !hasContain(ret, teacher)) {
                        ret.add(teacher);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Exact string comparison of ids, with no ".0" stripping.
     */
    private boolean hasContain(List<BaseInfoStruct> list, BaseInfoStruct teacher) {
        for (int i = 0; i < list.size(); i++) {
            BaseInfoStruct bean = list.get(i);
            if (bean.getId().equals(teacher.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the tag of the first checked button, or null when none is checked. In multi mode rg
     * stays empty, so this yields null.
     */
    private BaseInfoStruct getSelectedTeacher() {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (rb.isChecked()) {
                return (BaseInfoStruct) rb.getTag();
            }
        }
        return null;
    }

    /**
     * A bottom sheet listing the chosen teachers in a three-column grid. As an inner class, it
     * reaches the activity's listAll and llContent to unselect any teacher the user deletes.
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
        protected int getImplLayoutId() {
            return R.layout.popup_selected_teacher;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            mRecyclerView.setHasFixedSize(true);
            SelectedTeacherListAdapter adapter = new SelectedTeacherListAdapter(context, R.layout.item_selected_teacher, list);
            adapter.openLoadAnimation(1);
            adapter.isFirstOnly(true);
            // Only taps on the delete icon change anything; other child clicks fall through.
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                BaseInfoStruct data = list.get(position);
                if (view.getId() == R.id.iv_delete) {
                    // This list comes from getSelectedTeachers and is separate from listAll's
                    // sub-lists, so removing an entry here does not by itself unselect the
                    // teacher.
                    list.remove(data);
                    adapter1.notifyDataSetChanged();
                    // The sheet closes once the last entry is gone, but the unselect steps below
                    // still run for that entry.
                    if (list.size() == 0) {
                        dismiss();
                    }

                    //将原有数据中对应的老师设为未选中，并取消对应的勾选
                    for (int i = 0; i < listAll.size(); i++) {
                        ExpandBaseInfoStruct item = listAll.get(i);
                        // This local list shadows the popup's list field inside the loop.
                        ArrayList<BaseInfoStruct> list = item.getSubList();
                        for (int j = 0; list != null && j < list.size(); j++) {
                            BaseInfoStruct bean = list.get(j);
                            if (bean.getId().equals(data.getId())) {
                                bean.setSelected(false);
                                break;
                            }
                        }
                    }
                    // Unchecking a row fires its listener, which writes false to its bean and
                    // refreshes the group header.
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        LinearLayout llTeacher = (LinearLayout) llContent.getChildAt(i).findViewById(R.id.ll_body);
                        for (int j = 0; j < llTeacher.getChildCount(); j++) {
                            CheckBox cb = (CheckBox) llTeacher.getChildAt(j);
                            BaseInfoStruct bean = (BaseInfoStruct) cb.getTag();
                            if (bean.getId().equals(data.getId())) {
                                cb.setChecked(false);
                                break;
                            }
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        }

        // 最大高度为Window高度的85%
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

    }

}
