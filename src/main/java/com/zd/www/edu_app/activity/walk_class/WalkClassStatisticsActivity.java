/*
 * Shows, for one grade, term and walk-class project, how many students in each class have or have
 * not made their course selection, and lets the user open student lists and charts. Loading runs
 * as a chain: getGradeTermData picks the first grade and its selected term, getProjectData picks
 * the first project, and getStatistics fills the list. The grade, term and project selectors
 * re-enter that chain at the matching step. Each request method overwrites the inherited Req data,
 * observable and callback fields and then calls startRequest. A separate request sets manageAuth,
 * which decides whether the top-right menu offers the yearly trend chart.
 */
package com.zd.www.edu_app.activity.walk_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.adapter.WalkClassStatisticsAdapter;
import com.zd.www.edu_app.bean.ArrangeReport;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.GradeTermInfoNew;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StudentReport;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生走班人数统计
 */

public class WalkClassStatisticsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private WalkClassStatisticsAdapter adapter;
    /**
     * Each grade carries its own term list, so listTerm and termBean are always re-derived from
     * gradeBean after a grade change.
     */
    private List<GradeTermInfoNew> listGrade = new ArrayList<>();
    private GradeTermInfoNew gradeBean;
    private List<GradeTermInfoNew.GradeTermInfoListBean> listTerm;
    private GradeTermInfoNew.GradeTermInfoListBean termBean;
    private List<BaseStruct> listProject = new ArrayList<>();
    private BaseStruct projectBean;
    /**
     * Holds the rows of the latest statistics response. Row clicks index into it by position, and
     * showMore passes it to the chart screen. It is still unassigned when the adapter is created,
     * so the rows only arrive through setNewData.
     */
    private ArrayList<ArrangeReport> listStatistics;
    /**
     * Shown as the adapter's empty view when the statistics request returns an error or fails.
     */
    private String errorText = "抱歉，您不是管理人员或年级负责人或班级负责人，没有相应的年级班级的学生走班选课统计查询的权限！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_walk_class_statictics);
        setTitle("学生走班选课统计");
        setRightIcon(R.mipmap.ic_more);

        initView();
        initData();
    }

    /**
     * Stays false until the isHasAuth response sets it, which hides the trend option in showMore.
     */
    private boolean manageAuth;
    private void initView() {

        initButton();
        initRecyclerView();

        // Must run after initRecyclerView, because that call assigns mRecyclerView, the view the
        // status layout wraps.
        initStatusLayout(mRecyclerView);
    }

    private void initButton() {
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_term).setOnClickListener(this);
        findViewById(R.id.btn_project).setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new WalkClassStatisticsAdapter(this, R.layout.item_walk_class, listStatistics);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The position is looked up in listStatistics, the same list handed to setNewData, so a
        // row and its bean match. A zero count shows a notice instead of sending a request that
        // would return nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ArrangeReport bean = listStatistics.get(position);

            String className = bean.getClassName();
            int classId = bean.getClassId();
            int projectId = bean.getProjectId();
            switch (view.getId()) {
                case R.id.btn_selected: //已选
                    if (bean.getSelectCount() == 0) {
                        UiUtils.showInfo(context, "暂无数据");
                    } else {
                        // The true/false flag becomes the request's "select" field and chooses
                        // between selected and unselected students.
                        getStudentInfo(classId, projectId, true, className);
                    }
                    break;
                case R.id.btn_unselected://未选
                    if (bean.getUnSelectCount() == 0) {
                        UiUtils.showInfo(context, "暂无数据");
                    } else {
                        getStudentInfo(classId, projectId, false, className);
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The two requests are independent; the permission result only affects the menu, not the
        // loading chain.
        getGradeTermData();
        isHasAuth();
    }

    //判断是否有权限显示“历年选课组合变动趋势”
    private void isHasAuth() {
        NetUtils.request(context, "/lessons/arrangeNew/report", null,
                map -> manageAuth = (Boolean) map.get("manageAuth"));
    }

    /**
     * 获取学年学期
     */
    private void getGradeTermData() {
        JSONObject data = new JSONObject();
        Req.setData(data);
        DcReq dcReq = DcJsonHelper.getBestDcReq();
        observable = RetrofitManager.builder().getService().getGradeTerm(dcReq);
        // On success the first grade and its selected term become current and the chain continues
        // to the projects. An empty grade or term list stops the chain and shows the empty layout.
        cb = rsp -> {

            listGrade = JSON.parseArray(JSON.toJSONString(rsp.getData()), GradeTermInfoNew.class);
            if (ValidateUtil.isListValid(listGrade)) {

                gradeBean = listGrade.get(0);
                listTerm = gradeBean.getGradeTermInfoList();

                if (ValidateUtil.isListValid(listTerm)) {
                    termBean = getSelectedTerm();
                    getProjectData();
                } else {
                    UiUtils.showInfo(context, "查无学期数据");
                    statusLayoutManager.showEmptyLayout();
                }

            } else {
                UiUtils.showInfo(context, "查无年级数据");
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
        };
        startRequest(true);
    }

    //从 listTerm 中获取选中的学期 用于首次进入
    private GradeTermInfoNew.GradeTermInfoListBean getSelectedTerm() {
        // Returns the first term flagged as selected. For example, with terms A (not selected), B
        // (selected), C (selected) the result is B. With no flag it falls back to index 0, which
        // is safe because both callers check first that listTerm is not empty.
        for (int i = 0; i < listTerm.size(); i++) {
            GradeTermInfoNew.GradeTermInfoListBean bean = listTerm.get(i);
            if (bean.isSelected()) return bean;
        }

        return listTerm.get(0);
    }

    //获取走班排课项目
    private void getProjectData() {

        // Projects are looked up by grade id plus the term's school year and term, so gradeBean
        // and termBean must both be set before this is called.
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeBean.getGradeId());
        data.put("schoolTerm", termBean.getSchoolTerm());
        data.put("schoolYear", termBean.getSchoolYear());

        Req.setData(data);
        observable = RetrofitManager.builder().getService().findWalkProject(Req);
        cb = rsp -> {
            listProject = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(listProject)) {
                // Defaulting to the first project lets statistics load without user input.
                projectBean = listProject.get(0);
                getStatistics();  //默认获取第一个项目的数据
            } else {
                // Clearing projectBean makes showMore report no data instead of offering charts
                // for the previous project.
                projectBean = null;
                statusLayoutManager.showEmptyLayout();
                UiUtils.showInfo(context, "查无走班项目数据");
            }
        };
        startRequest(true);
    }

    //返回统计信息
    private void getStatistics() {
        // The statistics request uses only grade and project ids; the term acts only through which
        // projects were listed.
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeBean.getGradeId());
        data.put("projectId", projectBean.getId());

        Req.setData(data);
        observable = RetrofitManager.builder().getService().findArrangeReport(Req);
        cb = rsp -> {
            // The cast is needed because the field is an ArrayList, as putParcelableArrayListExtra
            // in showMore requires.
            listStatistics = (ArrayList<ArrangeReport>) JSON.parseArray(JSON.toJSONString(rsp.getData()), ArrangeReport.class);
            if (ValidateUtil.isListValid(listStatistics)) {
                adapter.setNewData(listStatistics);
            } else {
                // Replacing the data with an empty list removes rows left over from the previous
                // project.
                adapter.setNewData(new ArrayList<>());
                UiUtils.showInfo(context, "查无相关信息");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // An error response and a request failure both show errorText inside the adapter's empty
        // view rather than in the status layout.
        cbError = rsp -> {
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, errorText));
        };
        cbRequestFail = rsp -> {
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, errorText));
        };
        startRequest(false);
    }

    //返回学生信息
    private void getStudentInfo(int classId, int projectId, boolean select, String className) {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        data.put("projectId", projectId);
        data.put("select", select);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().findStuForReport(Req);
        cb = rsp -> {
            List<StudentReport> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudentReport.class);

            Intent intent = new Intent(context, TableActivity.class);
            // The student list is turned into a table by getTableData and passed as a JSON string.
            // The title reads, for example, "<class name>已选学生信息" when select is true.
            intent.putExtra("json", JSON.toJSONString(getTableData(list)));
            intent.putExtra("title", className + (select ? "已选" : "未选") + "学生信息");
            startActivityForResult(intent, 0);
        };
        startRequest(true);
    }

    private void viewChart() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; iv_right is the top-right icon set in
        // onCreate.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_grade:
                selectGrade();
                break;
            case R.id.btn_term:
                selectTerm();
                break;
            case R.id.btn_project:
                selectProject();
                break;
            case R.id.iv_right:
                showMore();
                break;
        }
    }

    private void showMore() {
        // The first two entries are always offered; the third depends on manageAuth.
        List<String> listText = new ArrayList<>();
        listText.add("查看人数统计");
        listText.add("选课完成度");
       if(manageAuth){
           listText.add("历年选课组合变动趋势");
       }

        XPopupUtils.showTopRightMenu(
                context,
                ivRight,
                listText,
                item -> {

                    Intent intent = new Intent();
                    switch (item) {
                        case "查看人数统计" :
                            // The count chart needs statistics rows plus the current grade and
                            // project. The grade and project ids are passed so the chart screen
                            // can request its further charts.
                            if (ValidateUtil.isListValid(listStatistics)) {
                                if (gradeBean != null && projectBean != null) {
                                    intent.setClass(context, WalkStatisticsChartActivity.class);
                                    intent.putParcelableArrayListExtra("data", listStatistics);
                                    intent.putExtra("title", gradeBean.getGradeName() + projectBean.getName());
                                    intent.putExtra("gradeId", gradeBean.getGradeId());
                                    intent.putExtra("projectId", projectBean.getId());
                                    startActivity(intent);
                                } else{
                                    UiUtils.showInfo(context, "暂无统计数据");
                                }
                            } else{
                                UiUtils.showInfo(context, "暂无统计数据");
                            }

                            break;
                        case "选课完成度" :
                            if (gradeBean != null && projectBean != null) {
                                // The info text joins the term text, the project name and the
                                // definition of completion, one per line.
                                String termText = termBean.getYearTermText();
                                String projectName = projectBean.getName();

                                intent.setClass(context, ChartViewActivity.class);
                                intent.putExtra("gradeId", gradeBean.getGradeId());
                                intent.putExtra("projectId", projectBean.getId());
                                intent.putExtra("title", "完成进度");
                                intent.putExtra("info", termText + "\n走班排课项：" + projectName + "\n完成度说明：'已选走班课程人数'除以'班级总人数'");
                                intent.putExtra("business", "walk_class_completion");
                                startActivity(intent);
                            } else{
                                UiUtils.showInfo(context, "暂无统计数据");
                            }

                            break;
                        case "历年选课组合变动趋势" :

                            // The trend screen is started without any extras.
                            intent.setClass(context, WalkClassPlanHistoryChartActivity.class);
                            startActivity(intent);
                            break;
                    }

                });
    }

    //选择走班项目
    private void selectProject() {
        if (!ValidateUtil.isListValid(listProject)) {
            UiUtils.showInfo(context, "查无走班排课项数据");
            return;
        }
        String[] array = DataHandleUtil.list2StringArray(listProject);
        // The current choice is found by matching its name against the displayed array; an empty
        // string is used when no project is set.
        int checkedPosition = SelectorUtil.getCheckedPosition(projectBean == null ? "" : projectBean.getName(), array);
        SelectorUtil.showSingleSelector(context, "请选择走班排课项", array, null, checkedPosition, true, (position, date) -> {

            // Only the project changes, so grade and term stay as they were and just the
            // statistics are reloaded.
            projectBean = listProject.get(position);
            getStatistics();  //返回统计信息
        });
    }

    //选择年级
    private void selectGrade() {
        if (!ValidateUtil.isListValid(listGrade)) {
            UiUtils.showInfo(context, "查无年级数据");
            return;
        }
        String[] arrayGrade = DataHandleUtil.list2StringArray(listGrade);
        int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGradeName(), arrayGrade);
        SelectorUtil.showSingleSelector(context, "请选择年级", arrayGrade, null, checkedPosition, true, (position, date) -> {

            // Changing grade resets the term to that grade's selected term, then reloads projects
            // and, through them, statistics.
            gradeBean = listGrade.get(position);
            listTerm = gradeBean.getGradeTermInfoList();

            if (ValidateUtil.isListValid(listTerm)) {

                termBean = getSelectedTerm();
                getProjectData();
            } else {
                UiUtils.showInfo(context, "该年级暂无学期");
                statusLayoutManager.showEmptyLayout();

                // Clearing the term and project data makes the term and project selectors report
                // no data and the menu charts report no statistics until another grade is chosen.
                if (listTerm != null) {
                    listTerm.clear();
                }
                termBean = null;
                if (listProject != null) {
                    listProject.clear();
                }
                projectBean = null;
            }
        });
    }

    //选择学期
    private void selectTerm() {
        if (!ValidateUtil.isListValid(listTerm)) {
            UiUtils.showInfo(context, "查无学期数据");
            return;
        }

        String[] array = DataHandleUtil.list2StringArray(listTerm);
        int checkedPosition = SelectorUtil.getCheckedPosition(termBean == null ? "" : termBean.getYearTermText(), array);
        SelectorUtil.showSingleSelector(context, "请选择学期", array, null, checkedPosition, true, (position, date) -> {

            // A new term reloads projects, and the first project's statistics follow.
            termBean = listTerm.get(position);
            getProjectData();
        });
    }

    //<editor-fold desc="表 固定表头和首列">
    /**
     * 初始化表格数据
     */
    public static LockTableData getTableData(List<StudentReport> list) {

        // Builds a fixed-header table: row 0 holds six column titles, and each student adds one
        // row with the values in the same column order. The method is static and reads no instance
        // state.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> data = lockTableData.getList();

        // 表头
        ArrayList<String> rowTitle = new ArrayList<>();
        data.add(rowTitle);
        rowTitle.add("学生姓名");
        rowTitle.add("座号");
        rowTitle.add("性别");
        rowTitle.add("学号");
        rowTitle.add("选考课程");
        rowTitle.add("学考课程");

        for (StudentReport bean : list) {
            ArrayList<String> rowData = new ArrayList<>();
            rowData.add(bean.getStuName());
            // A missing seat number shows "-". For sex, a missing value shows empty, "1" shows 男
            // and any other value shows 女, so "2" gives 女.
            rowData.add(bean.getSeatNo() == null ? "-" : bean.getSeatNo() + "");
            rowData.add(bean.getSex() == null ? "" : bean.getSex().equals("1") ? "男" : "女");
            rowData.add(bean.getNo() + "");
            rowData.add(bean.getSelCourseName());
            rowData.add(bean.getOtherCourseName());

            data.add(rowData);
        }

        return lockTableData;
    }
    //</editor-fold>
}
