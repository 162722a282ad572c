/*
 * Lists the student's examination plans in pages of ten, with a plan-name search and load-more
 * paging. Each row offers two actions: fetching the plan's exam-room details and opening them as a
 * table in TableActivity, or opening the plan's exam material list. getList and getExamInfo both
 * use the shared Req, observable and cb fields from BaseActivity. Each one assigns them
 * immediately before calling startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MyExamPlanAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyExamRoomArrangeActivity extends BaseActivity {

    private EditText etSearch;
    private MyExamPlanAdapter adapter;
    /**
     * The current search text; it is sent on every page request and changes only when the search
     * button is pressed.
     */
    private String planName = "";
    /**
     * The next page to request, starting at 1; it goes up only after a non-empty page.
     */
    private int currentPage = 1;
    private List<ExaminationPlan> listExamPlan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_exam_room_arrange);
        setTitle("我的考场安排");
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("planName", planName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findExaminationPlanListStu(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // The serialized response is parsed into ExaminationPlan items by DcJsonHelper.
            List<ExaminationPlan> list = DcJsonHelper.getDataArray(json, ExaminationPlan.class);
            if (ValidateUtil.isListValid(list)) {
                // A first page replaces earlier results, so a new search does not mix with the old
                // rows.
                if (currentPage == 1) listExamPlan.clear();
                listExamPlan.addAll(list);
                adapter.setNewData(listExamPlan);
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page shows a hint and
                // stops further load-more.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    UiUtils.showInfo(context, "暂无更多考场安排");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag passed to startRequest is false only for the first page, so the first load and
        // load-more requests are started differently.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off; scrolling to the bottom triggers getList for the next page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }


    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        // The image view is the clear icon (R.id.iv_clear), and onClick empties the search box
        // when it is tapped.
        ImageView ivSearch = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyExamPlanAdapter(this, R.layout.item_my_exam_plan, listExamPlan);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // The clicked row's position indexes listExamPlan, the same list the adapter displays.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExaminationPlan data = listExamPlan.get(position);
            switch (view.getId()) {
                case R.id.btn_exam_room_info:
                    getExamInfo(data);
                    break;
                case R.id.btn_exam_material:
                    Intent intent = new Intent();
                    intent.setClass(context, ExamMaterialListActivity.class);
                    // Plan id, name and the "student" role go to the material screen, which uses
                    // them to decide what to load.
                    intent.putExtra("planId", data.getId());
                    intent.putExtra("planName", data.getPlan_name());
                    intent.putExtra("type", "student");
                    startActivity(intent);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Requests the room assignments for one plan. A non-empty result is converted to table data,
     * serialized as JSON, and handed to TableActivity with a fixed title. An empty result shows a
     * hint instead.
     */
    private void getExamInfo(ExaminationPlan data) {
        JSONObject jo = new JSONObject();
        jo.put("planId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewExamInfo(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ExaminationInfo> list = JSONArray.parseArray(json, ExaminationInfo.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateExamInfoTableData(list)));
                intent.putExtra("title", "科目考场信息");
                startActivityForResult(intent, 0);
            } else {
                UiUtils.showInfo(context, "暂无考场安排");
            }
        };
        startRequest(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the box does not reload the list; the old planName stays in effect
                // until search is pressed.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                planName = etSearch.getText().toString();
                // A search restarts at page 1 and clears the no-more-data flag, so results are
                // replaced and load-more works again.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
        }
    }
}
