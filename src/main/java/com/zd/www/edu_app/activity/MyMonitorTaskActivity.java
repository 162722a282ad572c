/*
 * Lists the exam plans that have invigilation work for the user and routes each row to one of
 * three screens. The plans are loaded once in onCreate through a single findExaminationPlanList
 * request for the first page of up to 100 plans. Row buttons pass the plan's id and name to the
 * invigilation, exam-place or exam-material screen. The refresh layout only hosts the status
 * layout; pull-to-refresh and load-more are both turned off.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MyMonitorTaskAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExaminationPlan;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMonitorTaskActivity extends BaseActivity {
    private MyMonitorTaskAdapter myMonitorTaskAdapter;
    /**
     * Holds no list until the request succeeds; the callback then assigns the list given to the
     * adapter, and row clicks index into it.
     */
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
        // Depends on initRefreshLayout having run first, because it wraps refreshLayout's layout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // With both gestures disabled, the data is loaded only once, by initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myMonitorTaskAdapter = new MyMonitorTaskAdapter(this, R.layout.item_my_monitor_task, listMonitorTask);
        myMonitorTaskAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myMonitorTaskAdapter.isFirstOnly(false);
        myMonitorTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are read from listMonitorTask, which matches the adapter's data because
                // the callback assigns and passes the same list.
                ExaminationPlan item = listMonitorTask.get(position);
                switch (view.getId()) {
                    case R.id.btn_monitor_task:
                        go2MyMonitorList(item);
                        break;
                    case R.id.btn_exam_arrange:
                        go2ExamPlaceList(item);
                        break;
                    case R.id.btn_exam_material:
                        go2ExamMaterialList(item);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(myMonitorTaskAdapter);
    }

    private void go2MyMonitorList(ExaminationPlan item) {
        Intent intent = new Intent(context, MyMonitorActivity.class);
        intent.putExtra("planId", item.getId());
        intent.putExtra("title", item.getPlan_name());
        // The plan's viewAll flag is forwarded; MyMonitorActivity falls back to true when the
        // extra is absent.
        intent.putExtra("viewAll", item.isViewAll());

        startActivity(intent);
    }

    private void go2ExamPlaceList(ExaminationPlan item) {
        Intent intent = new Intent(context, ExamPlaceListActivity.class);
        intent.putExtra("planId", item.getId());
        intent.putExtra("planName", item.getPlan_name());
        // examCourseId 0 is passed for every plan.
        intent.putExtra("examCourseId", 0);
        startActivity(intent);
    }

    private void go2ExamMaterialList(ExaminationPlan item) {
        Intent intent = new Intent(context, ExamMaterialListActivity.class);

        intent.putExtra("planId", item.getId());
        intent.putExtra("planName", item.getPlan_name());


        // Login type 3 sends "teacher" and type 4 sends "student". Any other type sends no "type"
        // extra at all.
        if (ConstantsData.loginData.getType() == 3) {
            intent.putExtra("type", "teacher");
        } else if (ConstantsData.loginData.getType() == 4) {
            intent.putExtra("type", "student");
        }

        startActivity(intent);
    }


    private void initData() {
        getMyMonitorTask();
    }

    /**
     * Requests page 1 with a page size of 100, so a user with more plans sees only the first 100.
     */
    private void getMyMonitorTask() {
        JSONObject jo = new JSONObject();
        Req.setData(jo);
        jo.put("pageSize", 100);
        jo.put("pageNumber", 1);
        observable = RetrofitManager.builder().getService().findExaminationPlanList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {

                // The data is parsed twice: once through DcJsonHelper only to test for emptiness,
                // then again via a JSON string into the ArrayList shown by the adapter.
                List<ExaminationPlan> dataArray = DcJsonHelper.getDataArray(dcRsp.getData(), ExaminationPlan.class);
                if (dataArray.size() == 0) {
                    // An empty result leaves the adapter's data unchanged and only sets the
                    // empty-view message.
                    myMonitorTaskAdapter.setEmptyView(UiUtils.getEmptyView(context, "您暂无监考任务..."));
                } else {
                    String json = JSONObject.toJSONString(dcRsp.getData());
                    listMonitorTask = (ArrayList<ExaminationPlan>) JSONArray.parseArray(json, ExaminationPlan.class);
                    myMonitorTaskAdapter.setNewData(listMonitorTask);
                }
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch has no cases, so only the base class handles clicks here.
        switch (v.getId()) {

        }
    }


}
