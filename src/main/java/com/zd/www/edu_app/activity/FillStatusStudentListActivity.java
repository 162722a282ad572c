/*
 * Shows, in a three-column grid, whether each student has filled in the table whose id arrives as
 * an intent extra, filtered by class type, grade, class and school year and term. The first
 * request returns class types, grades and the current year and term. The first entry of each is
 * selected, a year list is built for the grade, and then classes and students are loaded. For
 * class types whose text contains 行政班, classes come straight from the grade; other types need a
 * second request. Every request writes the inherited Req, observable and cb fields and then calls
 * startRequest, so each callback is bound to the request started just before it. A bottom popup
 * changes the shared selection fields, and its query button reloads the list; tapping a student
 * opens a detail table.
 */
package com.zd.www.edu_app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.FillStatusStudentListAdapter;
import com.zd.www.edu_app.bean.FillStatusStu;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.StuFillDetail;
import com.zd.www.edu_app.bean.StuFillStatusParam;
import com.zd.www.edu_app.bean.WalkOrOptionalClassResult;
import com.zd.www.edu_app.bean.YearBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class FillStatusStudentListActivity extends BaseActivity {

    private TextView tvInfo;
    private RecyclerView mRecyclerView;

    /**
     * Read from the intent with a default of 0, and sent as table_id with both the list request
     * and the detail request.
     */
    private int tableId;
    /**
     * Passed unchanged to DataHandleUtil.generateStuFillDetailTableData when a student's detail
     * table is built.
     */
    private int belongType;  // 所属类型
    /**
     * Null until the first list response arrives; the item click handler indexes into whichever
     * list was last passed to setNewData.
     */
    private List<FillStatusStu> listStudent;

    private FillStatusStudentListAdapter adapter;

    private TextView tvClassType, tvGrade, tvClass;
    private List<StuFillStatusParam.ClassType> listClassType; // 班级类型
    private List<QualityGradeAndClass> listGrade; // 年级
    private List<QualityGradeAndClass.ClassesBean> listClass4XZB; // 行政班班级
    private List<WalkOrOptionalClassResult.ValuesBean> listClass4NotXZB; // 走班或选修班班级
    /**
     * Set to null when the class request fails or returns no classes, so getClassName then yields
     * an empty string.
     */
    private WalkOrOptionalClassResult.ValuesBean classBean4NotXZB; // 选中的走班或选修班班级
    private QualityGradeAndClass.ClassesBean classBean4XZB; // 选中的行政班班级
    private QualityGradeAndClass gradeBean; // 选中的年级
    private StuFillStatusParam.ClassType classTypeBean; // 选中的班级类型
    private StuFillStatusParam param;

    /**
     * Index into listYear and into the selected year's term list; given to the year/term picker as
     * its default selection.
     */
    int yearPosition1 = 0, yearPosition2 = 0; // 学年、学期选中位置
    /**
     * yearId holds the numeric school year as a string; getYearTermListByGrade overwrites it with
     * the newest year in the list.
     */
    String yearText = "", yearId = "";
    /**
     * termId is "1" for 上学期 and "2" for 下学期; termText is the matching label.
     */
    private String termId, termText;

    /**
     * Server's current school year, kept so a grade change can cap its year list at the same
     * value.
     */
    private int curYear;

    /**
     * Only true between the initial load and the first class response, so later class refreshes
     * from the popup never fetch students automatically.
     */
    private boolean loadStudentsAfterClass; // 初次加载时，走班或选修班班级返回后再加载学生列表

    /**
     * Parallel to listYear: entry i holds the two term labels the picker shows for year i.
     */
    private ArrayList<ArrayList<String>> listTermHandled = new ArrayList<>();  // 每个学年对应的学期列表

    private List<YearBean> listYear = new ArrayList();  // 封装学年列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fill_status_student_list);
        setTitle("学生填写情况");
        // Views, the adapter and the status layout must exist before initData starts a request
        // whose callback uses them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        initRecyclerView();

        initStatusLayout(mRecyclerView);
        // Stays on the loading layout until a student list or an empty result replaces it.
        statusLayoutManager.showLoadingLayout();
    }

    private void initData() {
        tableId = getIntent().getIntExtra("tableId", 0);
        belongType = getIntent().getIntExtra("belongType", 0);
        getParams_2();
    }

    /**
     * Needs classTypeBean, gradeBean and the selected class for the current type, and sends them
     * with year, term and table id.
     */
    private void getStudentList() {
        JSONObject jo = new JSONObject();
        jo.put("class_type", classTypeBean.getValue());
        jo.put("grade_id", gradeBean.getId());
        // The class id comes from the administrative-class selection or from the walk/elective
        // selection, depending on the type text.
        if (classTypeBean.getText().contains("行政班")) {
            jo.put("class_id", classBean4XZB.getId());
        } else {
            jo.put("class_id", classBean4NotXZB.getId());
        }
        jo.put("year", yearId);
        jo.put("term", termId);
        jo.put("table_id", tableId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getStuFillStatusStuList(Req);

        cb = dcRsp -> {
            // The response data is serialized with Gson and then parsed with fastjson into typed
            // FillStatusStu objects.
            String json = new Gson().toJson(dcRsp.getData());
            listStudent = JSON.parseArray(json, FillStatusStu.class);
            // A null or empty list shows the empty layout instead of handing data to the adapter.
            if (ValidateUtil.isListValid(listStudent)) {
                adapter.setNewData(listStudent);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * Fetches one student's answers for the current year, term and table, then opens them as a
     * table.
     */
    private void getStudentFillDetail(FillStatusStu data) {
        JSONObject jo = new JSONObject();
        jo.put("student_id", data.getId());
        // This request names the keys school_year and school_term, while the list requests use
        // year and term.
        jo.put("school_year", yearId);
        jo.put("school_term", termId);
        jo.put("table_id", tableId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getStuFillStatusDetail(Req);

        cb = dcRsp -> {
            String json = new Gson().toJson(dcRsp.getData());
            List<StuFillDetail> listDetail = JSON.parseArray(json, StuFillDetail.class);
            if (ValidateUtil.isListValid(listDetail)) {
                // 跳转到学生填写详情表格界面
                Intent intent = new Intent(context, TableActivity.class);
                // The detail rows are turned into table data and passed as one JSON string extra.
                intent.putExtra("json",
                        JSON.toJSONString(DataHandleUtil.generateStuFillDetailTableData(listDetail, belongType)));
                intent.putExtra("title", (data.getName() + "填写情况"));
                startActivityForResult(intent,0);
            } else {
                // An empty or null detail list only shows a message; no screen is opened.
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * 获取班级类型、年级及当前学年学期，再加载班级和学生列表
     */
    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getStuFillStatusGradeYearTerm(Req);

        cb = dcRsp -> {
            String json = new Gson().toJson(dcRsp.getData());
            // param is kept in a field because getYearTermListByGrade reads the school year from
            // it.
            param = JSON.parseObject(json, StuFillStatusParam.class);
            listClassType = param.getClassTypeList();
            if (ValidateUtil.isListValid(listClassType)) {
                // The first class type becomes the default selection.
                classTypeBean = listClassType.get(0);
            }

            listGrade = param.getGrades();
            // Without grades nothing else can be chosen, so the empty layout is shown and the rest
            // of the setup is skipped.
            if (!ValidateUtil.isListValid(listGrade)) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
            gradeBean = listGrade.get(0);

            // These values are the server's current year and term; the next call replaces yearId
            // with the newest year valid for the grade.
            yearId = param.getSchoolYear() + "";
            termId = param.getSchoolTerm() + "";
            // Term 1 maps to 上学期; any other value maps to 下学期.
            termText = param.getSchoolTerm() == 1 ? "上学期" : "下学期";
            getYearTermListByGrade();

            // Administrative classes are already in the grade object, so the first one is chosen
            // at once; other types need a request.
            if (classTypeBean.getText().contains("行政班")) {
                listClass4XZB = gradeBean.getClasses();
                if (ValidateUtil.isListValid(listClass4XZB)) {
                    classBean4XZB = listClass4XZB.get(0);
                }
            } else {
                // Set before the request so its callback knows to load students once a class is
                // chosen.
                loadStudentsAfterClass = true;
                getClass4NotXZB();
            }

            // Called only here, so the header keeps the initial grade, year and term after the
            // filters change.
            setInfo();
            // Only the administrative path loads students here; the other path loads them in
            // getClass4NotXZB's callback.
            if (classTypeBean.getText().contains("行政班")) {
                getStudentList();
            }
        };

        startRequest(true);
    }

    /**
     * Builds the year list from the grade's start year and duration, capped at the current year,
     * newest first. Example: start_year 2021 and duration 3 give finishedYear 2023. With a current
     * year of 2024 the list is 2023, 2022, 2021. With 2022 it is 2022, 2021.
     */
    private void getYearTermListByGrade() {
        // 根据年级的入学年份和学制生成学年列表
        int duration = gradeBean.getDuration();
        int startYear = gradeBean.getStart_year();

        curYear = param.getSchoolYear();
        int finishedYear = startYear + duration - 1;
        int lastYear;
        if (curYear > finishedYear) {
            lastYear = finishedYear;
        } else {
            lastYear = curYear;
        }

        for (int i = lastYear; i >= startYear; i--) {
            listYear.add(new YearBean(i, i + "-" + (i + 1) + "学年"));
        }

        // The default selection is the newest year at index 0, which matches the initial
        // yearPosition1 of 0.
        yearText = listYear.get(0).getText();
        yearId = listYear.get(0).getId() + "";

        // Every year gets the same two terms, so the picker's second column always shows both.
        for (int i = 0; i < listYear.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            list.add("上学期");
            list.add("下学期");
            listTermHandled.add(list);
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Three students per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // listStudent is still null here; rows are supplied later through setNewData.
        adapter = new FillStatusStudentListAdapter(this, R.layout.item_stu, listStudent);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly(false), items animate every time they scroll into view, not just the
        // first time.
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            getStudentFillDetail(listStudent.get(position));
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            // A new popup is built on each click, so its onCreate reads the current selections
            // again.
            new XPopup.Builder(context)
                    .moveUpToKeyboard(false)
                    .asCustom(new FilterPopup(context))
                    .show();
        }
    }

    /**
     * Walk and elective class lists depend on grade, type, year and term, so this runs again
     * whenever any of them changes.
     */
    private void getClass4NotXZB() {
        JSONObject jo = new JSONObject();
        jo.put("grade_id", gradeBean.getId());
        jo.put("class_type", classTypeBean.getValue());
        jo.put("year", yearId);
        jo.put("term", termId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findWalkClassOrElectiveClass(Req);
        cb = dcRsp -> {
            // Here fastjson serializes the data, whereas the other callbacks use Gson.
            String json = JSON.toJSONString(dcRsp.getData());
            WalkOrOptionalClassResult result = JSON.parseObject(json, WalkOrOptionalClassResult.class);
            // A failed result shows a message and clears the selection, the same as an empty list.
            if (result.isIsOk()){
                listClass4NotXZB = result.getValues();
                if (ValidateUtil.isListValid(listClass4NotXZB)) {
                    classBean4NotXZB = listClass4NotXZB.get(0);
                    // tvClass is null until the popup has been opened once, for example during the
                    // initial load.
                    if (null!=tvClass){
                        tvClass.setText(classBean4NotXZB.getName());
                    }
                }else {
                    classBean4NotXZB=null;
                    if (null!=tvClass){
                        tvClass.setText("");
                    }
                }
            } else {
                UiUtils.showInfo(context, "班级数据获取失败");
                classBean4NotXZB=null;
                if (null!=tvClass){
                    tvClass.setText("");
                }
            }
            // The flag is cleared before branching, so this auto-load happens at most once for
            // each time it is set.
            if (loadStudentsAfterClass) {
                loadStudentsAfterClass = false;
                if (classBean4NotXZB != null) {
                    getStudentList();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }

        };
        startRequest(true);
    }

    /**
     * Returns an empty string when no class of the current type is selected.
     */
    private String getClassName() {
        if (classTypeBean.getText().contains("行政班")) {
            return classBean4XZB == null ? "" : classBean4XZB.getClass_name();
        } else {
            return classBean4NotXZB == null ? "" : classBean4NotXZB.getName();
        }
    }

    private void setInfo() {
        // Grade name, year label and term label are joined with no separator; a null part becomes
        // empty.
        String str = (gradeBean == null ? "" : gradeBean.getGrade_name()) +
                (yearText == null ? "" : yearText) + (termText == null ? "" : termText);
        tvInfo.setText(str);
    }

    /**
     * Writes directly to the activity's selection fields; the popup's text views are stored in
     * activity fields so getClass4NotXZB's callback can update tvClass.
     */
    public class FilterPopup extends BottomPopupView {
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_fill_status_filter;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();

            // 班级类型
            tvClassType = findViewById(R.id.tv_type);
            // classTypeBean and gradeBean are dereferenced here, so the popup relies on the
            // initial parameter load having set them.
            tvClassType.setText(classTypeBean.getText());
            tvClassType.setOnClickListener(v -> selectClassType());

            // 年级
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean.getGrade_name());
            tvGrade.setOnClickListener(v -> selectGrade());

            // 班级
            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(getClassName());
            tvClass.setOnClickListener(v -> selectClass());

            // 学年、学期
            TextView tvYear = findViewById(R.id.tv_year);
            tvYear.setText(yearText + termText);
            tvYear.setOnClickListener(v -> selectYearTerm());

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // The list is reloaded only on query; changing a filter alone does not refresh
            // students.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                dismiss();
                getStudentList();
            });
        }

        /**
         * The current type's text is matched against the option labels to preselect it in the
         * selector.
         */
        private void selectClassType() {
            String[] arr = DataHandleUtil.list2StringArray(listClassType);
            int checkedPosition = SelectorUtil.getCheckedPosition(classTypeBean == null ? "" : classTypeBean.getText(),
                    arr);
            SelectorUtil.showSingleSelector(context, "请选择班级类型", arr, null,
                    checkedPosition, true, (position, text) -> {
                        tvClassType.setText(text);
                        classTypeBean = listClassType.get(position);
                        // Only the exact text 行政班 takes its classes from the current grade; any
                        // other type fetches classes from the server.
                        if (classTypeBean.getText().equals("行政班")) {
                            listClass4XZB = gradeBean.getClasses();
                            if (ValidateUtil.isListValid(listClass4XZB)){
                                classBean4XZB = listClass4XZB.get(0);
                                tvClass.setText(classBean4XZB.getClass_name());
                            }else {
                                classBean4XZB=null;
                                tvClass.setText("");
                            }
                        } else {
                            getClass4NotXZB();
                        }

                    });
        }

        /**
         * Changing the grade rebuilds the year list for that grade and picks a new default class.
         */
        private void selectGrade() {
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" :gradeBean.getGrade_name(),
                    arr);
            SelectorUtil.showSingleSelector(context, "请选择年级", arr, null,
                    checkedPosition, true, (position, text) -> {
                        tvGrade.setText(text);
                        gradeBean = listGrade.get(position);
                        int duration = gradeBean.getDuration();
                        int startYear = gradeBean.getStart_year();

                        // Same capping as getYearTermListByGrade, using the curYear saved there.
                        int finishedYear = startYear + duration - 1;
                        int lastYear;
                        if (curYear > finishedYear) {
                            lastYear = finishedYear;
                        } else {
                            lastYear = curYear;
                        }

                        if (null != listYear) {
                            listYear.clear();
                            for (int i = lastYear; i >= startYear; i--) {
                                listYear.add(new YearBean(i, i + "-" + (i + 1) + "学年"));
                            }
                            listTermHandled.clear();
                            // yearPosition1 becomes the index of the still-selected yearId in the
                            // new list, or 0 if the list lacks it; yearId and yearText are left
                            // unchanged. Example: yearId "2022" with a list of 2023, 2022, 2021
                            // gives 1.
                            yearPosition1 = 0;
                            for (int i = 0; i < listYear.size(); i++) {
                                if ((listYear.get(i).getId() + "").equals(yearId)) {
                                    yearPosition1 = i;
                                }
                                ArrayList<String> list = new ArrayList<>();
                                list.add("上学期");
                                list.add("下学期");
                                listTermHandled.add(list);
                            }
                        }

                        // The class selection is reset because classes belong to a grade.
                        if (classTypeBean.getText().equals("行政班")) {
                            listClass4XZB = gradeBean.getClasses();
                            if (ValidateUtil.isListValid(listClass4XZB)){
                                classBean4XZB = listClass4XZB.get(0);
                                tvClass.setText(classBean4XZB.getClass_name());
                            }else {
                                classBean4XZB=null;
                                tvClass.setText("");
                            }
                        }else {
                            getClass4NotXZB();
                        }
                    });
        }

        private void selectClass() {
            String[] arr;
            // The options come from whichever class list matches the current type.
            if (classTypeBean.getText().contains("行政班")) {
                arr = DataHandleUtil.list2StringArray(listClass4XZB);
            } else {
                arr = DataHandleUtil.list2StringArray(listClass4NotXZB);
            }
            // An empty option array shows a message and opens no selector.
            if (arr.length == 0) {
                UiUtils.showInfo(context, "查无班级");
                return;
            }
            int checkedPosition = SelectorUtil.getCheckedPosition(getClassName(), arr);
            SelectorUtil.showSingleSelector(context, "请选择" + classTypeBean.getText() + "班级", arr, null,
                    checkedPosition, true, (position, text) -> {
                        tvClass.setText(text);
                        if (classTypeBean.getText().contains("行政班")) {
                            // position indexes the same list the option array was built from.
                            classBean4XZB = listClass4XZB.get(position);
                        } else {
                            classBean4NotXZB = listClass4NotXZB.get(position);
                        }
                    });
        }

        private void selectYearTerm() {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(
                    context, (options1, options2, options3, v) -> {
                // The chosen indexes are saved so the picker opens on them next time.
                yearPosition1 = options1;
                yearPosition2 = options2;
                YearBean yearBean = listYear.get(options1);
                yearText = yearBean.getText();
                yearId = yearBean.getId() + "";

                // Option index 0 is 上学期 with term "1"; index 1 is 下学期 with term "2".
                termText = options2 == 0 ? "上学期" : "下学期";
                termId = options2 == 0 ? "1" : "2";

                // Only non-administrative classes depend on year and term, so only they are
                // fetched again.
                if (classTypeBean!=null&&!classTypeBean.getText().equals("行政班")){
                    getClass4NotXZB();
                }
            })
                    .setTitleText("请选择学年学期")
                    .setContentTextSize(16)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(yearPosition1, yearPosition2)  // 设置默认选中项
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
            // 学年-学期二级联动
            pvOptions.setPicker(listYear, listTermHandled);
            pvOptions.show();
        }
    }

}
