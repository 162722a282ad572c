/*
 * Shows a paged list of items to sign and read, ten per page, switching between unread and read
 * items through a radio group. getSignData puts the read flag and page number into the inherited
 * Req, sets observable and cb, and then calls startRequest. Every path that reloads from scratch
 * first resets currentPage to 1 and clears the no-more flag. The right-hand title text toggles the
 * filter bar.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SignAdapter;
import com.zd.www.edu_app.bean.DuplicateInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

/**
 * 签阅工作
 */

public class ReadOAListActivity extends BaseActivity {

    private LinearLayout llType;
    private RadioGroup rgRead;
    private SignAdapter adapter;
    private ArrayList<DuplicateInfo> list = new ArrayList<>();

    /**
     * One-based page number for the next request, incremented only after a non-empty page is
     * appended.
     */
    private int currentPage = 1;
    /**
     * Set false on the first onPause, so only later resumes reload the list.
     */
    boolean isFirstTimeEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_read_oa);

        initView();
        initData();
    }

    private void initData() {
        getSignData(false, false);
    }

    /**
     * The first argument is sent as isReaded and the second is passed to startRequest. Load-more
     * passes true and all other callers pass false.
     */
    public void getSignData(boolean b, boolean isLoadMore) {
        JSONObject object = new JSONObject();
        object.put("isReaded", b);
        object.put("pageSize", 10);
        // This endpoint takes the page as pageNumber.
        object.put("pageNumber", currentPage);

        Req.setData(object);

        observable=RetrofitManager.builder().getService().duplicateList(Req);

        cb= dcRsp -> {
            ArrayList<DuplicateInfo> beans = (ArrayList<DuplicateInfo>) JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()), DuplicateInfo.class);
            if (ValidateUtil.isListValid(beans)) {
                // Page one replaces the list and later pages append. After two full pages the list
                // holds 20 items and currentPage is 3.
                if (currentPage == 1)
                    list.clear();
                list.addAll(beans);
                adapter.setNewData(list);
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page stops load-more
                // and shows a notice.
                if (currentPage == 1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context,"暂无更多数据");
                }
            }
        };

        startRequest(isLoadMore);
    }

    private void initView() {
        setTitle("签阅工作");
        setRightText("显示检索");
        initRadioGroup();
        initRefreshLayout();
        initRecyclerView();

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
        if (!isFirstTimeEnter) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            // Reloads page one for whichever radio button is checked at the time of resuming.
            getSignData(rgRead.getCheckedRadioButtonId() == R.id.rb_readed, false);
        }
    }

    private void initRadioGroup() {
        llType = findViewById(R.id.layout_type);
        rgRead = findViewById(R.id.rg_read);
        rgRead.setOnCheckedChangeListener((group, checkedId) -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);

            // Any checked id other than rb_unreaded requests read items.
            if (checkedId == R.id.rb_unreaded)
                getSignData(false, false);
            else
                getSignData(true, false);
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
                getSignData(rgRead.getCheckedRadioButtonId() == R.id.rb_readed, true)
        );
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SignAdapter(this, R.layout.item_query_oa_flat_style, list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DuplicateInfo info = list.get(position);
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", info.getTable_name());
            intent.putExtra("id", info.getId());
            intent.putExtra("contentId", info.getContent_id());
            // Opens the detail screen with the read_work operation and no result handling.
            intent.putExtra("operation", "read_work");
            startActivity(intent);
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The label text itself holds the toggle state. It swaps between the show and hide
            // captions, and the filter bar's visibility follows.
            if (tvRight.getText().equals("显示检索")) {
                tvRight.setText("隐藏检索");
                llType.setVisibility(View.VISIBLE);
            } else {
                tvRight.setText("显示检索");
                llType.setVisibility(View.GONE);
            }
        }
    }


}
