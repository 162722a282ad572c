/*
 * Lists the fill records already submitted for one table in a LockTableView, loading them 20 at a
 * time. getRecord requests the page in currentPage, merges the rows into listHistory and either
 * builds the table (page 1) or refreshes it with the whole list (later pages). The table's
 * load-more calls getRecord again. Tapping a row fetches that record's form and opens
 * OAContentActivity, read-only when status is 2 and editable otherwise. A successful edit returns
 * with request code 33, which resets to page 1 and reloads.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditHandled;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TableFillRecord;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc 已上报表单列表页面
 */
public class WritedTableActivity extends BaseActivity {
    /**
     * Both fall back to -1 when the intent lacks them, and are sent with every page request.
     */
    private int tableId, tableType;
    public LinearLayout llContainer;
    private LockTableView mLockTableView;
    /**
     * The next page to request. It only advances after a page that had rows, and it is reset to 1
     * after a successful edit.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far. Element i is shown as table row i+1, because row 0 is the header.
     */
    private List<TableFillRecord> listHistory = new ArrayList<>();
    private List<TypeEnums.TableTypeTasksBean> listHistoryTableType = new ArrayList<>();
    private List<SimpleBean2> listStatus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_writed_table);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        tableId =  intent.getIntExtra("tableId", -1);
        tableType =  intent.getIntExtra("tableType", -1);

        initView();
        initData();
    }

    private void initView() {
        llContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llContainer);
    }

    /**
     * 获取列表数据
     */
    private void initData() {
        listHistoryTableType = TableTaskFillActivityNew.getListHistoryTableType();
        // listStatus is copied from TableTaskFillActivityNew and later passed to
        // generateFillHistoryTableData together with the rows.
        listStatus = TableTaskFillActivityNew.getListStatus();
        getRecord();
    }

    /**
     * 获取填写记录
     */
    private void getRecord() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        jo.put("tableType", tableType);
        // The shared Req, observable and cb fields are reassigned on every call, so this request
        // replaces whatever editWriteabled last set.
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 20);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getFillHistory(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The rows are read as TableFillRecord, the record that generateFillHistoryTableData
                // takes.
                List<TableFillRecord> listTemp = JSON.parseArray(JSON.parseObject(json).getString("rows"), TableFillRecord.class);

                if (ValidateUtil.isListValid(listTemp)) {
                    // Page 1 clears the list so that a reload after an edit replaces the old rows
                    // instead of appending duplicates.
                    if(currentPage == 1){
                        listHistory.clear();
                    }
                    listHistory.addAll(listTemp);

                    // The table data is regenerated from the whole accumulated list each time, not
                    // only from the new page.
                    LockTableData lockTableData =
                            DataHandleUtil.generateFillHistoryTableData("归属人名称", listHistory, listStatus);
                    if(currentPage == 1){
                        initLockTableView(lockTableData.getList());
                    }else {
                        // On later pages the existing table is kept: the load-more spinner is
                        // stopped and all rows are set again. For example, a first page of 20
                        // followed by a second of 5 leaves 25 rows and currentPage at 3.
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    currentPage++;
                } else {
                    // An empty first page shows the status layout's empty view. An empty later
                    // page shows a notice and switches off further load-more.
                    if(currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    }else{
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        // The argument is false only for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    /**
     * 初始化表格
     */
    private void initLockTableView(ArrayList<ArrayList<String>> list) {
        // A new table is created in llContainer each time page 1 loads, including reloads after an
        // edit.
        mLockTableView = new LockTableView(this, llContainer, list);
        // The first row and first column are locked so the header and the owner-name column stay
        // visible while scrolling. setMinRowHeight is called twice, with 70 and then with 20.
        mLockTableView.setLockFristRow(true)  //是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMinColumnWidth(30)//最小列宽
                .setMaxColumnWidth(160)//最大列宽
                .setMinRowHeight(70)//最小行高
                .setMaxRowHeight(130)//最大行高
                .setTextViewSize(14)//单元格字体大小
                .setMinRowHeight(20)//最小行高
                .setCellPadding(10)//设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击背景色
                .setNullableString(" - ")//设置空值默认顶替符
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    // Load-more simply requests currentPage, which getRecord has already moved
                    // past the last loaded page.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getRecord();
                    }
                });

        mLockTableView.setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View item, int position) {
                // The position counts the locked header as row 0, so position 1 maps to
                // listHistory index 0.
                TableFillRecord data = listHistory.get(position - 1);
                showOperationDialog(data);
            }
        });
        mLockTableView.show();

        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        //加载更多的动画样式
        mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);
    }

    private void showOperationDialog(TableFillRecord data) {
        String[] arr;
        // Records with status 2 only offer the view option and all others only the edit option.
        // Either way the single entry is at position 0, and editWriteabled chooses the mode again
        // from the status.
        if(data.getStatus() == 2){
            arr = new String[]{"查看"};
        }else {
            arr = new String[]{"编辑"};
        }
        new XPopup.Builder(context).asCenterList("请选择操作", arr,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (0 == position) {
                            editWriteabled(data);
                        }
                    }
                }).show();
    }

    private void editWriteabled(TableFillRecord data) {
        JSONObject jo = new JSONObject();
        // The record id and its table id identify which submitted form to load.
        jo.put("id", data.getId());
        jo.put("table_id", data.getTable_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editWriteabled(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
                EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
                // The field descriptions are cast to ArrayList. handleImagePath produces the list
                // used for editing, while viewing passes the raw list on.
                ArrayList<OAItem> listRaw = (ArrayList<OAItem>) docHtml.getFieldDescs();
                ArrayList<OAItem> listHandled = DataHandleUtil.handleImagePath(listRaw);
                // The view path starts OAContentActivity without waiting for a result, so it never
                // triggers a reload.
                if(data.getStatus() == 2){
                    Intent intent = new Intent(context, OAContentActivity.class);
                    intent.putExtra("title", docHtml.getTitle());
                    intent.putExtra("content_json", JSON.toJSONString(listRaw));
                    intent.putExtra("operation", "查看OA详情(携带详情json)");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, OAContentActivity.class);
                    intent.putExtra("title", docHtml.getTitle());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("tableId", data.getTable_id());
                    intent.putExtra("operation", "edit_history");
                    intent.putExtra("table_json", JSON.toJSONString(listHandled));
                    // Request code 33 is the one onActivityResult waits for before reloading the
                    // list.
                    startActivityForResult(intent, 33);
                }
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit (RESULT_OK) reloads: currentPage goes back to 1, so getRecord
        // clears listHistory and rebuilds the table from the first page.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            currentPage = 1;
            getRecord();
        }
    }
}
