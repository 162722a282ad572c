/*
 * Shows a paged, searchable list of equipment records for one record id, in a RecyclerView with
 * load-more. getList posts the record id, page number, search text and a page size of 10. It
 * appends the rows to listRecord, hands that list to the adapter, and moves to the next page after
 * each non-empty response. A search resets to page 1 and clears the no-more flag before reloading.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExperimentDeviceRecordListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentDeviceRecord;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验器材记录
 */

public class ExperimentDeviceRecordActivity extends BaseActivity {

    /**
     * Page number for the next request. It goes up only after a non-empty page and is reset to 1
     * by a search.
     */
    private int currentPage = 1;

    private RecyclerView mRecyclerView;
    private ExperimentDeviceRecordListAdapter adapter;

    private EditText etSearch;
    private String searchName = "";
    private int recordId;

    /**
     * All rows loaded so far; the adapter is built on this list, and each page passes it again
     * through setNewData.
     */
    List<ExperimentDeviceRecord.RowsBean> listRecord = new ArrayList<>();
    private Integer experimentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_record);
        setTitle("器材记录");
        // initView runs before initData so refreshLayout and the adapter exist before the first
        // response arrives.
        initView();
        initData();
    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_clear);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);

        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initData() {
        // Defaults to 0 when the launching intent has no recordId extra.
        recordId = getIntent().getIntExtra("recordId", 0);
        getList();
    }


    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("recordId", recordId);
        jo.put("pageNumber", currentPage);
        jo.put("searchName", searchName);
        jo.put("pageSize", Integer.valueOf(10));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService()
                .equipList(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentDeviceRecord result = JSON.parseObject(json, ExperimentDeviceRecord.class);
                List<ExperimentDeviceRecord.RowsBean> list = result.getRows();
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 replaces the earlier rows, so a new search does not append to old
                    // results.
                    if (currentPage == 1) {
                        listRecord.clear();
                    }
                    listRecord.addAll(list);
                    adapter.setNewData(listRecord);
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout. An empty later page shows a
                    // message and stops further load-more.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // The flag is false for the first page and true for load-more pages.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
    }


    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Only load-more is enabled, and it fetches the next page through getList.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
    }


    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ExperimentDeviceRecordListAdapter(context, R.layout.item_experiment_device_record, listRecord);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchName = etSearch.getText().toString();
                // Resetting the page and the no-more flag lets load-more work again for the new
                // search.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            default:
                break;
        }
    }
}
