/*
 * Shows a paged, searchable list of pending OA items of one of two kinds, chosen by the "classify"
 * intent extra. On start it logs in again with stored credentials when no login data is held, then
 * loads page 1. Pull-to-refresh, search and returning to the screen reset currentPage to 1 and
 * reload, while load-more asks for the next page. Each request is described by setting the
 * inherited observable and cb and then calling startRequest, and the callback merges the rows into
 * listTodo, which the adapter shares. Tapping a row opens OaContentActivity for that item.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TodoTaskAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.LoginReq;
import com.zd.www.edu_app.bean.LoginRsp;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class TodoOAActivity extends BaseActivity {
    private ArrayList<OaHandle> listTodo = new ArrayList<>();
    private TodoTaskAdapter todoTaskAdapter;
    /**
     * Next 1-based page to request. It only advances after a non-empty page arrives, so an empty
     * page is asked for again on the next load-more.
     */
    private int currentPage = 1;
    /**
     * Cleared on the first onPause so that onResume reloads on every return but not on first
     * start, where initData already loads.
     */
    private boolean isFirstTimeEnter = true;
    private EditText etSearch;
    /**
     * Sent as "tableName"; it changes only when the search button is pressed, not as the user
     * types.
     */
    private String searchText = "";
    private int classify; // 1：待办工作，其他：待办课题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_to_do_task);
        // Without the extra the screen defaults to kind 1.
        classify = getIntent().getIntExtra("classify", 1);
        if (classify == 1) {
            setTitle("待办工作");
        }
        else{
            setTitle("待办课题");
        }
        initView();
        initData();
        ShortcutBadger.removeCount(context);
    }

    private void initData() {
        // Login must finish first, so in that case getTodoData runs from the login callback
        // instead of here.
        if (ConstantsData.loginData == null) login();
        else {
           getTodoData();
        }
    }

    private void login() {
        String username = SPUtils.getPrefString(this, "username", "");
        String password = SPUtils.getPrefString(this, "password", "");
        // Empty stored credentials mean the password was not remembered; the user only sees a hint
        // and no list is requested.
        if (!username.equals("") && !password.equals("")) {
            DcReq bean = DcJsonHelper.getBestDcReq(0, 0, "");
            LoginReq req = new LoginReq();
            bean.setData(req);
            req.setUserName(username);
            req.setPassword(password);
            observable = RetrofitManager.builder().getService().doLogin(bean);
            cb = dcRsp -> {
                // Stores the login result in the shared static field, so later visits to initData
                // go straight to getTodoData.
                ConstantsData.loginData = DcJsonHelper.getDataObject(dcRsp.getData(), LoginRsp.class);
                getTodoData();
            };
            startRequest(true);
        } else {
            UiUtils.showInfo(context, "请先登录且记住密码");
        }
    }

    private void getTodoData() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNum", currentPage);
        jo.put("tableName", searchText);
        jo.put("classify", classify);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTaskHandle(Req);
        cb = dcRsp -> {
            // The response data is turned back into JSON with Gson and then parsed by fastjson
            // into OaHandle rows.
            String json = new Gson().toJson(dcRsp.getData());
            ArrayList<OaHandle> listTemp = (ArrayList<OaHandle>) JSONArray.parseArray(json, OaHandle.class);
            if (ValidateUtil.isListValid(listTemp)) {
                // Page 1 replaces the list and later pages append. For example, after two 20-row
                // pages listTodo holds 40 rows and currentPage is 3.
                if (currentPage == 1) listTodo.clear();
                listTodo.addAll(listTemp);
                todoTaskAdapter.setNewData(listTodo);
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks no more
                // data so load-more stops until a reset.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context, "暂无更多待办工作");
                }
            }
        };
        startRequest(currentPage != 1);
    }


    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Needs refreshLayout, so it must run after initRefreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入事务名称搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            // Re-enables load-more, which an earlier empty page may have switched off.
            refreshLayout.setNoMoreData(false);
            getTodoData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getTodoData());
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given listTodo itself, which is why the click handler can read rows from
        // listTodo by position.
        todoTaskAdapter = new TodoTaskAdapter(this, R.layout.item_todo_flat_style, listTodo);
        todoTaskAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        todoTaskAdapter.isFirstOnly(false);
        todoTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            OaHandle item = listTodo.get(position);
            Intent intent = new Intent(context, OaContentActivity.class);
            intent.putExtra("title", item.getTable_name());
            intent.putExtra("id", item.getId());
            intent.putExtra("contentId", item.getContent_id());
            intent.putExtra("operation", "todo_work");
            intent.putExtra("isNew", false);
            startActivityForResult(intent, 100);
        });
        mRecyclerView.setAdapter(todoTaskAdapter);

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
            getTodoData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text does not change searchText; the old filter stays until search
                // is pressed again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getTodoData();
                break;
        }
    }

}
