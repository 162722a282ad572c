/*
 * Lists the student's career plans in a paged, scrollable table, with keyword search, a per-row
 * action menu and a top-right menu leading to related screens. Each request fills the shared Req,
 * observable and cb fields inherited from BaseActivity and then calls startRequest, so those three
 * must be set before every startRequest call. getList fetches ten plans per page into listPlan and
 * rebuilds the whole table from that list. Search, status changes and deletion all reset
 * currentPage to 1 before calling getList, which makes the callback clear listPlan instead of
 * appending to it. Scrolling to the bottom of the table asks getList for the next page.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class CareerPlanActivity extends BaseActivity {

    private EditText etSearch;
    private LinearLayout llContainer;
    private LockTableView mLockTableView;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty page, and is reset
     * to 1 by search, status change and delete.
     */
    private int currentPage = 1;
    private String searchText = "";
    private Integer status;
    /**
     * Holds every plan loaded so far across pages, in table order. Row clicks look up plans here,
     * so it must stay in step with the rows shown.
     */
    List<StuPlan> listPlan = new ArrayList<>();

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
     * Requests page currentPage with the current searchText. For example, a first search that
     * returns 10 plans clears listPlan, stores those 10, draws them and moves currentPage to 2.
     * The next load-more then asks for page 2.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("title", searchText);
        jo.put("status", status);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService()
                .planList(Req);
        // The callback runs on a successful response and decides between appending, showing the
        // empty layout, or ending paging.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<StuPlan> list = JSON.parseArray(json, StuPlan.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 means a fresh search or reload, so earlier results are dropped before the
                // new rows are added.
                if (currentPage == 1) {
                    listPlan.clear();
                }
                listPlan.addAll(list);
                // The table is rebuilt from the full accumulated list, not only from the new page.
                initLockTableView(DataHandleUtil.generateCareerPlanTableData(listPlan));
                mLockTableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // An empty first page shows the empty-state layout. An empty later page shows a
                // "no more data" toast and calls setNoMore(true), which stops further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    mLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes true only for pages after the first.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        llContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llContainer, "您暂无生涯档案，请从击右上角选择操作");
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

    }

    /**
     * Creates a new LockTableView in llContainer with a locked header row and a locked first
     * column. A row click subtracts one from the row index to skip the locked first row, so table
     * row 1 opens listPlan.get(0).
     */
    private void initLockTableView(LockTableData data) {

        mLockTableView = new LockTableView(CareerPlanActivity.this, llContainer, data.getList());
        mLockTableView.setLockFristRow(true)//设置第一行固定
                .setLockFristColumn(true) //是否锁定第一列
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(8)//设置单元格内边距(dp)
                .setNullableString("") //空值替换值
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        //刷新逻辑,完成后关闭刷新
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

                        //加载逻辑,完成后关闭刷新
                        getList();

                    }
                })
                .setOnItemClickListenter((v, row) -> showOperation(listPlan.get(row - 1)))
                .show(); //显示表格
        // Only load-more is enabled, because onRefresh merely ends the refresh and reloads
        // nothing.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action list from completion_status. A status of 1 offers starting the task and a
     * status of 2 offers completing it. So a plan with status 1 shows view, start and delete.
     */
    private void showOperation(StuPlan data) {
        List<String> list = new ArrayList<>();
        list.add("查看规划");
        if (data.getCompletion_status() == 1) {
            list.add("开始任务");
        }
        if (data.getCompletion_status() == 2) {
            list.add("完成任务");
        }
        list.add("删除");
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr,
                        null, (position, text) -> {
                            Intent intent = new Intent();
                            // Dispatch is by label text, so each case string must match the text
                            // added to the list above.
                            switch (text) {
                                case "查看规划":
                                    intent.setClass(context, CareerPlanDetailActivity.class);
                                    intent.putExtra("data", data);
                                    startActivity(intent);
                                    break;
                                case "修改":
                                    break;
                                case "开始任务":
                                    // After confirmation, starting the task moves the plan to
                                    // status 2, which later offers "完成任务".
                                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示",
                                            "确定开始任务？", "确定", v -> changeStatus(data, 2));
                                    break;
                                case "完成任务":
                                    // After confirmation, completing the task moves the plan to
                                    // status 3, which offers neither start nor complete.
                                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示",
                                            "确定完成任务？", "确定", v -> changeStatus(data, 3));
                                    break;
                                case "删除":
                                    //删除
                                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示",
                                            "确定删除该生涯规划？", "确定", v -> deletePlan(data));
                                    break;
                                case "记录完成情况":
                                    break;

                            }
                        })
                .show();
    }

    /**
     * Sends the plan id and the new status, and on success reloads the list from page one.
     */
    private void changeStatus(StuPlan data, int status) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("status", status);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updatePlanStatus(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    private void deletePlan(StuPlan data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deletePlan(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Clears the no-more flag as well as the page number. Otherwise a table that had reached its
     * last page would never load more after the reload.
     */
    private void refreshList() {
        currentPage = 1;
        if (mLockTableView != null) {
            mLockTableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only empties the input field. searchText keeps its old value until search is pressed
            // again.
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Captures the typed keyword, restarts at page 1 and re-enables load-more before
                // fetching.
                searchText = etSearch.getText().toString();
                currentPage = 1;
                if (mLockTableView != null) {
                    mLockTableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
            case R.id.iv_right:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("我的导师");
        listTitle.add("自我认知");
        listTitle.add("我的生涯档案");
        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);

        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr,
                        null,
                        (position, text) -> {
                            // Dispatch is by position, so the cases must follow the order of
                            // listTitle: tutor, self-knowledge, career profile.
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
