/*
 * Shows the current user's sent principal-mail letters as a paged list, with a title search,
 * pull-to-refresh and load-more. getData reads the shared currentPage and title fields and, on
 * success, merges each page into list, which the adapter also displays. refreshData resets paging
 * before calling getData, and both the search button and a RESULT_OK return from a new letter go
 * through it. Tapping a row fetches that letter's full content and opens SendMailActivity with it.
 * Each request fills the base activity's Req, observable and cb fields and then calls
 * startRequest, so one request's setup is never split by another.
 */
package com.zd.www.edu_app.activity.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.PrincipalMailListAdapter;
import com.zd.www.edu_app.bean.MailContent;
import com.zd.www.edu_app.bean.PrincipalMailListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 校长信箱
 */
public class PrincipalMailActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1, goes up only after a non-empty page arrives, and
     * refreshData sets it back to 1.
     */
    private int currentPage = 1;
    private EditText etSearch;
    /**
     * Search filter sent with every page request. It is null until the search button is first
     * tapped, and only that button changes it.
     */
    private String title; //标题
    /**
     * The adapter shows this same list, and item clicks read from it by position, so rows must
     * only be changed here in step with the adapter.
     */
    private List<PrincipalMailListItem> list = new ArrayList<>();
    private PrincipalMailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_principal_mail);
        setTitle("校长信箱");
        setRightText("写信");

        initView();
        initData();
    }

    private void initData() {
        getData();
    }

    private void initView() {
        initSearchView();

        initRefreshLayout();
        initRecyclerView();
        // refreshLayout is assigned in initRefreshLayout, so that call must come before this one.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("按邮件标题查询");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        // Load-more calls getData directly and relies on currentPage already pointing past the
        // last page loaded.
        refreshLayout.setOnLoadMoreListener(layout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PrincipalMailListAdapter(this, R.layout.item_principal_mail, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PrincipalMailListItem item = list.get(position);
            getMailContent(item);
        });

        recyclerView.setAdapter(adapter);
    }

    private void getMailContent(PrincipalMailListItem item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().viewMySend(Req);
        cb = rsp -> {
            MailContent mailContent = JSONUtils.toObject4Value(rsp, MailContent.class);
            // If the content can't be parsed, nothing opens and no message is shown.
            if (mailContent == null) {
                return;
            }

            Intent intent = new Intent(context, SendMailActivity.class);
            intent.putExtra("content", mailContent);
            startActivity(intent);
        };
        startRequest(true);
    }

    /**
     * Example: the first load asks for page 1 with size 30. If rows come back, list is cleared and
     * refilled and currentPage becomes 2, so load-more then asks for page 2. An empty page 1 shows
     * the empty layout, and an empty later page stops further load-more.
     */
    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 30);
        data.put("title", title);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().mySendList(Req);
        cb = rsp -> {
            List<PrincipalMailListItem> list = JSONUtils.toList4Rows(rsp, PrincipalMailListItem.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    this.list.clear();
                }

                this.list.addAll(list);
                adapter.setNewData(this.list);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag is true only for pages after the first.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                title = etSearch.getText().toString();
                refreshData();
                break;
            case R.id.iv_clear:
                // Clearing the box does not reset title or reload; the old filter stays until
                // search is tapped again.
                etSearch.setText("");
                break;
            case R.id.tv_right:
                // Request code 111 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(context, SendMailActivity.class), 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    refreshData();
                    break;
            }
        }
    }

    private void refreshData() {
        currentPage = 1;
        // Turns load-more back on in case an earlier empty page turned it off.
        refreshLayout.setNoMoreData(false);

        getData();
    }
}
