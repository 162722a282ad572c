/*
 * Lists the task groups of one published task as a locked-header table that loads 20 rows per page
 * as the user scrolls, and opens a group for the chosen operation. getList sends the current page,
 * and its callback appends rows to listGroup. On the first page the callback builds the
 * LockTableView; on later pages it refreshes the table from the whole list. currentPage is the
 * only paging state. It advances only after a non-empty page, and an empty later page switches
 * load-more off. A row tap maps the table row back to listGroup and, after a one-item selector,
 * starts the group detail screen.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TaskGroupListResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskGroupListActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private String publishId;
    private String operation;
    private String subjectTypeName;
    /**
     * Starts at 1 and is incremented in the callback only when a page returns rows, so a failed or
     * empty load retries the same page.
     */
    private int currentPage = 1;// 列表当前页数
    private LockTableView tableView;// 表格视图
    private List<TaskGroupListResult.RowsBean> listGroup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_group_list);
        Intent intent = getIntent();
        publishId = intent.getStringExtra("publish_id");
        operation = intent.getStringExtra("operation");
        subjectTypeName = intent.getStringExtra("subjectTypeName");
        setTitle(intent.getStringExtra("title"));
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("publish_id", publishId);
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 20);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTaskGroupList(Req);
        cb = response -> {
            TaskGroupListResult result = JSON.parseObject(JSON.toJSONString(response.getData()), TaskGroupListResult.class);
            if (result != null) {
                List<TaskGroupListResult.RowsBean> rows = result.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    // The first page replaces the list instead of appending, so stale rows are not
                    // kept.
                    if (currentPage == 1) {
                        listGroup.clear();
                    }
                    listGroup.addAll(rows);
                    // Table data is regenerated from all accumulated rows, not just the new page:
                    // after pages of 20 and 7 rows the table is fed all 27.
                    LockTableData data = DataHandleUtil.generateTaskGroupListTableData(listGroup);
                    // tableView exists only after the first successful page, so later pages can
                    // update it instead of creating it.
                    if (currentPage == 1) {
                        initTableView(data.getList());
                    } else {
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.setTableDatas(data.getList());
                    }
                    currentPage++;
                } else {
                    // No rows on page 1 means nothing to show; no rows later means the end of the
                    // list, so the spinner stops and load-more is marked finished.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                    }

                }
            }

        };
        // Passes false for the first page and true for load-more pages.
        startRequest(currentPage != 1);

    }

    private void initTableView(ArrayList<ArrayList<String>> data) {
        tableView = new LockTableView(this, llTableContainer, data);
        // Row 0 and column 0 stay fixed while scrolling; column 0 gets a wider 150 width.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(40)
                .setColumnWidth(0, 150)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnItemClickListenter((view, position) -> {
                    // 第一行为表头
                    selectOperation(listGroup.get(position - 1));
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Reuses getList, which already sends the advanced currentPage, e.g. page
                        // 2 after the first 20 rows.
                        getList();
                    }
                }).show();
        // Only scroll-to-load-more is on; pull-to-refresh is off, which matches the empty
        // onRefresh above.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    // 选择操作
    private void selectOperation(TaskGroupListResult.RowsBean bean) {
        // The selector offers just one entry, so the callback ignores which was picked. The
        // publish id sent comes from the tapped row, and the screen is started with request code
        // 1.
        SelectorUtil.showSingleSelector(context, "请选择操作", new String[]{"任务" + operation}, null, -1, false, (position, mkey) -> {
            Intent intent = new Intent(context, TaskGroupListForEnterAuditViewActivity.class);
            intent.putExtra("publish_id", bean.getTask_publish_id());
            intent.putExtra("task_group_id", bean.getId());
            intent.putExtra("operation", operation);
            intent.putExtra("subjectTypeName", subjectTypeName);
            intent.putExtra("title", bean.getName());
            startActivityForResult(intent, 1);
        });
    }
}
