/*
 * Loads task groups for one of five operations, shows them as titled sections in a three-column
 * grid, and opens a follow-up screen for the tapped task. The operation extra picks both the list
 * endpoint and the destination activity. The response is an object mapping each group name to an
 * array of tasks, which is flattened into the static listTask as header rows followed by task
 * rows.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.SelectTaskAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TaskBean;
import com.zd.www.edu_app.bean.TaskTypeList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectTaskActivity extends BaseActivity {

    /**
     * Must be one of the five labels matched below; it picks both the request and where a tap
     * navigates.
     */
    private String operation;

    private SelectTaskAdapter adapter;

    /**
     * Static, so it outlives this activity and is read elsewhere through getListType; it is also
     * the adapter's backing list.
     */
    static List<TaskTypeList> listTask = new ArrayList<>();

    public static List<TaskTypeList> getListType() {
        return listTask;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_type_list);
        setTitle("选择任务");
        operation = getIntent().getStringExtra("operation");
        initView();
        initData();
    }

    private void initData() {
        // Clearing is required because the list is static; otherwise reopening the screen would
        // append duplicate groups.
        listTask.clear();
        getTaskList();
    }

    private void getTaskList() {
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().getTaskListForEnter(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().getTaskListForAudit(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().getTaskListForView(Req);
                break;
            case "统计":
                observable = RetrofitManager.builder().getService().getTaskListForStats(Req);
                break;
            case "总表":
                observable = RetrofitManager.builder().getService().getTaskListForTableView(Req);
                break;
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Gson serializes the data and fastjson parses it back as an object. For example,
                // {"A":[t1,t2]} yields the rows header "A", t1, t2.
                String json = new Gson().toJson(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                if (ValidateUtil.isJoValid(jo)) {
                    Set<String> keySet = jo.keySet();
                    for (String key : keySet) {
                        listTask.add(new TaskTypeList(true, key));
                        JSONArray ja = jo.getJSONArray(key);
                        // A group whose array is empty or invalid still gets its header row.
                        if (ValidateUtil.isListValid(ja)) {
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject jsonObject = (JSONObject) ja.get(i);
                                TaskBean taskBean = JSON.toJavaObject(jsonObject, TaskBean.class);
                                listTask.add(new TaskTypeList(taskBean));
                            }
                        }
                    }
                    // Passes the same list the adapter already holds, which triggers a refresh.
                    adapter.setNewData(listTask);
                }
            }
        };
        // The whole grouped list comes in one request; there is no paging.
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private RecyclerView mRecyclerView;

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Task rows use the content layout and header rows use the title layout.
        adapter = new SelectTaskAdapter(context, R.layout.item_task_group_content, R.layout.item_task_group_title, listTask, operation);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskTypeList taskList = listTask.get(position);
                // Header rows only label sections, so tapping one does nothing.
                if (!taskList.isHeader) {
                    TaskBean bean = taskList.t;
                    Intent intent = new Intent();
                    intent.putExtra("task_name", bean.getName());
                    intent.putExtra("task_id", bean.getId());
                    // Entering, auditing and viewing share one screen and also pass the operation;
                    // statistics and table view receive only the task name and id.
                    switch (operation) {
                        case "填写":
                            intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                            intent.putExtra("operation", operation);
                            break;
                        case "审核":
                            intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                            intent.putExtra("operation", operation);
                            break;
                        case "查看":
                            intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                            intent.putExtra("operation", operation);
                            break;
                        case "统计":
                            intent.setClass(context, TaskListForStatsActivity.class);
                            break;
                        case "总表":
                            intent.setClass(context, TaskListForTableViewActivity.class);
                            break;
                    }
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
