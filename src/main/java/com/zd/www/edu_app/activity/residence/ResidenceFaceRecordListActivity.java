/*
 * Shows one student's face-scan door records for one date in a locked-header table. The student id
 * and date come from the intent, and getList posts them to the server. A non-empty response
 * replaces listRecord and is turned into table rows by DataHandleUtil. The first response creates
 * the LockTableView, and later ones push new rows into it. The table's load-more gesture calls
 * getList again.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DoorFaceRecord;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceFaceRecordListActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private List<DoorFaceRecord> listRecord = new ArrayList<>();
    /**
     * Defaults to -1 when the intent has no "stuId" extra; the value is sent as is.
     */
    private Integer stuId;
    private String attendanceDate;
    private LockTableView tableView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_face_recordl_list);
        setTitle("学生刷脸记录");
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        stuId = intent.getIntExtra("stuId", -1);
        attendanceDate = intent.getStringExtra("attendanceDate");
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("stuId", stuId);
        object.put("attendanceDate", attendanceDate);
        NetUtils.request(context, "/residence/attendance/findStuDoorRecord", object, result -> {
            // Only a non-empty response replaces the stored rows; an empty one leaves listRecord
            // untouched and shows the empty layout.
            final List<DoorFaceRecord> listRecord = NetUtils.getListFromMap(result, "list", DoorFaceRecord.class);
            if (ValidateUtil.isListValid(listRecord)) {
                this.listRecord.clear();
                this.listRecord.addAll(listRecord);
                LockTableData tableData = DataHandleUtil.generateResidenceFaceRecordTableData(this.listRecord);
                // The table is created once; later responses reuse it and set new data, then run
                // completeTableView again.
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
        // The first row and first column stay fixed while scrolling. Columns 0–3 get explicit
        // widths, and other sizes are bounded by the min/max values. Empty cells show "-".
        tableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 100)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 100)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100).
                setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Pull refresh is turned off below, so this only clears the refresh state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // getList sends no page or offset, so a load-more request fetches the same
                        // records again and replaces the whole table.
                        ResidenceFaceRecordListActivity.this.getList();
                    }
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void refresh() {
        if (null != tableView) {
            // Clears the table's no-more flag before reloading, so load-more can fire again.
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
