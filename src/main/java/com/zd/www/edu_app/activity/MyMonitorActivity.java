/*
 * Shows the current user's invigilation assignments for one exam plan. The plan id and screen
 * title come from the launching Intent. A single viewSelf request is made on creation. Its result
 * either replaces the adapter data or, when empty, shows a message and an empty view.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MyMonitorAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;

public class MyMonitorActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MyMonitorAdapter myMonitorAdapter;
    private ACProgressFlower loadingDialog;
    private ArrayList<ExaminationInfo> listMonitor = new ArrayList<ExaminationInfo>();
    private Intent intent;
    private int planId;
    private String title;
    private boolean viewAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_monitor);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        // Must run after initRecyclerView, because mRecyclerView is only assigned there.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myMonitorAdapter = new MyMonitorAdapter(this, R.layout.item_exam_place, listMonitor);
        // Passes the animation type as the literal 1 instead of a named constant.
        myMonitorAdapter.openLoadAnimation(1);
        myMonitorAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(myMonitorAdapter);
    }

    private void initData() {
        intent = getIntent();
        // A missing "planId" extra falls back to 0, and a missing "viewAll" falls back to true.
        planId = intent.getIntExtra("planId", 0);
        title = intent.getStringExtra("title");
        viewAll = intent.getBooleanExtra("viewAll", true);
        setTitle(title);
        getMyMonitorData();
    }

    private void getMyMonitorData() {
        JSONObject jo = new JSONObject();
        jo.put("planId", planId);
        Req.setData(jo);
        // Sends only planId. The callback is stored in the inherited cb and runs once startRequest
        // completes the request.
        observable = RetrofitManager.builder().getService().viewSelf(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSONObject.toJSONString(dcRsp.getData());
                // The response data is round-tripped through a JSON string to get typed
                // ExaminationInfo objects.
                listMonitor = (ArrayList<ExaminationInfo>) JSONArray.parseArray(json, ExaminationInfo.class);
                // Both null and an empty result count as no assignments; in that case the message
                // is shown as a toast and also set as the list's empty view.
                if (listMonitor == null || listMonitor.size() == 0) {
                    UiUtils.showInfo(context, "暂无您的监考任务");
                    myMonitorAdapter.setEmptyView(UiUtils.getEmptyView(context,"暂无您的监考任务"));
                } else {
                    myMonitorAdapter.setNewData(listMonitor);
                }
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
