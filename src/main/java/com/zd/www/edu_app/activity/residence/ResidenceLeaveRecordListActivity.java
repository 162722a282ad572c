/*
 * Shows one student's leave records in a table with a locked header row and first column, and
 * opens a record's form contents when its row is tapped. onCreate reads the student id from the
 * intent, then getList sends it with attendanceDate to the server. Each non-empty response
 * replaces listRecord, which both builds the table data and backs row clicks. The table is created
 * on the first non-empty result and refilled in place after that. Tapping a row fetches that
 * record's field descriptions and passes them to OAHelper for display.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TableContentRecord;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceLeaveRecordListActivity extends BaseActivity {
    /**
     * Holds the records in the same order as the table's data rows, so a clicked row position maps
     * straight to its record.
     */
    private List<TableContentRecord> listRecord = new ArrayList<>();

    /**
     * Sent alongside stuId in every list request.
     */
    private String attendanceDate;
    private Integer stuId;


    private LinearLayout llTableContainer;
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_face_recordl_list);
        setTitle("请假留宿相关记录");
        initView();
        initData();
    }

    private void initView() {
        // Falls back to -1 when the intent has no "stuId" extra, and that value is still sent to
        // the server.
        stuId = getIntent().getIntExtra("stuId",-1);
        llTableContainer = findViewById(R.id.ll_table_container);
        // Puts the status layout over the table container so the empty and success views can take
        // its place.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject params = new JSONObject();
        params.put("stuId", stuId);
        params.put("attendanceDate", attendanceDate);
        NetUtils.request(context, "/residence/teacherManageResidence/findStuLeaveRecord", params, obj -> {
            List<TableContentRecord> tableContentRecordList = NetUtils.getListFromMap(obj, "list", TableContentRecord.class);
            // When the list fails this check, listRecord and any table already shown are left as
            // they were, and only the empty layout appears.
            if (ValidateUtil.isListValid(tableContentRecordList)) {
                listRecord.clear();
                listRecord.addAll(tableContentRecordList);
                LockTableData tableData = DataHandleUtil.generateResidenceLeaveRecordTableData(listRecord);
                // The LockTableView is built only once; later responses push new rows into it and
                // re-run completeTableView instead of creating another view.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(180)
                .setMaxRowHeight(100)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Only ends the refresh indicator, since pull-to-refresh is turned off
                        // after show().
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView xRecyclerView, final ArrayList<ArrayList<String>> arrayList) {
                        // getList sends the same stuId and date each time, so loading more fetches
                        // the whole list again and redraws it rather than appending a page.
                        getList();
                    }
                })
                // row 0 is the header row, so data rows are offset by one
                .setOnItemClickListenter((view, position) -> {
                    // For example, tapping position 3 opens listRecord.get(2).
                    showOperation(listRecord.get(position - 1));
                })
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperation(TableContentRecord recordTableContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", recordTableContent.getId());
        NetUtils.request(context, "/tableRecord/editTaskContent", params, obj -> {
            // The docHtml value is turned back into JSON text and parsed as a TaskContent, whose
            // field descriptions are then shown under the record's table name.
            TaskContent taskContent = JSONArray.parseObject(JSON.toJSONString(obj.get("docHtml")), TaskContent.class);
            List<OAItem> items = taskContent.getFieldDescs();
            OAHelper.viewContentWithListJson(context, recordTableContent.getTableName(), items);
        });
    }

    private void refresh() {
        if (tableView != null) {
            // Clears the table's no-more state so that loading more can fire again before the list
            // is reloaded.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
