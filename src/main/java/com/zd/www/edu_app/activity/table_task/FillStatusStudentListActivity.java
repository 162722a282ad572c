/*
 * Shows which students have filled in one table for a chosen class type, grade, class, school year
 * and term, and lets the teacher open one student's answers or send reminder messages. Startup
 * runs as a chain of requests: the grade/year/term options load first, then either the class list
 * is taken from the grade or walk/elective classes are fetched, and only then the student list
 * loads. The filter popup writes the same selection fields that getList reads, so every request is
 * built from the current selection. All requests go through the shared Req, observable and cb
 * fields and startRequest, so each call sets its data and callback just before starting.
 */
package com.zd.www.edu_app.activity.table_task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.adapter.FillStatusStudentListAdapter;
import com.zd.www.edu_app.bean.FillStatusStu;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.StuFillDetail;
import com.zd.www.edu_app.bean.StuFillStatusParam;
import com.zd.www.edu_app.bean.WalkOrOptionalClassResult;
import com.zd.www.edu_app.bean.YearBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiGroupSelectPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are issued by putting data into the inherited Req, assigning observable and cb, then
 * calling startRequest; the callback runs with the response, so these three fields must be set in
 * that order for every call.
 */
public class FillStatusStudentListActivity extends BaseActivity {

    private FillStatusStudentListAdapter adapter;
    /**
     * Holds the last loaded list and is also what the adapter and item clicks index into, so it
     * must be replaced together with setNewData.
     */
    private List<FillStatusStu> students;
    private int tableId;
    /**
     * Only passed on to DataHandleUtil when building the detail table for TableActivity.
     */
    private int belongType;
    private List<QualityGradeAndClass> listGrade;
    private StuFillStatusParam param;
    private StuFillStatusParam.ClassType classTypeBean;
    private QualityGradeAndClass gradeBean;
    private QualityGradeAndClass.ClassesBean classBean4XZB;
    private WalkOrOptionalClassResult.ValuesBean classBean4NotXZB;
    /**
     * Class type options from the server; the first one becomes the default selection.
     */
    private List<StuFillStatusParam.ClassType> listClassType;
    private List<QualityGradeAndClass.ClassesBean> listClass4XZB;
    /**
     * Walk or elective classes, fetched per grade, type, year and term by getClass4NotXZB.
     */
    private List<WalkOrOptionalClassResult.ValuesBean> listClass4NotXZB;
    /**
     * Current school year from the server, used as the upper limit when building a grade's year
     * list.
     */
    private int curYear;
    private boolean loadListAfterClass; // 初次加载时，走班或选修班班级返回后再加载列表
    /**
     * Selected indices in the year and term columns of the picker, restored when it reopens.
     */
    int yearPosition1 = 0;
    int yearPosition2 = 0;
    String yearText = "";
    private String termText;
    String yearId = "";
    private String termId;
    /**
     * One two-item list of term labels per entry in listYear, in the same order, because the
     * picker's second column needs a list for each first-column item.
     */
    private ArrayList<ArrayList<String>> listTermHandled = new ArrayList<>();
    private List<YearBean> listYear = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView tvInfo;
    private TextView tvClassType;
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fill_status_student_list);
        setTitle("学生填写情况");
        setRightText("催办");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        initRecyclerView();
        // The list starts in the loading state until the startup request chain shows data or the
        // empty layout.
        initStatusLayout(mRecyclerView);
        statusLayoutManager.showLoadingLayout();
    }

    private void initData() {
        // A missing extra falls back to 0 for both values.
        tableId = getIntent().getIntExtra("tableId", 0);
        belongType = getIntent().getIntExtra("belongType", 0);
        getParams_2();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        // Both branches put class_id as null when no class is chosen, so the request still goes
        // out without a class filter.
        jsonObject.put("class_type", classTypeBean.getValue());
        jsonObject.put("grade_id", gradeBean.getId());
        // Class types whose label contains "行政班" use the grade's own classes; every other type
        // uses the fetched walk or elective classes.
        boolean b = classTypeBean.getText().contains("行政班");
        jsonObject.put("class_id", b ? (classBean4XZB != null ? classBean4XZB.getId() : null) :
                (classBean4NotXZB != null ? classBean4NotXZB.getId() : null));
        jsonObject.put("year", yearId);
        jsonObject.put("term", termId);
        jsonObject.put("table_id", tableId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getStuFillStatusStuList(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON and parsed again to get typed
            // FillStatusStu objects.
            students = JSON.parseArray(JSON.toJSONString(rsp.getData()), FillStatusStu.class);
            if (ValidateUtil.isListValid(students)) {
                adapter.setNewData(students);
            } else {
                // An empty result shows the empty layout instead of the grid.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void getStudentFillDetail(FillStatusStu student) {
//        拿到参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("student_id", student.getId());
        jsonObject.put("school_year", yearId);
        jsonObject.put("school_term", termId);
        jsonObject.put("table_id", tableId);
        Req.setData(jsonObject);
//        获取填表详情
        observable = RetrofitManager.builder().getService().getStuFillStatusDetail(Req);
        cb = rsp -> {
            List<StuFillDetail> details = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuFillDetail.class);
            if (ValidateUtil.isListValid(details)) {
                Intent intent = new Intent(context, TableActivity.class);
                // The details are converted into table data and passed as a JSON string, with the
                // student's name in the title.
                String json = JSON.toJSONString(DataHandleUtil.generateStuFillDetailTableData(details, belongType));
                intent.putExtra("json", json);
                intent.putExtra("title", student.getName() + "填写情况");
                startActivityForResult(intent, 0);
            } else {
                // With no detail rows, nothing is opened and a short notice is shown.
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }

    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getStuFillStatusGradeYearTerm(Req);
        cb = rsp -> {
//            解析参数
            param = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuFillStatusParam.class);
//            班级类型
            listClassType = param.getClassTypeList();
            if (ValidateUtil.isListValid(listClassType)) {
                classTypeBean = listClassType.get(0);
            }
//            年级
            listGrade = param.getGrades();
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
//                年学期
                yearId = param.getSchoolYear() + "";
                termId = param.getSchoolTerm() + "";
                // Term 1 is shown as the first term; any other value is shown as the second term.
                termText = param.getSchoolTerm() == 1 ? "上学期" : "下学期";
                getYearTermListByGrade();
//                班级
                if (classTypeBean.getText().contains("行政班")) {
                    listClass4XZB = gradeBean.getClasses();
                    if (ValidateUtil.isListValid(listClass4XZB)) {
                        classBean4XZB = listClass4XZB.get(0);
                    }
                } else {
                    // The list is loaded in the callback of getClass4NotXZB, once the class is known.
                    loadListAfterClass = true;
                    getClass4NotXZB();
                }
//                设置学年学期信息
                setInfo();
//                获得列表
                if (classTypeBean.getText().contains("行政班")) {
                    getList();
                }
            } else {
                // With no grades there is nothing to filter on, so only the empty layout is shown.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getYearTermListByGrade() {
        int duration = gradeBean.getDuration();
        int start_year = gradeBean.getStart_year();
        curYear = param.getSchoolYear();
        // The newest year is the earlier of the grade's last year and the current year; for start
        // 2021, duration 3 and current year 2024 it is 2023, giving 2023, 2022 and 2021 in that
        // order.
        int maxYear = start_year + duration - 1;
        if (curYear <= maxYear) {
            maxYear = curYear;
        }
        for (int i = maxYear; i >= start_year; i--) {
            listYear.add(new YearBean(i, i + "-" + (i + 1) + "学年"));
        }
        // The newest year becomes the default selection.
        yearText = listYear.get(0).getText();
        yearId = listYear.get(0).getId() + "";
        addTermsForEachYear();
    }

    private void addTermsForEachYear() {
        // Every year gets the same two terms, so the picker offers both terms for any year.
        for (int i = 0; i < listYear.size(); i++) {
            ArrayList<String> ss = new ArrayList<>();
            ss.add("上学期");
            ss.add("下学期");
            listTermHandled.add(ss);
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Students are shown three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with whatever students holds at that point; data arrives later
        // through setNewData.
        adapter = new FillStatusStudentListAdapter(this, R.layout.item_stu, students);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position indexes students directly, so students must be the list the adapter is
            // showing.
            FillStatusStu student = students.get(position);
            getStudentFillDetail(student);
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first; then the filter button opens the popup and the right-hand
        // action opens the reminder flow.
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup(context));
                break;
            case R.id.tv_right:
                selStu();
                break;
        }
    }

    private void selStu() {
        // With no loaded students the reminder flow stops at a notice.
        if (!ValidateUtil.isListValid(students)) {
            UiUtils.showKnowPopup(context, "查无学生");
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray selected = new JSONArray();
        JSONArray disabled = new JSONArray();
        // Students with at least one filled record go in the "有记录" group, and those with none go
        // in "无记录".
        for (FillStatusStu student : students) {
            int fill_cnt = student.getFill_cnt();
            JSONObject stu = new JSONObject();
                    stu.put("id", student.getId());
                    stu.put("name", student.getName());
            if (fill_cnt > 0) {
                selected.add(stu);
            } else {
                disabled.add(stu);
            }
        }
        object.put("无记录", disabled);
        object.put("有记录", selected);
        // After students are picked, the teacher must enter a non-empty message; the selected ids
        // and that text are then posted to the reminder endpoint.
        UiUtils.showCustomPopup(context, new MultiGroupSelectPopup(context, object, "", "",
                (selectedIds, selectedString) -> UiUtils.showInputPopupForbidEmpty(
                        context, "编辑提醒内容", "请填写提醒内容",
                        "", s -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("ids", selectedIds);
                    params.put("content", s);
                    NetUtils.request(context, "/teacherTableContent/sendUrgeSms2Stu",
                            params, rsp -> UiUtils.showSuccess(context, "发送成功"));
                })));
    }

    /**
     * An inner class, so its selectors read and write the activity's selection fields, and the
     * views it finds are kept in activity fields for later callbacks.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onCreate() {
            super.onCreate();
            // The text views are only assigned once the popup is created, which is why other
            // callbacks check tvClass for null.
            tvClassType = findViewById(R.id.tv_type);
            tvClassType.setText(classTypeBean.getText());
            tvClassType.setOnClickListener(v1 -> selectClassType());
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean.getGrade_name());
            tvGrade.setOnClickListener(v1 -> selectGrade());
            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(getClassName());
            tvClass.setOnClickListener(v1 -> selectClass());
            tvYear = findViewById(R.id.tv_year);
            tvYear.setText(yearText + termText);
            tvYear.setOnClickListener(v1 -> selectYearTerm());
            findViewById(R.id.iv_close).setOnClickListener(v1 -> dismiss());
            findViewById(R.id.btn_query).setOnClickListener(v1 -> {
                // Querying needs a class name shown in the popup; an empty class text blocks the
                // request.
                if (TextUtils.isEmpty(tvClass.getText())) {
                    UiUtils.showInfo(context, "请先选择班级");
                } else {
                    dismiss();
                    getList();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_fill_status_filter;
        }

        private void selectClassType() {
            String[] items = DataHandleUtil.list2StringArray(listClassType);
            // The current type is preselected by matching its text; with no type an empty string
            // is matched.
            int checkedPosition = SelectorUtil.getCheckedPosition(classTypeBean == null ? "" : classTypeBean.getText(), items);
            SelectorUtil.showSingleSelector(context, "请选择班级类型", items, null, checkedPosition, true, (position, c) -> {
                tvClassType.setText(c);
                classTypeBean = listClassType.get(position);
                // Choosing the administrative type takes classes from the current grade and
                // selects the first, or clears the class when the grade has none; other types
                // fetch their classes from the server.
                if (classTypeBean.getText().equals("行政班")) {
                    listClass4XZB = gradeBean.getClasses();
                    if (ValidateUtil.isListValid(listClass4XZB)) {
                        classBean4XZB = listClass4XZB.get(0);
                        tvClass.setText(classBean4XZB.getClass_name());
                    } else {
                        classBean4XZB = null;
                        tvClass.setText("");
                    }
                } else {
                    getClass4NotXZB();
                }
            });
        }

        private void selectGrade() {
            String[] items = DataHandleUtil.list2StringArray(listGrade);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGrade_name(), items);
            SelectorUtil.showSingleSelector(context, "请选择年级", items, null, checkedPosition, true, (position, c) -> {
                tvGrade.setText(c);
                // Changing the grade rebuilds the year list with the same rule as startup, capped
                // by curYear, and rebuilds the matching term lists.
                gradeBean = listGrade.get(position);
//                生成年学期列表
                int duration = gradeBean.getDuration();
                int start_year = gradeBean.getStart_year();
                int maxYear = start_year + duration - 1;
                if (curYear <= maxYear) {
                    maxYear = curYear;
                }
                if (listYear != null) {
                    listYear.clear();
                    for (int i = maxYear; i >= start_year; i--) {
                        listYear.add(new YearBean(i, i + "-" + (i + 1) + "学年"));
                    }
                    listTermHandled.clear();
                    addTermsForEachYear();
                    // The picker keeps the previously chosen year if it still exists for the new
                    // grade; otherwise it falls back to index 0.
                    yearPosition1 = 0;
                    for (int i = 0; i < listYear.size(); i++) {
                        if ((listYear.get(i).getId() + "").equals(yearId)) {
                            yearPosition1 = i;
                        }
                    }
                }
//                生成班级列表
                if (classTypeBean.getText().equals("行政班")) {
                    listClass4XZB = gradeBean.getClasses();
                    if (ValidateUtil.isListValid(listClass4XZB)) {
                        classBean4XZB = listClass4XZB.get(0);
                        tvClass.setText(classBean4XZB.getClass_name());
                    } else {
                        classBean4XZB = null;
                        tvClass.setText("");
                    }
                } else {
                    getClass4NotXZB();
                }
            });
        }

        private void selectClass() {
            boolean b = classTypeBean.getText().contains("行政班");
            String[] items = b ? DataHandleUtil.list2StringArray(listClass4XZB) :
                    DataHandleUtil.list2StringArray(listClass4NotXZB);
            if (items.length == 0) {
                UiUtils.showInfo(context, "查无班级");
                return;
            }
            int checkedPosition = SelectorUtil.getCheckedPosition(getClassName(), items);
            // The chosen index maps straight back into whichever class list produced the items.
            SelectorUtil.showSingleSelector(context, "请选择" + classTypeBean.getText() + "班级", items, null, checkedPosition, true, (integer, s) -> {
                tvClass.setText(s);
                if (classTypeBean.getText().contains("行政班")) {
                    classBean4XZB = listClass4XZB.get(integer);
                } else {
                    classBean4NotXZB = listClass4NotXZB.get(integer);
                }
            });
        }

        private void selectYearTerm() {
            // The picker returns indices: the first picks the year from listYear, the second is
            // the term.
            OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
                yearPosition1 = options1;
                yearPosition2 = option2;
//                学年
                YearBean yearBean = listYear.get(options1);
                yearText = yearBean.getText();
                yearId = yearBean.getId() + "";
//                学期
                termText = option2 == 0 ? "上学期" : "下学期";
                // Index 0 becomes term "1" and index 1 becomes term "2", matching the values
                // startup gets from the server.
                termId = option2 == 0 ? "1" : "2";
                tvYear.setText(String.format("%s%s", yearText, termText));
                // Walk and elective classes depend on year and term, so they are fetched again;
                // administrative classes are not.
                if (classTypeBean != null && !classTypeBean.getText().equals("行政班")) {
                    getClass4NotXZB();
                }
            }).setTitleText("请选择学年学期")
                    .setLineSpacingMultiplier(3)
                    .setDividerColor(Color.LTGRAY)
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(14)
                    .setSelectOptions(yearPosition1, yearPosition2)
                    .setBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setTitleBgColor(Color.WHITE)
                    .setSubmitColor(Color.parseColor("#0F96DA"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#0F96DA"))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0x99000000)
                    .build();
            // Year and term lists must have the same length for the picker's linked columns.
            pickerView.setPicker(listYear, listTermHandled);
            pickerView.show();
        }
    }

    /**
     * Fetches walk or elective classes for the current grade, type, year and term, and selects the
     * first one, or none when the result is empty or fails.
     */
    private void getClass4NotXZB() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("grade_id", gradeBean.getId());
        jsonObject.put("class_type", classTypeBean.getValue());
        jsonObject.put("year", yearId);
        jsonObject.put("term", termId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findWalkClassOrElectiveClass(Req);
        cb = rsp -> {
            WalkOrOptionalClassResult bean = JSON.parseObject(JSON.toJSONString(rsp.getData()), WalkOrOptionalClassResult.class);
            // On failure the selection is cleared just as for an empty list, so a later query with
            // no class is blocked by the popup check.
            if (bean.isIsOk()) {
                listClass4NotXZB = bean.getValues();
                if (ValidateUtil.isListValid(listClass4NotXZB)) {
                    classBean4NotXZB = listClass4NotXZB.get(0);
                    if (tvClass != null) {
                        tvClass.setText(classBean4NotXZB.getName());
                    }
                } else {
                    classBean4NotXZB = null;
                    if (tvClass != null) {
                        tvClass.setText("");
                    }
                }
            } else {
                UiUtils.showInfo(context, "班级数据获取失败");
                classBean4NotXZB = null;
                // the filter popup may not have been opened yet
                if (tvClass != null) {
                    tvClass.setText("");
                }
            }
            // The flag is cleared before use so only the startup call loads the list; later calls
            // from the filter only update the class.
            if (loadListAfterClass) {
                loadListAfterClass = false;
                if (classBean4NotXZB != null) {
                    getList();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    /**
     * Returns the name for the current type, or an empty string when no class is selected; the
     * popup uses this to fill the class field and preselect it.
     */
    private String getClassName() {
        return classTypeBean.getText().contains("行政班") ? (classBean4XZB == null ? "" : classBean4XZB.getClass_name()) :
                (classBean4NotXZB == null ? "" : classBean4NotXZB.getName());
    }

    private void setInfo() {
        // Each part that is still null is replaced by an empty string, so the header never shows
        // "null".
        String info = (gradeBean == null ? "" : gradeBean.getGrade_name()) + (yearText == null ? "" : yearText) + (termText == null ? "" : termText);
        tvInfo.setText(info);
    }

}
