/*
 * Shows the tasks the user may pick for one operation (audit, fill in, view, statistics or summary
 * table) and opens the matching task screen. The "operation" intent extra selects which task-list
 * request is sent. The response is flattened into listTask as a header row for each group followed
 * by that group's tasks. listTask is the same list the adapter displays. A tap on a task row reads
 * listTask by position and starts the screen for that operation with the task's name and id.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SelectTaskAdapter;
import com.zd.www.edu_app.bean.TaskBean;
import com.zd.www.edu_app.bean.TaskTypeList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// 选择任务
public class SelectTaskActivity extends BaseActivity {
    private String operation;
    private SelectTaskAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Each instance of this screen has its own list, and the adapter holds this same
     * reference; initData clears it before each load.
     */
    List<TaskTypeList> listTask = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_type_list);
        setTitle("选择任务");
        // operation drives both the request choice and the tap destination; a switch on a null
        // String throws NullPointerException, so callers must always pass this extra.
        operation = getIntent().getStringExtra("operation");
        initView();
        initData();
    }

    private void initData() {
        // Clearing first keeps a reload from appending a second copy of every group to the list
        // the adapter already shows.
        listTask.clear();
        getTaskList();
    }

    private void getTaskList() {
        // Each of the five operation values selects its own service call, all sent with the same
        // Req.
        switch (operation) {
            case "审核":
                observable = RetrofitManager.builder().getService().getTaskListForAudit(Req);
                break;
            case "填写":
                observable = RetrofitManager.builder().getService().getTaskListForEnter(Req);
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

        // 每个分组名作为标题，其下为该组的任务
        cb = rsp -> {
            // Serialising and re-parsing turns whatever object getData returns into a JSONObject
            // keyed by group name, e.g. {"A":[t1,t2],"B":[]} becomes header A, t1, t2, header B in
            // listTask.
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (ValidateUtil.isJoValid(jo)) {
                Set<String> keys = jo.keySet();
                for (String group : keys) {
                    // The header is added before the array is checked, so a group with no tasks
                    // still shows its title.
                    listTask.add(new TaskTypeList(true, group));
                    JSONArray ja = jo.getJSONArray(group);
                    if (ValidateUtil.isListValid(ja)) {
                        for (int i = 0; i < ja.size(); i++) {
                            JSONObject o = (JSONObject) ja.get(i);
                            TaskBean task = JSON.toJavaObject(o, TaskBean.class);
                            listTask.add(new TaskTypeList(task));
                        }
                    }

                }
                // Only runs when the parsed object passes isJoValid; otherwise the list stays
                // cleared and the adapter is not refreshed.
                adapter.setNewData(listTask);
            }
        };
        // observable and cb are both assigned above, so they are set before the request starts.
        startRequest(false);

    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 填充适配器
        adapter = new SelectTaskAdapter(context, R.layout.item_task_group_content, R.layout.item_task_group_title, listTask, operation);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes listTask directly, so it relies on the adapter showing rows in
            // list order; header rows do nothing on tap.
            TaskTypeList obj = listTask.get(position);
            if (!obj.isHeader) {
                TaskBean t = obj.t;
                Intent intent = new Intent();
                intent.putExtra("task_name", t.getName());
                intent.putExtra("task_id", t.getId());
                // Fill-in, audit and view share one screen and also receive the operation;
                // statistics and table view get only the task name and id.
                switch (operation) {
                    case "填写":
                        intent.setClass(context, TaskListForEnterAuditViewActivity.class);
                        intent.putExtra("operation", operation);
                        break;
                    case "审核":
                        intent.setClass(context, TaskListForEnterAuditViewActivity.class);
                        intent.putExtra("operation", operation);
                        break;
                    case "查看":
                        intent.setClass(context, TaskListForEnterAuditViewActivity.class);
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
        });
    }
}
