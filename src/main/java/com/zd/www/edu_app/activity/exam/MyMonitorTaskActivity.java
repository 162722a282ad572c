/*
 * Shows the user's examination plans as a list and sends each row's three buttons to separate
 * detail screens. onCreate sets up the refresh layout, then the RecyclerView with its adapter,
 * then the status layout, and finally makes one request for the plans. The response callback
 * either shows an empty view or hands a freshly parsed list to the adapter. The field
 * listMonitorTask is shared: the callback assigns it and the child-click listener reads rows from
 * it by position, so a click resolves against the list from the latest successful response.
 */
package com.zd.www.edu_app.activity.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyMonitorTaskAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExaminationPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;

/**
 * 我的监考任务
 */
public class MyMonitorTaskActivity extends BaseActivity {

  private MyMonitorTaskAdapter myMonitorTaskAdapter;
  private ArrayList<ExaminationPlan> listMonitorTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_my_monitor_task);
    setTitle("我的监考任务");
    initView();
    initData();
  }

  private void initView() {
    initRefreshLayout();
    initRecyclerView();
    // refreshLayout is only assigned inside initRefreshLayout, so that call has to run before this
    // one.
    initStatusLayout(refreshLayout.getLayout());
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refreshLayout);
    // Load-more and pull-to-refresh are both turned off, so the list is fetched only once, from
    // onCreate.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableRefresh(false);
  }

  private void initRecyclerView() {
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // listMonitorTask is still null at this point; the real rows reach the adapter later through
    // setNewData.
    myMonitorTaskAdapter = new MyMonitorTaskAdapter(this, R.layout.item_my_monitor_task, listMonitorTask);
    myMonitorTaskAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    myMonitorTaskAdapter.isFirstOnly(false);
    myMonitorTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // The position matches listMonitorTask because this same list object is the one given to
      // setNewData.
      ExaminationPlan mt=listMonitorTask.get(position);
      switch (view.getId()){
        case R.id.btn_monitor_task:
          go2MyMonitorList(mt);
          break;
        case R.id.btn_exam_arrange:
          go2ExamPlaceList(mt);
          break;
        case R.id.btn_exam_material:
          go2ExamMaterialList(mt);
          break;
      }
    });
    recyclerView.setAdapter(myMonitorTaskAdapter);
  }

  //跳转到我的监考详情
  private void go2MyMonitorList(ExaminationPlan mt){
    Intent intent=new Intent(context,MyMonitorActivity.class);
    intent.putExtra("planId",mt.getId());
    intent.putExtra("title",mt.getPlan_name());
    intent.putExtra("viewAll",mt.isViewAll());
    startActivity(intent);
  }

  //跳转到考试安排查询
  private void go2ExamPlaceList(ExaminationPlan mt){
    Intent intent=new Intent(context,ExamPlaceListActivity.class);
    intent.putExtra("planId",mt.getId());
    intent.putExtra("planName",mt.getPlan_name());
    startActivity(intent);
  }

  //跳转到试卷浏览
  private void go2ExamMaterialList(ExaminationPlan mt){
    Intent intent=new Intent(context,ExamMaterialListActivity.class);
    intent.putExtra("planId",mt.getId());
    intent.putExtra("planName",mt.getPlan_name());
    // Login type 3 adds "teacher" and type 4 adds "student"; for any other type the "type" extra
    // is left out.
    if (ConstantsData.loginData.getType()==3){//老师
      intent.putExtra("type","teacher");
    } else if (ConstantsData.loginData.getType()==4){//学生
      intent.putExtra("type","student");
    }
    startActivity(intent);
  }


  private void initData() {
    getMyMonitorTask();
  }

  private void getMyMonitorTask() {
    JSONObject jsonObject = new JSONObject();
    Req.setData(jsonObject);
    // Only the first page of at most 100 plans is requested, and no later page is ever fetched.
    jsonObject.put("pageSize", 100);
    jsonObject.put("pageNumber", 1);
    observable = RetrofitManager.builder().getService().findExaminationPlanList(Req);
    cb = rsp -> {
      // The response data is parsed here only to count it, then parsed again on the else branch to
      // keep it. On an empty result listMonitorTask keeps its previous value.
      if (DcJsonHelper.getDataArray(rsp.getData(), ExaminationPlan.class).size() == 0) {
        myMonitorTaskAdapter.setEmptyView(UiUtils.getEmptyView(context, "您暂无监考任务..."));
      } else {
        listMonitorTask = (ArrayList<ExaminationPlan>) JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ExaminationPlan.class);
        myMonitorTaskAdapter.setNewData(listMonitorTask);
      }
    };
    startRequest(false);
  }
}
