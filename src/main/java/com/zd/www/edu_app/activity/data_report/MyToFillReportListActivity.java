/*
 * Shows the publishes the current user still has to fill in as a paged table, with a name search
 * box. The fill-type enum is fetched first, and only its response starts getList, so table
 * building always receives fillTypeEnum. Pages of rows accumulate in listReport, and
 * DataHandleUtil rebuilds the grid from all of them. Tapping a row offers filling, distribution or
 * signing, and signing or a successful return from a child screen reloads from page one.
 */
package com.zd.www.edu_app.activity.data_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyToFillReportListResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION: 我的待填报数据列表页
 */
public class MyToFillReportListActivity extends BaseActivity {
    /**
     * Next page to request. It advances only after a non-empty page and is reset to 1 on search,
     * sign and return.
     */
    private int currentPage = 1;                                  //  当前页码
    /**
     * Sent as searchName on every page request; it only changes when the search button is pressed.
     */
    private String searchText = "";                                          //  搜索文本
    private LinearLayout llTableContainer;                                   //  数据表容器
    /**
     * Rows from all pages loaded so far; a click position indexes straight into it.
     */
    private List<MyToFillReportListResult.RowsBean> listReport = new ArrayList<>();   //  发布项列表
    private LockTableData tableData;                                         //  数据表数据源
    private LockTableView tableView;                                         //  数据表
    private EditText etSearch;
    /**
     * Passed to the table builder alongside the rows.
     */
    private List<ReportEnumResult.FillTypeEnumBean> fillTypeEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_to_fill_report_list);
        setTitle("我的待填报数据");
        initView();
        initData();
    }

    private void initData() {
        getEnumData();
    }

    /**
     * 获取枚举属性
     */
    private void getEnumData() {
        observable = RetrofitManager.builder().getService().getReportEnumInfo(Req);
        cb = rsp -> {
            ReportEnumResult reportEnumResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportEnumResult.class);
            fillTypeEnum = reportEnumResult.getFillTypeEnum();
            // The list is loaded only after the enum response, whatever that response's isOk
            // value.
            getList();
        };
        startRequest(true);
    }

    /**
     * 获取数据列表
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        // Pages hold 20 rows. For example, 45 rows load as pages 1 to 3, and page 4 comes back
        // empty and ends load-more.
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNum", currentPage);
        jsonObject.put("searchName", searchText);

        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().myDataReportList(Req);

        cb = rsp -> {
            MyToFillReportListResult result = JSON.parseObject(new Gson().toJson(rsp.getData()), MyToFillReportListResult.class);

            if (result.isIsOk()) {
                List<MyToFillReportListResult.RowsBean> rows = result.getRows();
                // The branches match the filled-report list: a first page clears old rows and
                // creates the table, later pages replace the grid data, and an empty page shows
                // the empty layout or ends load-more.
                if (ValidateUtil.isListValid(rows)) {
                    if (currentPage == 1) {
                        listReport.clear();
                    }
                    listReport.addAll(rows);
                    // The grid is rebuilt from every accumulated row each time.
                    tableData = DataHandleUtil.generateMyToFillReportListTableData(listReport, fillTypeEnum);
                    if (currentPage == 1) {
                        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData.getList(), clickPosition -> {
                            selectOperation(listReport.get(clickPosition));
                        }, () -> getList());
                    } else {
                        tableView.setTableDatas(tableData.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };

        // Passes false for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入发布名称搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * "表格填报" is always offered. "表格分发" is added only when report_send equals 1, and "签收" only when
     * report_status equals 0. For example, report_send 1 with report_status 1 offers fill and
     * distribute.
     */
    private void selectOperation(MyToFillReportListResult.RowsBean rowsBean) {
        List<String> operationList = new ArrayList<>();
        operationList.add("表格填报");
        if (rowsBean.getReport_send() != null && rowsBean.getReport_send().equals(1)) {
            operationList.add("表格分发");
        }

        if (rowsBean.getReport_status() != null && rowsBean.getReport_status().equals(0)) {
            operationList.add("签收");
        }

        String[] array = DataHandleUtil.stringList2StringArray(operationList);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", array, null, (position, data) -> {
                    // Fill and distribute both start a child screen with request code 1, so a
                    // RESULT_OK return reloads the list.
                    Intent intent = new Intent();
                    switch (data) {
                        case "表格填报":
                            intent.setClass(context, OAContentActivity.class);
                            intent.putExtra("title", rowsBean.getName() + "表格填报");
                            intent.putExtra("publish_id", rowsBean.getId());
                            intent.putExtra("tableId", rowsBean.getTable_id());
                            intent.putExtra("operation", "fill_report");
                            startActivityForResult(intent, 1);
                            break;
                        case "表格分发":
                            intent.setClass(context, DistributeTableActivity.class);
                            intent.putExtra("title", rowsBean.getName() + "分发对象管理");
                            intent.putExtra("publish_id", rowsBean.getId());
                            startActivityForResult(intent, 1);
                            break;
                        case "签收":
                            // The context is cast to FragmentActivity to get the fragment manager
                            // for the dialog, and signing runs only after the user confirms.
                            UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定签收？", "确定", v -> {
                                updateSignStatus(rowsBean.getId());
                            });
                            break;
                    }
                })
                .show();
    }

    /**
     * 修改签收状态
     */
    private void updateSignStatus(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("publishId", id);
        // Req is shared, so its data is replaced with the publish id before the request.
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().updateSignStatus(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "签收成功");
            currentPage = 1;
            // There is no null check here: this path starts from a row click, and rows exist only
            // after the first page created tableView.
            tableView.getTableScrollView().setNoMore(false);
            getList();
        };

        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_clear) {
            // Clearing only empties the box; searchText and the table keep the old query until
            // search is pressed.
            etSearch.setText("");
        } else if (id == R.id.tv_search) {
            // Searching copies the box text, restarts at page 1 and re-enables load-more before
            // loading.
            searchText = etSearch.getText().toString();
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //  从子页面返回后刷新列表
        if (resultCode == RESULT_OK) {
            // Resets paging and re-enables load-more so a fresh first page replaces the table.
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        }
    }
}
