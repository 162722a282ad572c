/*
 * Shows a searchable, paged list of workflow items to look up. getQueryOAData asks for page
 * currentPage, 10 items per page, filtered by searchText. A non-empty result is appended (page 1
 * replaces) and the page advances; an empty result shows the empty layout on page 1, or marks no
 * more data on later pages. Search and returning to the screen reset to page 1, load-more fetches
 * the next page, and tapping an item opens it in query mode.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TodoTaskAdapter;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

public class QueryOAActivity extends BaseActivity {

    private EditText etSearch;
    private TodoTaskAdapter adapter;
    private ArrayList<OaHandle> listOA = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page. For example,
     * after pages 1 and 2 have loaded it is 3.
     */
    private int currentPage = 1;
    /**
     * Changes only when search is tapped, so typing alone does not change the filter sent as
     * tableName.
     */
    private String searchText = "";
    /**
     * Stays true until the first onPause, so the first onResume does not repeat the load initData
     * already started.
     */
    boolean isFirstTimeEnter = true;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_oa);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当此activity从后台切换到前台时刷新信息
        if (!isFirstTimeEnter) {
            // Resetting the page and the no-more-data flag makes the reload replace the list
            // instead of appending to it.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getQueryOAData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter = false;
    }

    private void initData() {
        getQueryOAData();
    }

    private void initView() {
        setTitle("查询工作");

        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // refreshLayout is assigned in initRefreshLayout, so that call has to come before this
        // line.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {

        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void getQueryOAData() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        jo.put("tableName", searchText);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().handleTaskQuery(Req);
        QueryOAActivity activity = this;
        cb = dcRsp -> {

            String json = JSON.toJSONString(dcRsp.getData());
            ArrayList<OaHandle> listTemp = (ArrayList<OaHandle>) JSONArray.parseArray(json, OaHandle.class);

            if (ValidateUtil.isListValid(listTemp)) {

                // Page 1 replaces the list, whether it comes from the first load, a search or a
                // resume; later pages append.
                if (activity.currentPage == 1) {
                    activity.listOA.clear();
                }

                activity.listOA.addAll(listTemp);

                activity.adapter.setNewData(activity.listOA);

                activity.currentPage++;
            } else {
                //防止第一次无数据与没有更多数据显示内容相同
                if (activity.currentPage == 1) {
                    activity.statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(activity.context, "暂无更多工作");
                    activity.refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes true for any page after the first, and false for page 1.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; new data comes only from load-more, search or resume.
        refreshLayout.setEnableRefresh(false);

        QueryOAActivity activity = this;
        //加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            activity.getQueryOAData();
        });
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodoTaskAdapter(this, R.layout.item_todo_flat_style, listOA);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        QueryOAActivity activity = this;
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes listOA, the same list the adapter displays.
            OaHandle item = activity.listOA.get(position);
            Intent intent = new Intent(activity.context, OaContentActivity.class);
            intent.putExtra("title", item.getTable_name());
            intent.putExtra("process_id", item.getProcess_id());
            intent.putExtra("id", item.getId());
            intent.putExtra("contentId", item.getContent_id());
            intent.putExtra("operation", "query_work");//query_work query_todo
            intent.putExtra("isNew", false);

            activity.startActivityForResult(intent, 100);
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        switch (id) {
            case R.id.iv_clear:
                // Only empties the field; searchText and the list stay as they are until search is
                // tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:

                //搜索信息
                searchText = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getQueryOAData();

                break;
        }
    }
}
