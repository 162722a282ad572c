/*
 * Shows one student's residence score history in a read-only table, with the current total score
 * above it. getList fetches by student id, writes the total into tvCount, then builds the table or
 * replaces its rows with the detail list. Rows have no click handling, and load-more only fetches
 * the whole list again.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStuScoreDetail;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceStuScoreListActivity extends BaseActivity {

    /**
     * Falls back to -1 when the Intent has no "studentId" extra.
     */
    private int stuId;
    private TextView tvCount;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<ResidenceStuScoreDetail> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_stu_score_list);

        Intent intent = getIntent();
        stuId = intent.getIntExtra("studentId", -1);
        // The student's name from the Intent is joined to a fixed suffix to form the title.
        setTitle(intent.getStringExtra("studentName") + "宿舍积分详情");

        initView();
        initData();
    }

    private void initView(){
        // Shows the total score; this screen keeps the count line that the penalty screen hides.
        tvCount = findViewById(R.id.tv_count);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData(){
        getList();
    }

    public void getList() {
        JSONObject params=new JSONObject();
        params.put("stuId", stuId);
        NetUtils.request(context,"/residence/residenceStuQuit/findStuResidenceScore",params,map -> {
            // The total is set before the list check, so it updates even when there are no detail
            // rows.
            Integer totalScore = (Integer) map.get("totalScore");
            tvCount.setText("当前个人宿舍积分:"+totalScore);
            List<ResidenceStuScoreDetail> list = NetUtils.getListFromMap(map, "scoreDetailVoList", ResidenceStuScoreDetail.class);
            // An empty or invalid detail list shows the empty layout and keeps any earlier rows.
            if (ValidateUtil.isListValid(list)) {
                this.list.clear();
                this.list.addAll(list);
                LockTableData tableData = DataHandleUtil.generateResidenceStuScoreTableData(this.list);
                // Built once on the first non-empty result; later fetches swap rows and end the
                // load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        // No item click listener is set, so the table is view only.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 80)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        // Reloads the whole score list for the same student; there is no paging.
                        getList();
                    }
                })
                .show();

        // Pull-to-refresh is off, so load-more is the only reload gesture.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void refresh() {
        // Clears the no-more flag before reloading so load-more can fire again.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view ids are handled here; clicks fall through to BaseActivity.
        switch (v.getId()) {
        }
    }
}
