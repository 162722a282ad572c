/*
 * Shows a paged list of items to read or sign, fetched ten at a time from duplicateList and
 * filtered by a read/unread radio choice. getSignData is the single loader. The radio group, the
 * load-more gesture and resuming the screen each reset or advance currentPage and then call it.
 * Its callback replaces or appends to listSign, which the adapter shares. Tapping a row opens
 * OAContentActivity for that item, and coming back to this screen after it was paused reloads from
 * page one; the right title button shows or hides the filter bar.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.SignAdapter;
import com.zd.www.edu_app.bean.DuplicateInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

//已阅&签阅
public class SignActivity extends BaseActivity {
    private SignAdapter signAdapter;
    /**
     * Backing list handed to SignAdapter; it is cleared only when page 1 arrives, so load-more
     * pages accumulate in it.
     */
    private final ArrayList<DuplicateInfo> listSign = new ArrayList<>();
    /**
     * 1-based page to request next; it is incremented only after a non-empty page arrives, so an
     * empty page leaves it unchanged.
     */
    private int currentPage = 1;
    private LinearLayout layoutTpyeSelect;
    private RadioGroup rgRead;
    private ACProgressFlower loadingDialog;
    /**
     * Stays true until the first onPause, so the first onResume does not repeat the load already
     * started from onCreate.
     */
    boolean isFirstTimeEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sign);
        initView();
        initData();
    }


    private void initData() {
        getSignData(false, false);
    }

    /**
     * Fills the shared Req, then assigns the inherited observable and callback before
     * startRequest, so both must be set before that call. Example: after page 1 returned 10 items
     * currentPage is 2; load-more sends pageNumber 2 and appends; if page 3 comes back empty the
     * footer is marked no-more-data and a notice is shown.
     */
    public void getSignData(boolean isReaded, boolean isLoadMore) {
        JSONObject jo = new JSONObject();
        jo.put("isReaded", isReaded);
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().duplicateList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            ArrayList<DuplicateInfo> listTemp = (ArrayList<DuplicateInfo>) JSONArray.parseArray(json, DuplicateInfo.class);
            if (ValidateUtil.isListValid(listTemp)) {
                // Page 1 means a fresh query (filter change or resume), so old rows are dropped
                // before the new ones are added.
                if (currentPage == 1) {
                    listSign.clear();
                }
                listSign.addAll(listTemp);
                signAdapter.setNewData(listSign);
                currentPage++;
            } else {
                // An empty first page shows the empty-state layout; an empty later page only ends
                // paging.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        startRequest(isLoadMore);
    }

    private void initView() {
        setTitle("签阅工作");
        initRadioGroup();
        initRefreshLayout();
        initRecyclerView();
        // Must run after initRefreshLayout, because it reads refreshLayout's content view.
        initStatusLayout(refreshLayout.getLayout());
    }


    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current filter whenever the screen returns after a pause, resetting
        // paging and re-enabling load-more.
        if (!isFirstTimeEnter) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getSignData(rgRead.getCheckedRadioButtonId() == R.id.rb_readed, false);
        }
    }

    private void initRadioGroup() {
        layoutTpyeSelect = findViewById(R.id.layout_type);
        rgRead = findViewById(R.id.rg_read);
        rgRead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching filters restarts at page 1 and clears any no-more-data flag left by
                // the other filter; any id other than rb_unreaded requests read items.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                if (checkedId == R.id.rb_unreaded) {
                    getSignData(false, false);
                } else {
                    getSignData(true, false);
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more is used, and it keeps the current filter and page
        // counter.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getSignData(rgRead.getCheckedRadioButtonId() == R.id.rb_readed, true);
        });
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets listSign itself, so click positions index that same list.
        signAdapter = new SignAdapter(this, R.layout.item_todo_flat_style, listSign);
        signAdapter.setOnItemClickListener((adapter, view, position) -> {
            DuplicateInfo item = listSign.get(position);
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", item.getTable_name());
            intent.putExtra("id", item.getId());
            intent.putExtra("contentId", item.getContent_id());
            intent.putExtra("operation", "read_work");
            intent.putExtra("type", "sign");
            startActivity(intent);
        });
        mRecyclerView.setAdapter(signAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The button text doubles as the toggle state for showing or hiding the read/unread
            // filter bar.
            if (tvRight.getText().equals("显示筛选")) {
                tvRight.setText("隐藏筛选");
                layoutTpyeSelect.setVisibility(View.VISIBLE);
            } else {
                tvRight.setText("显示筛选");
                layoutTpyeSelect.setVisibility(View.GONE);
            }

        }
    }

}
