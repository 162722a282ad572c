/*
 * Shows the current user's invigilation duties for one exam plan. The title and planId come from
 * the intent, and one request to viewSelf returns the duty records. These are shown with the exam
 * room row layout, or a message and an empty view appear when there are none.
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
import com.zd.www.edu_app.adapter.MyMonitorAdapter;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;

public class MyMonitorActivity extends BaseActivity {
    private int planId;
    private MyMonitorAdapter myMonitorAdapter;
    /**
     * Replaced by the parsed response in getMyMonitorData, and the new list is then given to the
     * adapter through setNewData.
     */
    private ArrayList<ExaminationInfo> listMonitor = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_monitor);
        initView();
        initData();
    }

    private void initView(){
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myMonitorAdapter = new MyMonitorAdapter(this, R.layout.item_exam_place, listMonitor);
        myMonitorAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Plays the load animation every time a row appears, not only the first time.
        myMonitorAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(myMonitorAdapter);
    }

    private void initData(){
        Intent intent = getIntent();
        planId = intent.getIntExtra("planId", 0);
        // The title is taken from the caller, so it depends on how the screen was opened; planId
        // defaults to 0 when the extra is absent.
        setTitle(intent.getStringExtra("title"));

        getMyMonitorData();
    }

    private void getMyMonitorData(){
        JSONObject req = new JSONObject();
        req.put("planId", planId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().viewSelf(Req);
        cb = rsp -> {
            listMonitor = (ArrayList<ExaminationInfo>) JSONArray.parseArray(
                    JSON.toJSONString(rsp.getData()), ExaminationInfo.class);
            // Covers a null parse result as well as an empty list; both show a message and an
            // empty view and skip setNewData.
            if(listMonitor == null || listMonitor.size() == 0){
                UiUtils.showInfo(context, "暂无您的监考任务");
                myMonitorAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无您的监考任务"));
                return;
            }
            myMonitorAdapter.setNewData(listMonitor);
        };
        startRequest(false);
    }
}
