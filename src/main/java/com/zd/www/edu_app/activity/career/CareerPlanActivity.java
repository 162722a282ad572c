/*
 * Shows the student's career plans in a lockable table that is filled ten rows at a time from the
 * server and filtered by the search text. getList fetches the current page, appends it to listPlan
 * and rebuilds the table from all rows so far. The table's load-more hook calls getList again for
 * the next page. Tapping a row opens a popup that leads to the detail screen, a status change or
 * deletion; status changes and deletes reload from page one. The title-bar icon opens a menu of
 * three related screens.
 */
package com.zd.www.edu_app.activity.career;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.tutor_stu.MyTutorActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 生涯规划
 */
public class CareerPlanActivity extends BaseActivity {
    /**
     * Next page to request. It advances only after a non-empty page arrives, and a search or
     * refreshList resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Keyword sent as the title filter. It is read from the search box only when the search button
     * is pressed, not while the user types.
     */
    private String searchText = "";
    private LinearLayout llContainer;
    private LockTableView tableView;
    private EditText etSearch;
    /**
     * All plans loaded so far across pages, in table row order. Row clicks index into this list,
     * so it must stay in step with the rows built from it.
     */
    private List<StuPlan> listPlan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_career_plan);
        setTitle("生涯规划");
        setRightIcon(R.mipmap.ic_more);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    /**
     * Sets the shared request data, observable and cb, then calls startRequest. Example: page 1
     * returns 10 plans, so listPlan holds 10 and currentPage becomes 2. Page 2 returns 4, so
     * listPlan holds 14 and currentPage becomes 3. Page 3 returns nothing, so the user is told
     * there is no more data and load-more is switched off.
     */
    private void getList() {
        JSONObject requestData = new JSONObject();
        requestData.put("pageSize", 10);
        requestData.put("pageNumber", currentPage);
        requestData.put("title", searchText);
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().planList(Req);
        cb = rsp -> {
            List<StuPlan> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuPlan.class);
            if (ValidateUtil.isListValid(list)) {
                // Only the first page replaces earlier rows; later pages append. A reset to page 1
                // therefore drops results from the previous filter.
                if (currentPage == 1) {
                    listPlan.clear();
                }
                listPlan.addAll(list);
                // The whole table is created again from every accumulated row, rather than
                // extended with only the new page.
                initTableView(DataHandleUtil.generateCareerPlanTableData(listPlan));
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
                return;
            }
            // An empty first page shows the empty-state layout, while an empty later page only
            // ends paging.
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                UiUtils.showInfo(context, "暂无更多数据");
                tableView.getTableScrollView().loadMoreComplete();
                tableView.getTableScrollView().setNoMore(true);
            }
        };
        // Passes false for the first page and true for later ones.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        llContainer = findViewById(R.id.ll_table_container);
        //初始化状态布局
        initStatusLayout(llContainer, "您暂无生涯档案，请从击右上角选择操作");
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Builds a new LockTableView inside llContainer with the first row and first column locked.
     * Pull-to-refresh is turned off and load-more is turned on, so paging happens only through
     * onLoadMore.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setTextViewSize(13)
                .setCellPadding(8)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Only stops the refresh spinner; reloading from page one goes through
                        // refreshList instead.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The position is shifted down by one before indexing listPlan, so position 1
                    // maps to the first loaded plan.
                    showOperation(listPlan.get(position - 1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Menu entries depend on completion_status. Status 1 adds the start action, which sets status
     * 2, and status 2 adds the finish action, which sets status 3; viewing and deleting are always
     * offered. The handler matches on the entry text, so each label must match its case string
     * exactly.
     */
    private void showOperation(StuPlan plan) {
        List<String> list = new ArrayList<>();
        list.add("查看规划");
        if (plan.getCompletion_status() == 1) {
            list.add("开始任务");
        }
        if (plan.getCompletion_status() == 2) {
            list.add("完成任务");
        }
        list.add("删除");
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, null, (position, text) -> {
                    Intent intent = new Intent();
                    switch (text) {
                        case "查看规划":
                            intent.setClass(context, CareerPlanDetailActivity.class);
                            intent.putExtra("data", plan);
                            startActivity(intent);
                            break;
                        case "开始任务":
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定开始任务？", "确定", v -> {
                                changeStatus(plan, 2);
                            });
                            break;
                        case "完成任务":
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定完成任务？", "确定", v -> {
                                changeStatus(plan, 3);
                            });
                            break;
                        case "删除":
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除该生涯规划？", "确定", v -> {
                                deletePlan(plan);
                            });
                            break;
                    }
                })
                .show();
    }

    /**
     * Sends the plan id and the new status. On success the list reloads from page one so that the
     * row shows the new status.
     */
    private void changeStatus(StuPlan plan, int status) {
        JSONObject requestData = new JSONObject();
        requestData.put("id", plan.getId());
        requestData.put("status", status);
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().updatePlanStatus(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    private void deletePlan(StuPlan plan) {
        JSONObject requestData = new JSONObject();
        requestData.put("id", plan.getId());
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().deletePlan(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Clearing the no-more flag turns load-more back on after an earlier end of data. tableView is
     * null until the first non-empty page has been shown, hence the check.
     */
    private void refreshList() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMoreMenu();
                break;
            // Clearing only empties the box; the list keeps its current filter until search is
            // pressed.
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            // Starts a fresh search with the new filter from page 1 and turns load-more back on,
            // in the same way as refreshList.
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }

    private void showMoreMenu() {
        List<String> list = new ArrayList<>();
        list.add("我的导师");
        list.add("自我认知");
        list.add("我的生涯档案");
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr, null, (position, text) -> {
                    // The handler matches on position, so the order of the entries added above
                    // must match these cases.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(context, MyTutorActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(context, SelfKnowActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(context, MyCareerProfileActivity.class));
                            break;
                    }
                })
                .show();
    }
}
