/*
 * Shows a paged list of handled form tasks, filtered by one table type. Loading starts by fetching
 * the type enums, picking the first type and then requesting page 1. Pull-to-refresh, resume,
 * becoming visible again, the bottom selector and a delete all restart from page 1 through
 * refreshList, while load-more asks for currentPage. Every request sets the shared observable and
 * cb fields (and Req data) and then calls startRequest, so these must be assigned before that
 * call. Tapping edit or view fetches the task's form and opens it in OAContentActivity for a
 * result.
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
import com.zd.www.edu_app.adapter.HandledTableListAdapter;
import com.zd.www.edu_app.bean.EditHandled;
import com.zd.www.edu_app.bean.HandledTableTask;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class HandledTableFragment extends BaseFragment implements View.OnClickListener {

    private HandledTableListAdapter adapter;

    /**
     * Table types from the enum request; the bottom selector offers these, and its choice is
     * stored in tableTypeBean, which then filters getList.
     */
    private List<TypeEnums.TableTypeTasksBean> listTableType;
    private TypeEnums.TableTypeTasksBean tableTypeBean;
    /**
     * Next page to request, starting at 1; it advances only after a page returns rows.
     */
    private int currentPage = 1;
    /**
     * Rows of every loaded page; the adapter and the item click handler both read this list, so
     * click positions index into it.
     */
    private List<HandledTableTask> listAll = new ArrayList<>();
    // Stays true until the first pause, so the initial load is not repeated on resume
    private boolean isFirstTime = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips visibility before the first pause so the list loaded in onCreateView is not
        // fetched twice; later visits reload from page 1.
        if (isVisibleToUser && !isFirstTime) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstTime) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        enableBottomButton(view, "选择表格类型");
        initRecyclerView(view);
        initRefreshLayout(view);
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down reloads from page 1, while load-more appends the page held in currentPage.
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> getList());
    }

    private void refreshList() {
        currentPage = 1;
        // Clears an earlier end-of-list flag so load-more works again after a reset.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initData() {
        getParams();
    }

    private void getParams() {
        observable = RetrofitManager.builder().getService().getTypeEnums(Req);
        cb = rsp -> {
            // Round-trips the untyped response data through a JSON string to bind it to TypeEnums.
            TypeEnums typeEnums = JSON.parseObject(JSON.toJSONString(rsp.getData()), TypeEnums.class);
            listTableType = typeEnums.getTableTypeTasks();
            if (ValidateUtil.isListValid(listTableType)) {
                // Defaults the filter to the first type so the first list request is already
                // filtered.
                tableTypeBean = listTableType.get(0);
                getList();
            } else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNum", currentPage);
        // Sends a null tableType if no type has been chosen yet.
        jsonObject.put("tableType", tableTypeBean == null ? null : tableTypeBean.getValue());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getHandledTaskList(Req);
        cb = rsp -> {
            List<HandledTableTask> data = JSONUtils.toList4Rows(rsp, HandledTableTask.class);
            if (ValidateUtil.isListValid(data)) {
                // Only a non-empty first page drops older rows. For example, page 1 with 20 rows
                // replaces the list and sets currentPage to 2; an empty page 2 then only marks no
                // more data.
                if (currentPage == 1) listAll.clear();
                listAll.addAll(data);
                adapter.setNewData(listAll);
                currentPage += 1;
            } else if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else refreshLayout.setNoMoreData(true);
        };
        // The argument is false just for page 1 and true for later pages.
        startRequest(currentPage != 1);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new HandledTableListAdapter(context, R.layout.item_handled_table, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            HandledTableTask task = listAll.get(position);
            switch (view1.getId()) {
                // Edit and view share one path; the task's is_view flag is passed on as the isView
                // extra.
                case R.id.btn_edit:
                case R.id.btn_view:
                    edit(task);
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除该任务？", () -> delete(task));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void edit(HandledTableTask task) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("task_id", task.getTask_id());
        jsonObject.put("table_id", task.getTable_id());
        jsonObject.put("content_id", task.getContent_id());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().editHandled(Req);
        cb = rsp -> {
            // Binds the response to EditHandled and takes its doc part. Image paths in its field
            // list are handled before the list is sent on as JSON.
            EditHandled.DocHtmlBean doc = JSONArray.parseObject(JSON.toJSONString(rsp.getData()),
                    EditHandled.class).getDocHtml();
            ArrayList<OAItem> arrayList = DataHandleUtil.handleImagePath((ArrayList<OAItem>) doc.getFieldDescs());
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", doc.getTitle());
            intent.putExtra("taskId", task.getTask_id());
            intent.putExtra("tableId", task.getTable_id());
            intent.putExtra("contentId", task.getContent_id());
            intent.putExtra("operation", "edit_handled_task");
            intent.putExtra("table_json", JSON.toJSONString(arrayList));
            intent.putExtra("isView", task.is_view());
            // Carries the task, table and content ids alongside the serialized fields, with
            // request code 33.
            startActivityForResult(intent, 33);
        };
        startRequest(true);
    }

    private void delete(HandledTableTask task) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("task_id", task.getTask_id());
        jsonObject.put("table_type", task.getTable_type());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteHandled(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so the removed row drops out of the list.
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                // Without loaded types there is nothing to choose, so the user gets a notice
                // instead of the selector.
                if (!ValidateUtil.isListValid(listTableType)) {
                    UiUtils.showInfo(context, "查无表格类型");
                    return;
                }
                String[] arr = DataHandleUtil.list2StringArray(listTableType);
                // Preselects the entry whose text matches the current type, using an empty string
                // when none is chosen.
                int position = SelectorUtil.getCheckedPosition(tableTypeBean == null ? "" : tableTypeBean.getText(), arr);
                SelectorUtil.showSingleSelector(context, "请选择表格类型", arr, null, position, true, (position1, opt1Text) -> {
                    // The picked index is read back from listTableType, the list arr was built
                    // from; the list then reloads from page 1 under the new type.
                    tableTypeBean = listTableType.get(position1);
                    refreshList();
                });
                break;
        }
    }
}
