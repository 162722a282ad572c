/*
 * Lists pending form tasks in pages of 20, puts the total count on the host activity's first tab,
 * and opens a task's form when a row is tapped. The first load runs from onCreateView. onResume
 * and setUserVisibleHint reload page 1 only after the fragment has been paused once, which the
 * isFirstTime flag tracks. Each response appends rows to listTodo, which the adapter shares, and
 * advances currentPage. Opening a task fetches its field descriptions first, then passes them as
 * JSON to the form screen.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskActivity;
import com.zd.www.edu_app.adapter.TodoTableListAdapter;
import com.zd.www.edu_app.bean.FillTask;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TodoTableTask;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TodoTableFragment extends BaseFragment implements View.OnClickListener {
    private int currentPage = 1;
    private TodoTableListAdapter adapter;
    private List<TodoTableTask> listTodo = new ArrayList<>();

    /**
     * Stays true until the first onPause, so the refreshes in onResume and setUserVisibleHint skip
     * the load that onCreateView already starts.
     */
    private boolean isFirstTime = true;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //保证第一次进入fragment时, 不执行页面刷新逻辑
        if (isFirstTime)
            return;

        // Once the flag is cleared, every time the tab becomes visible it reloads from page 1.
        if (isVisibleToUser) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //保证第一次进入fragment时, 不执行页面刷新逻辑
        if (isFirstTime)
            return;
        // After the first pause, for example on return from a task form, each resume reloads page
        // 1.
        refreshList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
        initView(view);
        initData();

        return view;
    }


    private void initView(View view) {
        initRecyclerView(view);
        // initRefreshLayout must run before initStatusLayout, which reads
        // refreshLayout.getLayout().
        initRefreshLayout(view);
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initData() {
        // The only load that runs while isFirstTime is still true.
        getList();
    }

    @Override
    public void onPause() {
        // Any pause clears the flag, including the one caused by opening OAContentActivity from
        // getTaskContent.
        super.onPause();
        //do not execute your onResume work the first time the fragment is created
        isFirstTime = false;
    }

    /**
     * 获取代办任务列表
     */
    private void getList() {
        JSONObject object = new JSONObject();
        // Each page asks for 20 tasks; currentPage selects which page.
        object.put("pageSize", 20);
        object.put("pageNum", currentPage);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getTodoTaskList(Req);
        cb = response -> {
            List<TodoTableTask> list = JSONUtils.toList4Rows(response, TodoTableTask.class);
            // set red dot
            TableTaskActivity activity = (TableTaskActivity) Objects.requireNonNull(getActivity());
            // The host must be a TableTaskActivity for this cast. requireNonNull throws a
            // NullPointerException if the fragment is detached. The red dot is updated from the
            // response total on every response, including empty pages.
            int total = JSONUtils.getTotal(response);
            activity.setRedDotOnTab(0, total);

            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the rows and later pages append. Example: after pages 1 and 2,
                // currentPage is 3, and an empty page 3 sets no-more data.
                if (currentPage == 1) listTodo.clear();
                listTodo.addAll(list);
                adapter.setNewData(listTodo);
                currentPage++;
            } else {
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else refreshLayout.setNoMoreData(true);
            }
        };
        // false only for page 1.
        startRequest(currentPage != 1);

    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TodoTableListAdapter(context, R.layout.item_todo_table, listTodo);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // position maps straight into listTodo because the adapter shares that list.
        adapter.setOnItemClickListener((adapter1, view1, position) -> getTaskContent(listTodo.get(position)));

        recyclerView.setAdapter(adapter);

    }

    /**
     * 获取题目内容
     *
     * @param task Task
     */
    private void getTaskContent(TodoTableTask task) {
        JSONObject object = new JSONObject();
        object.put("task_id", task.getTask_id());
        Req.setData(object);

        observable = RetrofitManager.builder().getService().fillTask(Req);
        cb = response -> {
            FillTask fillTask = JSONArray.parseObject(JSON.toJSONString(response.getData()), FillTask.class);
            // Image paths in the field descriptions are processed before the items are serialized
            // into the table_json extra.
            ArrayList<OAItem> items = DataHandleUtil.handleImagePath((ArrayList) fillTask.getFieldDescs());
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", fillTask.getTitle());
            intent.putExtra("taskId", task.getTask_id());
            intent.putExtra("operation", "fill_todo_task");
            intent.putExtra("table_json", JSON.toJSONString(items));
            // This fragment has no onActivityResult. On return, the refresh comes from onResume,
            // because opening this screen paused the fragment and cleared isFirstTime.
            startActivityForResult(intent, 33);
        };
        startRequest(true);

    }


}
