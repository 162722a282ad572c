/*
 * Lists table tasks page by page in a scrollable table with a locked first row and column, and
 * lets the user add, edit, view fill status for, or delete a task. Each request fills the Req,
 * observable and cb fields inherited from BaseActivity and then calls startRequest, so all three
 * are set together just before each call. Task pages of 10 build up in listTableTask, and the
 * whole list is turned into table data again after each page. The fill-status popup does the same
 * with pages of 20 in listFillStatus, and both page counters advance only when a page returns
 * rows.
 */
package com.zd.www.edu_app.activity.table_task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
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
     * Set by FillStatusPopup.onCreate, so it holds the popup's table container and stays null
     * until a popup has been shown.
     */
    private LinearLayout llTableContainer;
    private LinearLayout llFillStatus;

    /**
     * One-based number of the next page to fetch, reset to 1 to reload from the start.
     */
    private int currentPage = 1;
    private int currentPageFillStatus = 1;

    /**
     * Kept in the same order as the task table's rows, because item clicks index straight into
     * this list.
     */
    List<TableTaskList.RowsBean> listTableTask = new ArrayList<>();
    List<TableTaskFillStatus.RowsBean> listFillStatus = new ArrayList<>();
    /**
     * mLockTableView is built once, on the first page that has rows, and later pages only replace
     * its data; mFillStatusLockTableView is rebuilt for each popup.
     */
    private LockTableView mLockTableView, mFillStatusLockTableView;
    private LockTableData lockTableData;

    private BasePopupView fillStatusPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_list);
        initView();
        initData();
    }

    private void initView() {
        setTitle("表格任务发布");
        ((Button) findViewById(R.id.btn_add)).setOnClickListener(this);
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getTableTaskList(false);
    }

    /**
     * loadMore is passed to startRequest; scroll-driven loads pass true, while the first load and
     * reloads after edits pass false.
     */
    private void getTableTaskList(boolean loadMore) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 10);
        jsonObject.put("pageNum", currentPage);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTableTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The generic response data is serialized back to a JSON string so fastjson can
                // map it onto TableTaskList.
                TableTaskList tableTaskList = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), TableTaskList.class);
                List<TableTaskList.RowsBean> list = tableTaskList.getRows();
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 means a fresh load, so old rows are dropped first; after a delete,
                    // the list is rebuilt from the new first page instead of keeping stale rows.
                    if (currentPage == 1) {
                        listTableTask.clear();
                    }

                    listTableTask.addAll(list);

                    // The full accumulated list is converted each time, so the table always shows
                    // pages 1 to n, e.g. 30 rows after three full pages of 10.
                    LockTableData lockTableData = DataHandleUtil.generateTableTaskTableData(listTableTask);
                    // The first page with rows creates the view; later pages end the load-more
                    // indicator, allow further loading and swap in the new data.
                    if (mLockTableView == null) {
                        setTableData(lockTableData);
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(false);
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }

                    // Advanced only here, so an empty page is asked for again on the next scroll
                    // rather than skipped.
                    currentPage++;

                } else {
                    // mLockTableView is not null in the else branch, because currentPage only
                    // passes 1 after a page with rows has built the table; setNoMore(true) there
                    // stops further load-more requests.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(loadMore);
    }

    /**
     * Pull-to-refresh is turned off after show(), so onRefresh only ends the indicator, and
     * scrolling to the end fetches the next page through onLoadMore.
     */
    private void setTableData(LockTableData lockTableData) {
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView.setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {

                        mXRecyclerView.refreshComplete();//刷新完成
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        getTableTaskList(true);

                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The click position is one ahead of the list index, so position 1 opens
                        // listTableTask.get(0).
                        TableTaskList.RowsBean dbean = listTableTask.get(position - 1);
                        showOperationDialog(dbean);

                    }
                })
                .show(); //调用显示即可
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }


    /**
     * taskid is captured so that load-more in this table keeps fetching pages for the same task.
     */
    private void setFillStatusTableData(LockTableData lockTableData, int taskid) {
        mFillStatusLockTableView = new LockTableView(this, llFillStatus, lockTableData.getList());
        mFillStatusLockTableView.setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {

                        mXRecyclerView.refreshComplete();//刷新完成
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Fetches page currentPageFillStatus, which the previous successful
                        // response has already advanced.
                        getFillStatusList(taskid);
                    }
                })
                .show(); //调用显示即可
        mFillStatusLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mFillStatusLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperationDialog(TableTaskList.RowsBean dbean) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"修改", "填写情况", "删除"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Positions follow the order of the option array: 0 edit, 1 fill
                                // status, 2 delete.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(context, TableTaskDetailActivity.class);
                                        // The id goes as a string extra, and request code 2 makes
                                        // onActivityResult reload the list once the edit returns
                                        // RESULT_OK.
                                        intent.putExtra("id", dbean.getId() + "");
                                        startActivityForResult(intent, 2);
                                        break;
                                    case 1:
                                        // Reset before the popup opens, so its first response
                                        // builds a new table rather than appending to the table of
                                        // a previously viewed task.
                                        currentPageFillStatus = 1;
                                        fillStatusPopup = new XPopup.Builder(context)
                                                .asCustom(new FillStatusPopup(context, dbean)
                                                ).show();
                                        break;
                                    case 2:
                                        UiUtils.showConfirmDialog(
                                                context,
                                                getSupportFragmentManager(),
                                                "提示",
                                                "确定删除该条回复？",
                                                "确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Runs only when the user confirms in the dialog.
                                                        deleteTableTask(dbean.getId());
                                                    }
                                                }
                                        );
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * On success the list is reloaded from page 1, so the deleted row disappears and the paging
     * starts over.
     */
    private void deleteTableTask(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteTableTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            getTableTaskList(false);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // Request code 1 opens the detail screen with no id extra, and the list reloads
                // when it returns RESULT_OK.
                startActivityForResult(new Intent(context, TableTaskDetailActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it can write the activity's llFillStatus and call its getFillStatusList
     * directly.
     */
    public class FillStatusPopup extends FullScreenPopupView {
        TableTaskList.RowsBean data;

        public FillStatusPopup(@NonNull Context context) {
            super(context);
        }

        public FillStatusPopup(@NonNull Context context, TableTaskList.RowsBean dbean) {
            super(context);
            this.data = dbean;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_table_task_fill_status;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Must be set before getFillStatusList below, because setFillStatusTableData builds
            // its table inside llFillStatus.
            llFillStatus = (LinearLayout) findViewById(R.id.ll_fill_status_table);

            ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ((Button) findViewById(R.id.btn_close)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Loads the first fill-status page each time a popup is created.
            getFillStatusList(data.getId());
        }
    }

    private void getFillStatusList(int id) {
        JSONObject jsonObject = new JSONObject();
        // Filters by task with 20 rows per page, e.g. pageNum 2 returns rows 21 to 40.
        jsonObject.put("task_id", id);
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNum", currentPageFillStatus);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTableTaskFillStatusList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                TableTaskFillStatus tableTaskFillStatus = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), TableTaskFillStatus.class);
                List<TableTaskFillStatus.RowsBean> list = tableTaskFillStatus.getRows();
                if (ValidateUtil.isListValid(list)) {
                    if (currentPageFillStatus == 1) {
                        listFillStatus.clear();
                    }

                    listFillStatus.addAll(list);

                    LockTableData lockTableData = DataHandleUtil.generateTableTaskFillStatusTableData(listFillStatus);

                    // The first page always builds a new table view for the current popup, while
                    // later pages only end the load-more indicator and replace the data.
                    if (currentPageFillStatus == 1) {
                        setFillStatusTableData(lockTableData, id);
                    } else {
                        mFillStatusLockTableView.getTableScrollView().loadMoreComplete();
                        mFillStatusLockTableView.setTableDatas(lockTableData.getList());
                    }

                    currentPageFillStatus++;

                } else if (currentPageFillStatus != 1) {
                    UiUtils.showInfo(context, "暂无更多数据");
                    mFillStatusLockTableView.getTableScrollView().loadMoreComplete();
                    mFillStatusLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload from page 1, while cancelled results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    currentPage = 1;
                    getTableTaskList(false);
                    break;
                case 2:
                    currentPage = 1;
                    getTableTaskList(false);
                    break;
                default:
                    break;

            }
        }
    }
}
