/*
 * Shows a paged list of the user's questionnaires. Loading happens in two steps: getQuestionnaire
 * fetches settings (showTab and a date range), and its callback then calls getQuestionnaireList,
 * which requests pages of ten at currentPage. currentPage is reset to 1 on pull-to-refresh and on
 * a RESULT_OK return from an item screen, and it advances only when a page returns rows.
 * listQuestionnaire is the adapter's data, so it is changed in place and then the adapter is
 * notified.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.QuestionnaireListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.QuestionnaireList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireListActivity extends BaseActivity {
    private QuestionnaireListAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Number of the next page to request, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Set from the settings response; when true, the right title text appears and opens the review
     * screen.
     */
    private Boolean showTab;
    private String startDate;//开放填写时间
    private String endDate;//填写结束日期
    /**
     * The same list instance is handed to the adapter; it is only cleared and appended to, never
     * reassigned.
     */
    private List<QuestionnaireList> listQuestionnaire = new ArrayList<>();
    private ACProgressFlower loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_questionnaire_list);
        initView();
        initData();
    }

    private void initData() {
        getQuestionnaire();
    }

    private void getQuestionnaire() {
        observable = RetrofitManager.builder().getService().getMyQuesitonnaire(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jsonObject = JSON.parseObject(json);
                showTab = jsonObject.getBoolean("showTab");
                startDate = jsonObject.getString("startDate");
                endDate = jsonObject.getString("endDate");
                if (showTab) setRightText("问卷审核");
                // The settings request already used startRequest(true), so the follow-up list load
                // runs without a dialog.
                getQuestionnaireList(false);
            }
        };
        startRequest(true);
    }

    private void getQuestionnaireList(boolean showDialog) {
        JSONObject jo = new JSONObject();
        // pageSize is sent as the string "10", while pageNum is sent as a number.
        jo.put("pageSize", "10");
        jo.put("pageNum", currentPage);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getMyQuesitonnaireList(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<QuestionnaireList> listTemp = JSON.parseArray(json, QuestionnaireList.class);
                // Clearing before inspecting the page means a first page replaces the old rows
                // instead of being appended to them.
                if (currentPage == 1) listQuestionnaire.clear();

                // An empty page 1 shows the empty layout. An empty later page marks no more data:
                // after pages 1 and 2 load, currentPage is 3, and an empty page 3 shows the notice
                // while currentPage stays 3.
                if (listTemp.size() == 0) {
                    if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                    else {
                        statusLayoutManager.showSuccessLayout();
                        refreshLayout.setNoMoreData(true);
                        UiUtils.showInfo(context, "暂无更多问卷调查");
                    }
                } else {
                    // Advanced only when rows arrive, so a later load-more asks for the following
                    // page.
                    currentPage++;
                    listQuestionnaire.addAll(listTemp);
                    adapter.notifyDataSetChanged();
                    statusLayoutManager.showSuccessLayout();
                }
            }
        };
        startRequest(showDialog);
    }

    private void initView() {
        setTitle("问卷列表");
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content and shows loading until the first
        // response arrives.
        initStatusLayout(refreshLayout.getLayout());
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return, whatever the request code, reloads from page 1 without fetching
        // the settings again.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getQuestionnaireList(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            startActivity(new Intent(context, QuestionnaireReviewActivity.class));
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more is disabled while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging and reruns the settings request, whose callback then
                // reloads the list from page 1.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getQuestionnaire();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the current currentPage with a dialog shown.
                getQuestionnaireList(true);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionnaireListAdapter(this, R.layout.item_questionnaire_list, listQuestionnaire);
        // Animation type 1 plays only the first time each item appears.
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, QuestionnaireContentActivity.class);
                // The position indexes listQuestionnaire directly, since it is the adapter's own
                // data list.
                QuestionnaireList data = listQuestionnaire.get(position);
                int status = data.getStatus();
                // only statuses 0 and 1 may still be edited
                if (status == 0 || status == 1) {
                    intent.putExtra("operation", "update");
                } else {
                    intent.putExtra("operation", "only_read");
                }
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getTitle());
                // onActivityResult reloads on RESULT_OK without checking this request code.
                startActivityForResult(intent, 666);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
