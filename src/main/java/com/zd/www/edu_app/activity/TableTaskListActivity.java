/*
 * Lists published table tasks in a locked-header LockTableView, ten rows per request, and loads
 * further pages when the user scrolls for more. Tapping a row opens an action menu: edit opens the
 * detail screen, fill status opens a full-screen popup with its own twenty-row paged table, and
 * delete asks for confirmation before the request is sent. The main table's state is currentPage
 * plus listTableTask, and the popup's state is currentPageFillStatus plus listFillStatus. Every
 * request writes the inherited Req, observable and cb fields before calling startRequest. Adding,
 * editing with RESULT_OK, or deleting resets the list to page 1 and reloads it.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TableTaskFillStatus;
import com.zd.www.edu_app.bean.TableTaskList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TableTaskListActivity extends BaseActivity {

    /**
     * Stays null until the first non-empty page arrives, and that null check decides whether to
     * create the table or update it.
     */
    private LockTableView mLockTableView;
    private LockTableView mFillStatusLockTableView;
    private LinearLayout llTableContainer, llFillStatus;
    private BasePopupView fillStatusPopup;
    /**
     * The next page number to request. It is incremented only after a page with rows and is reset
     * to 1 before every full reload.
     */
    private int currentPage = 1;
    /**
     * Reset to 1 each time the fill-status popup opens, so the popup always starts from the first
     * page.
     */
    private int currentPageFillStatus = 1;

    List<TableTaskList.RowsBean> listTableTask = new ArrayList<>();
    List<TableTaskFillStatus.RowsBean> listFillStatus = new ArrayList<>();
    private LockTableData lockTableData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_list);

        initView();
        initData();
    }

    private void initView() {
        setTitle("表格任务发布");
        findViewById(R.id.btn_add).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getTableTaskList(false);
    }

    private void getTableTaskList(boolean loadMore) {
        // For example, the first call sends pageSize 10 and pageNum 1, and the next scroll sends
        // pageNum 2.
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        // Req is shared by all requests, and each one overwrites its data before sending.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTableTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TableTaskList tableTaskList = JSON.parseObject(json, TableTaskList.class);
                List<TableTaskList.RowsBean> listTemp = tableTaskList.getRows();

                // The rows are used only when the page actually holds some.
                if (ValidateUtil.isListValid(listTemp)) {
                    // 首页清空已有数据
                    if (currentPage == 1) {
                        listTableTask.clear();
                    }
                    // Rows accumulate, so the table shows every page loaded so far.
                    listTableTask.addAll(listTemp);

                    // The table data is rebuilt from the whole accumulated list, not only the new
                    // page.
                    LockTableData lockTableData = DataHandleUtil.generateTableTaskTableData(listTableTask);
                    if (mLockTableView == null) {
                        setTableData(lockTableData);
                    } else {
                        // This ends the load-more spinner. It also clears the no-more flag, so a
                        // reload after reaching the end can scroll for more again.
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(false);
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }

                    currentPage++;

                } else {
                    // Page 1 with no rows shows the empty layout instead. On a later page,
                    // mLockTableView is non-null, because currentPage only moves past 1 after a
                    // non-empty page has created it.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        // Stops further load-more calls until a later success clears the flag.
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };

        startRequest(loadMore);
    }

    private void setTableData(LockTableData lockTableData) {
        // The table is built inside llTableContainer and created only once for this screen.
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(250)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(5)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserList) {
                        // Pull-to-refresh is disabled below, so this only ends any refresh state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // 加载下一页表格任务
                        getTableTaskList(true);
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Positions are offset by one from listTableTask, in line with the locked
                        // first row. Position 1 selects element 0.
                        final TableTaskList.RowsBean data = listTableTask.get(position - 1);
                        showOperationDialog(data);
                    }
                })
                .show();
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void setFillStatusTableData(LockTableData lockTableData, int id) {
        // A new table is created inside the popup's llFillStatus each time page 1 of fill status
        // loads.
        mFillStatusLockTableView = new LockTableView(this, llFillStatus, lockTableData.getList());
        mFillStatusLockTableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(100)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(6)
                .setNullableString(" - ")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserList) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Uses the task id captured when the table was built, so later pages stay
                        // on the same task.
                        getFillStatusList(id);
                    }
                })
                .show();
        mFillStatusLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mFillStatusLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 弹出操作提示框
     *
     * @param data 选中的表格任务
     */
    private void showOperationDialog(final TableTaskList.RowsBean data) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"修改", "填写情况", "删除"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The positions follow the menu order: 0 edits, 1 shows fill
                                // status, and 2 deletes.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(context, TableTaskDetailActivity.class);
                                        intent.putExtra("id", "" + data.getId());
                                        // Request code 2 matches the edit branch in
                                        // onActivityResult.
                                        startActivityForResult(intent, 2);
                                        break;
                                    case 1:
                                        // Reset before the popup is shown, so its onCreate
                                        // requests page 1. That clears listFillStatus and builds a
                                        // fresh table.
                                        currentPageFillStatus = 1;
                                        fillStatusPopup = new XPopup.Builder(context)
                                                .asCustom(new FillStatusPopup(context, data)).show();
                                        break;
                                    case 2:
                                        // 删除
                                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                                                "提示", "确定删除该条回复？", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // 请求删除
                                                        deleteTableTask(data.getId());
                                                    }
                                                });
                                        break;
                                }

                            }
                        })
                .show();
    }

    /**
     * 删除表格任务
     */
    private void deleteTableTask(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteTableTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // Resets to page 1, so the reload clears the list instead of appending to it. If
                // nothing is left, the empty layout appears.
                currentPage = 1;
                getTableTaskList(false);
            }
        };

        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(context, TableTaskDetailActivity.class);
                // Request code 1 matches the add branch in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    public class FillStatusPopup extends FullScreenPopupView {

        TableTaskList.RowsBean data;

        public FillStatusPopup(@NonNull Context context) {
            super(context);
        }

        public FillStatusPopup(@NonNull Context context, TableTaskList.RowsBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_table_task_fill_status;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Assigns the outer activity's field, which gives setFillStatusTableData a container
            // inside the popup. It must run before getFillStatusList below.
            llFillStatus = findViewById(R.id.ll_fill_status_table);

            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            getFillStatusList(data.getId());
        }
    }

    /**
     * 获取表格任务填写情况
     *
     * @param id 任务id
     */
    private void getFillStatusList(final int id) {
        JSONObject jo = new JSONObject();
        // For example, the first popup page sends task_id, pageSize 20 and pageNum 1.
        jo.put("task_id", id);
        jo.put("pageSize", 20);
        jo.put("pageNum", currentPageFillStatus);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTableTaskFillStatusList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TableTaskFillStatus tableTaskFillStatus = JSON.parseObject(json, TableTaskFillStatus.class);
                List<TableTaskFillStatus.RowsBean> listTemp = tableTaskFillStatus.getRows();

                if (ValidateUtil.isListValid(listTemp)) {
                    // 首页清空已有数据
                    if (currentPageFillStatus == 1) {
                        listFillStatus.clear();
                    }
                    listFillStatus.addAll(listTemp);

                    LockTableData lockTableData = DataHandleUtil.generateTableTaskFillStatusTableData(listFillStatus);
                    // Page 1 builds a new table, and later pages replace the existing table's data
                    // with the full accumulated list.
                    if (currentPageFillStatus == 1) {
                        setFillStatusTableData(lockTableData, id);
                    } else {
                        mFillStatusLockTableView.getTableScrollView().loadMoreComplete();
                        mFillStatusLockTableView.setTableDatas(lockTableData.getList());
                    }
                    // Advanced only after a page with rows, so an empty reply leaves the counter
                    // unchanged.
                    currentPageFillStatus++;

                } else {
                    // An empty first page leaves the popup table blank with no message. An empty
                    // later page shows a notice and stops further loading.
                    if (currentPageFillStatus != 1) {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mFillStatusLockTableView.getTableScrollView().loadMoreComplete();
                        mFillStatusLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };

        startRequest(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled add or edit screens do not reload the list.
        if (resultCode == RESULT_OK) {
            // Both codes reload the list from the first page, so new or edited rows appear in the
            // server's order.
            switch (requestCode) {
                case 1:
                    // 新增
                    currentPage = 1;
                    getTableTaskList(false);
                    break;
                case 2:
                    // 修改
                    currentPage = 1;
                    getTableTaskList(false);
                    break;
            }
        }
    }
}
