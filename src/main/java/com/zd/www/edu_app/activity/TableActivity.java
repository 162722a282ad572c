/*
 * Shows a table passed in the starting Intent. The title extra becomes the screen title. The json
 * extra is parsed into LockTableData, and its list fills a LockTableView inside the bound
 * LinearLayout. The first row and first column stay fixed while the rest scrolls. Pull-to-refresh
 * and load-more are switched off, and their callbacks only end the loading state.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ScheduleItem;

import java.util.ArrayList;

public class TableActivity extends BaseActivity {

    public ScheduleItem scheduleItem;

    @BindView(R.id.table_schedule)
    public LinearLayout tableSchedule;

    private LockTableView mLockTableView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table);
        // Binding must happen before tableSchedule is used as the table's container below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // The json extra must describe a LockTableData object, whose getList supplies the table
        // cells.
        LockTableData data = JSON.parseObject(intent.getStringExtra("json"),LockTableData.class);

        mLockTableView = new LockTableView(this, tableSchedule,data.getList());
        // Keeps column width between 40 and 500 and row height between 20 and 100. Empty cells
        // show as blank text.
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(40)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Both loading callbacks finish immediately without touching mData, so no rows
                    // are ever added or reloaded.
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        mXRecyclerView.loadMoreComplete();
                    }
                })
                .show();

        // Disables both gestures so the immediate-completion callbacks above are never triggered.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

    }
}
