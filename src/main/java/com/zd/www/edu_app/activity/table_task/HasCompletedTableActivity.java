/*
 * Shows the current user's fill records for one table as a paged grid and lets the user edit, view
 * or delete a record. onCreate reads the title, table id and table type from the launching Intent,
 * then initData takes the status list held by TableTaskActivity and requests page 1. Each
 * non-empty page is appended to listHistory, the grid's whole backing list: the grid is rebuilt
 * from it on every page, and row clicks index into it. Loading and deleting share currentPage, so
 * a delete resets it to 1 to reload from the top.
 */
package com.zd.www.edu_app.activity.table_task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.EditHandled;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TableFillRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class HasCompletedTableActivity extends BaseActivity {
    public LinearLayout llContainer;
    private LockTableView tableView;
    /**
     * Next page to request; it starts at 1 and only advances after a page returns rows.
     */
    private int currentPage = 1;
    /**
     * Every record loaded so far, in grid row order; a row click maps back into this list.
     */
    private List<TableFillRecord> listHistory = new ArrayList<>();
    private List<SimpleBean2> listStatus = new ArrayList<>();
    /**
     * Both ids default to -1 when the Intent lacks them, and a tableType of -1 also picks a
     * different owner column header.
     */
    private int tableId;
    private int tableType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_has_completed_table);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        tableId = intent.getIntExtra("tableId", -1);
        tableType = intent.getIntExtra("tableType", -1);

        initView();
        initData();
    }

    private void initView() {
        llContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llContainer);
    }

    private void initData() {
        // Reads the static list filled by TableTaskActivity's type-enum response; it is handed to
        // the table builder together with the records.
        listStatus = TableTaskActivity.getListStatus();
        getRecord();
    }

    private void getRecord() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("tableId", tableId);
        reqObj.put("tableType", tableType);
        reqObj.put("pageNum", currentPage);
        // Pages hold 20 rows each.
        reqObj.put("pageSize", 20);
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().getFillHistory(Req);
        cb = rsp -> {
            List<TableFillRecord> list = JSONUtils.toList4Rows(rsp, TableFillRecord.class);
            if (ValidateUtil.isListValid(list)) {
                // A first-page result replaces earlier rows, as after a delete; later pages
                // append.
                if (currentPage == 1) listHistory.clear();
                listHistory.addAll(list);

                // Owner column header: tableType 5 gives 教师姓名, 7 gives 学生姓名, any other supplied
                // type gives 归属人姓名, and -1 gives 归属人名称.
                String title = tableType != -1 ?
                        (tableType == 5 ? "教师姓名" :
                                (tableType == 7 ? "学生姓名" : "归属人姓名")) : "归属人名称";

                LockTableData data = DataHandleUtil.generateFillHistoryTableData(title, listHistory, listStatus);
                // Page 1 creates a new LockTableView; later pages end the load-more spinner and
                // swap in data built from the full accumulated list. For example, after pages 1
                // and 2 each return 20 rows, setTableDatas gets data built from all 40 records and
                // currentPage becomes 3.
                if (currentPage == 1) {
                    initTableView(data.getList());
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(data.getList());
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page tells the user
                // there is no more and stops further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initTableView(ArrayList<ArrayList<String>> list) {
        tableView = new LockTableView(this, llContainer, list);
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(160)
                .setMinRowHeight(70)
                .setMaxRowHeight(130)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off after show(), so this callback only stops
                        // the indicator.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads currentPage, which the previous successful page already advanced.
                        getRecord();
                    }
                });
        // The locked first row is the title row, so grid position 1 is listHistory index 0.
        tableView.setOnItemClickListenter((Table_Data, position) -> selectOperation(listHistory.get(position - 1)));
        tableView.show();
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setLoadingMoreProgressStyle(22);
    }

    //处理本人表格的三个操作
    private void selectOperation(TableFillRecord bean) {
        // Only the operations the record's flags allow are offered, in the order edit, view,
        // delete.
        List<String> list = new ArrayList<>();
        if (bean.is_edit()) list.add("编辑");
        if (bean.is_view()) list.add("查看");
        if (bean.is_delete()) list.add("删除");

        SelectorUtil.showSingleSelector(context, "请选择操作", DataHandleUtil.stringList2StringArray(list),
                null, -1, false, ((position, item) -> {
                    switch (item) {
                        case "编辑":
                            editRecord(bean, false);
                            break;
                        case "查看":
                            editRecord(bean, true);
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms.
                            UiUtils.showConfirmPopup(context, "确定删除？", () -> deleteRecord(bean));
                            break;
                    }
                }));
    }

    private void deleteRecord(TableFillRecord bean) {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", bean.getId());
        // The type sent is this screen's tableType, not a value from the record.
        reqObj.put("table_type", tableType);
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().deleteWriteabled(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Resetting paging and clearing the no-more flag makes the reload start at page 1 with
            // load-more working again; if the deleted record was the only one, page 1 comes back
            // empty and the empty layout shows.
            currentPage = 1;
            tableView.getTableScrollView().setNoMore(false);
            getRecord();
        };
        startRequest(true);
    }

    private void editRecord(TableFillRecord bean, boolean view) {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", bean.getId());
        reqObj.put("table_id", bean.getTable_id());
        Req.setData(reqObj);
        // Edit and view send the same request; the view flag only decides what happens with the
        // response.
        observable = RetrofitManager.builder().getService().editWriteabled(Req);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            // The response data is re-serialized to JSON and parsed into EditHandled to reach the
            // form's title and field list.
            EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
            EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
            List<OAItem> listItem = docHtml.getFieldDescs();

            // View mode hands the fields to OAHelper and stops here; edit mode goes on to open
            // OAContentActivity.
            if (view) {
                OAHelper.viewContentWithListJson(context, docHtml.getTitle(), listItem);
                return;
            }
            //启动OAContentActivity
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", docHtml.getTitle());
            intent.putExtra("id", bean.getId());
            intent.putExtra("tableId", bean.getTable_id());
            intent.putExtra("operation", "edit_history");
            // The field list travels as a JSON string next to the record and table ids, and the
            // screen is started for a result with request code 33.
            intent.putExtra("table_json", JSON.toJSONString(listItem));
            startActivityForResult(intent, 33);
        };
        startRequest(true);
    }
}
