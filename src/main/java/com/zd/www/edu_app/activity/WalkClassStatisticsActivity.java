/*
 * Shows, for each class, how many students have or have not chosen a walk-class project, filtered
 * by three cascading spinners: grade, term, then project. Loading runs as a chain of requests. The
 * grade-term list fills the grade and term spinners and uses the first grade and its first term to
 * request projects. The project list then requests class statistics for the first project, and
 * these fill the RecyclerView. Each spinner change re-enters the chain at its own level, and the
 * stored lists are read back by spinner index, so the lists and the spinner items must stay in
 * step.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.WalkClassStatisticsAdapter;
import com.zd.www.edu_app.bean.ArrangeReport;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GradeTermInfoNew;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StudentReport;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on the inherited fields Req, observable, cb, cbError and cbRequestFail and on
 * startRequest. Each loading method stores its request and callbacks in these shared fields and
 * then calls startRequest, so every assignment replaces the one made by an earlier request.
 */
public class WalkClassStatisticsActivity extends BaseActivity {

    private LinearLayout layoutFilter;
    private MaterialSpinner spGrade;
    private MaterialSpinner spTerm;
    private MaterialSpinner spProject;
    private RecyclerView mRecyclerView;
    /**
     * Replaced wholesale by each grade-term response. spGrade's selected index indexes into it, so
     * it has to match the grade spinner's items.
     */
    private List<GradeTermInfoNew> listGradeTerm = new ArrayList<>();
    /**
     * Replaced by each project response. Both the project spinner listener and the chart icon
     * index into it by spinner position.
     */
    private List<BaseStruct> listProject = new ArrayList<>();
    private WalkClassStatisticsAdapter adapter;
    /**
     * Holds the rows of the current statistics. Row button clicks read it by position, and the
     * chart screen receives it as a Parcelable list. It stays null until the first statistics
     * response arrives.
     */
    private ArrayList<ArrangeReport> listClass;
    /**
     * Shown inside the list's empty view when the statistics request returns an error or fails.
     */
    private String errorText = "抱歉，您不是管理人员或年级负责人或班级负责人，没有相应的年级班级的学生走班选课统计查询的权限！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_walk_class_statictics);
        setTitle("学生走班选课班级统计");
        setRightIcon(R.mipmap.ic_chart);
        // initView must run before initData, because the response callbacks fill the spinners and
        // the adapter created there.
        initView();
        initData();
    }

    private void initView() {
        layoutFilter = findViewById(R.id.layout_filter);
        initRecyclerView();
        initSpinner();
        // The status layout wraps the RecyclerView. Any step of the chain uses it to show the
        // empty layout when that step yields no data.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WalkClassStatisticsAdapter(this, R.layout.item_walk_class, listClass);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listClass, which is the same list last handed to the adapter
                // through setNewData.
                ArrangeReport classBean = listClass.get(position);
                String className = classBean.getClassName();
                int classId = classBean.getClassId();
                int projectId = classBean.getProjectId();
                switch (view.getId()) {
                    case R.id.btn_selected:
                        // A zero count skips the request and only shows a notice. Otherwise the
                        // flag true asks for selected students and false for unselected ones.
                        if (classBean.getSelectCount() == 0)
                            UiUtils.showInfo(context, "暂无数据");
                        else
                            getStudentInfo(classId, projectId, true, className);
                        break;
                    case R.id.btn_unselected:
                        if (classBean.getUnSelectCount() == 0)
                            UiUtils.showInfo(context, "暂无数据");
                        else
                            getStudentInfo(classId, projectId, false, className);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initSpinner() {
        spGrade = findViewById(R.id.spinner_grade);
        spGrade.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<GradeTermInfoNew>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, GradeTermInfoNew item) {
                // Picking a grade replaces the term items and reloads projects using that grade's
                // first term, because the term spinner starts again at index 0.
                int gradeId = listGradeTerm.get(position).getGradeId();
                spTerm.setItems(listGradeTerm.get(position).getGradeTermInfoList());
                GradeTermInfoNew.GradeTermInfoListBean term = listGradeTerm.get(position).getGradeTermInfoList().get(0);
                getProjectData(gradeId, term.getSchoolTerm(), term.getSchoolYear());
            }
        });
        spTerm = findViewById(R.id.spinner_term);
        spTerm.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<GradeTermInfoNew.GradeTermInfoListBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, GradeTermInfoNew.GradeTermInfoListBean item) {
                // This listener only receives the term, so the grade is taken from the grade
                // spinner's current index.
                GradeTermInfoNew grade = listGradeTerm.get(spGrade.getSelectedIndex());
                GradeTermInfoNew.GradeTermInfoListBean term = grade.getGradeTermInfoList().get(position);
                getProjectData(grade.getGradeId(), term.getSchoolTerm(), term.getSchoolYear());
            }
        });
        spProject = findViewById(R.id.spinner_project);
        spProject.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<BaseStruct>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, BaseStruct item) {
                // Ignores a position outside the current project list, since that list is replaced
                // after each project response.
                if (listProject == null || position >= listProject.size()) return;
                GradeTermInfoNew grade = listGradeTerm.get(spGrade.getSelectedIndex());
                BaseStruct project = listProject.get(position);
                getClassStatistics(grade.getGradeId(), project.getId());
            }
        });
    }

    private void initData() {
        getGradeTermData();
    }

    private void getGradeTermData() {
        JSONObject jo = new JSONObject();
        Req.setData(jo);
        // The service call receives this dcReq from DcJsonHelper, not the shared Req.
        DcReq dcReq = DcJsonHelper.getBestDcReq();
        observable = RetrofitManager.builder().getService().getGradeTerm(dcReq);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to JSON and parsed into typed beans. An
                // invalid grade list or term list ends the chain with a notice and the empty
                // layout.
                String json = JSON.toJSONString(dcRsp.getData());
                listGradeTerm = JSON.parseArray(json, GradeTermInfoNew.class);
                if (ValidateUtil.isListValid(listGradeTerm)) {
                    spGrade.setItems(listGradeTerm);
                    GradeTermInfoNew gradeInfo = listGradeTerm.get(0);
                    List<GradeTermInfoNew.GradeTermInfoListBean> listTerm = gradeInfo.getGradeTermInfoList();
                    if (ValidateUtil.isListValid(listTerm)) {
                        spTerm.setItems(listTerm);
                        GradeTermInfoNew.GradeTermInfoListBean term = listTerm.get(0);
                        // Both spinners begin at index 0, so the first grade and its first term
                        // drive the first project request.
                        getProjectData(gradeInfo.getGradeId(), term.getSchoolTerm(), term.getSchoolYear());
                    } else {
                        UiUtils.showInfo(context, "查无学期数据");
                        statusLayoutManager.showEmptyLayout();
                    }
                } else {
                    UiUtils.showInfo(context, "查无年级数据");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                statusLayoutManager.showEmptyLayout();
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            }
        };
        startRequest(true);
    }

    /**
     * Loads walk projects for a grade, term and year, then continues the chain with statistics for
     * the first project. It is called from the initial load and from both the grade and term
     * listeners.
     */
    private void getProjectData(Integer gradeId, Integer schoolTerm, Integer schoolYear) {
        JSONObject jo = new JSONObject();
        jo.put("gradeId", gradeId);
        jo.put("schoolTerm", schoolTerm);
        jo.put("schoolYear", schoolYear);
        Req.setData(jo);
        // This call sends the shared Req, which now carries the three filter values.
        observable = RetrofitManager.builder().getService().findWalkProject(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listProject = JSON.parseArray(json, BaseStruct.class);
                if (ValidateUtil.isListValid(listProject)) {
                    spProject.setItems(listProject);
                    // The grade is read again from the grade spinner's selection. After setItems
                    // the project spinner shows index 0, so the first project's statistics are
                    // loaded.
                    Integer gradeId = listGradeTerm.get(spGrade.getSelectedIndex()).getGradeId();
                    Integer projectId = listProject.get(0).getId();
                    getClassStatistics(gradeId, projectId);
                } else {
                    UiUtils.showInfo(context, "查无走班项目数据");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    /**
     * Requests per-class reports for a grade and project and shows them in the list. Empty data
     * shows the empty layout. A returned error or a failed request instead puts errorText into the
     * adapter's empty view.
     */
    private void getClassStatistics(Integer gradeId, Integer projectId) {
        JSONObject jo = new JSONObject();
        jo.put("gradeId", gradeId);
        jo.put("projectId", projectId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findArrangeReport(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                // The cast depends on fastjson's parseArray returning an ArrayList. listClass must
                // be an ArrayList because it is passed to the chart as a Parcelable ArrayList
                // extra.
                listClass = (ArrayList<ArrangeReport>) JSON.parseArray(json, ArrangeReport.class);
                if (ValidateUtil.isListValid(listClass))
                    adapter.setNewData(listClass);
                else {
                    statusLayoutManager.showEmptyLayout();
                    UiUtils.showInfo(context, "查无相关信息");
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, errorText));
            }
        };
        cbRequestFail = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, errorText));
            }
        };
        startRequest(false);
    }

    /**
     * Does not touch the shared request fields. It builds a local request from the login data and
     * subscribes by itself, fetching on a new thread and handling results on the main thread. A
     * loading dialog opens in onStart and is dismissed on completion, on error, or in onNext
     * before a notice or navigation.
     */
    private void getStudentInfo(int classId, int projectId, boolean selected, String className) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("classId", classId);
        jo.put("projectId", projectId);
        jo.put("select", selected);
        Req.setData(jo);
        RetrofitManager.builder().getService().findStuForReport(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在获取学生信息");
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "学生数据获取失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // A code of 0 is handled as success. The students become a table through
                        // getTableData and are passed as JSON to TableActivity. The title joins
                        // the class name with 已选 or 未选, so class "1班" with selected true gives
                        // "1班已选学生信息".
                        if (dcRsp.getRsphead().getCode() == 0) {
                            String json = new Gson().toJson(dcRsp.getData());
                            List<StudentReport> listStudent = JSON.parseArray(json, StudentReport.class);
                            Intent intent = new Intent(context, TableActivity.class);
                            intent.putExtra("json", JSON.toJSONString(WalkClassStatisticsActivity.getTableData(listStudent)));
                            intent.putExtra("title", className + (selected ? "已选" : "未选") + "学生信息");
                            loadingDialog.dismiss();
                            startActivityForResult(intent, 0);
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right icon opens the chart. Without at least one grade and one project it only shows
        // a notice.
        if (v.getId() == R.id.iv_right) {
            if (listGradeTerm.size() == 0 || listProject.size() == 0) {
                UiUtils.showInfo(context, "暂无数据");
                return;
            }
            Intent intent = new Intent(context, WalkStatisticsChartActivity.class);
            // Sends the current statistics rows together with the selected grade and project ids.
            // The title joins the grade name and the project name.
            intent.putParcelableArrayListExtra("data", listClass);
            int gradeId = listGradeTerm.get(spGrade.getSelectedIndex()).getGradeId();
            int projectId = listProject.get(spProject.getSelectedIndex()).getId();
            String gradeName = listGradeTerm.get(spGrade.getSelectedIndex()).getGradeName();
            String projectName = listProject.get(spProject.getSelectedIndex()).getName();
            intent.putExtra("title", gradeName + projectName);
            intent.putExtra("gradeId", gradeId);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        }
    }

    /**
     * Builds a table whose first row holds six column headings, followed by one row per student
     * with values in the same order. Two students therefore give three rows, and an empty input
     * gives only the heading row.
     */
    public static LockTableData getTableData(List<StudentReport> dataArray) {
        LockTableData ret = new LockTableData();
        ret.setList(new ArrayList<ArrayList<String>>());
        ArrayList<ArrayList<String>> list = ret.getList();
        ArrayList<String> title = new ArrayList<>();
        list.add(title);
        title.add("学生姓名");
        title.add("座号");
        title.add("性别");
        title.add("学号");
        title.add("选考课程");
        title.add("学考课程");

        for (StudentReport student : dataArray) {
            ArrayList<String> item = new ArrayList<>();
            item.add(student.getStuName());
            // The seat number and the student number become strings by concatenation with an empty
            // string.
            item.add(student.getSeatNo() + "");
            // A sex value of "1" maps to 男, and any other value maps to 女.
            item.add(student.getSex().equals("1") ? "男" : "女");
            item.add(student.getNo() + "");
            item.add(student.getSelCourseName());
            item.add(student.getOtherCourseName());
            list.add(item);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the superclass, so the request code 0 used to open TableActivity gets
        // no handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //先隐藏再显示筛选栏，使其重新布局
        layoutFilter.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.VISIBLE);
    }
}
