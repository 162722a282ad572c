/*
 * Lists teachers or students page by page and lets the user set a chosen user's password, either
 * to a typed value or to a fixed default. The userType, searchText and page fields hold the query
 * state: the radio group, search and clear actions reset page to 1 and call getUserList, while
 * load-more calls it with the current page. Each non-empty response appends to listUser, which the
 * adapter shares, and advances page. Tapping a row opens a dialog whose buttons call changePwd
 * with that row's user id.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.UserListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.UserStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.HttpRequestHelper;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码
 */

public class ResetPwdActivity extends BaseActivity {
    private LinearLayout layoutFilter;
    private RadioGroup rgType;

    private MaterialDialog dialog;
    private RefreshLayout refreshLayout;
    private TextView tvSearch;
    private EditText etSearch;

    private UserListAdapter userListAdapter;
    /**
     * Backing list shared with the adapter; it is cleared only when a page-1 response arrives.
     */
    private List<UserStruct> listUser = new ArrayList<>();

    /**
     * 3 selects teachers and 4 selects students, as set by the radio group.
     */
    private int userType = 3;
    private String searchText = "";
    /**
     * Next page to request; it advances only after a non-empty response.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_reset_pwd);

        setTitle("重置密码");

        initView();
        initData();
    }

    private void initData() {
        getUserList();
    }

    private void getUserList() {
        HttpRequestHelper helper = new HttpRequestHelper(context);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Load-more is finished first so the footer stops on every response, including
                // empty ones.
                refreshLayout.finishLoadMore();
                String json = JSON.toJSONString(dcRsp.getData());
                // Page 1 means a fresh query, so the old rows are dropped before the new ones are
                // added.
                if (page == 1) listUser.clear();
                List<UserStruct> list = JSONArray.parseArray(json, UserStruct.class);
                // An empty page 1 shows the empty view, while an empty later page only reports
                // that nothing more exists; in both cases page stays unchanged.
                if (list.size() == 0) {
                    if (page == 1) {
                        userListAdapter.notifyDataSetChanged();
                        userListAdapter.setEmptyView(UiUtils.getEmptyView(context, "查无数据..."));
                    } else UiUtils.showInfo(context, "暂无更多内容");
                    return;
                }
                listUser.addAll(list);
                userListAdapter.setNewData(listUser);
                page++;
            }
        });
        // Requests 20 users per page for the current type, page and search text.
        helper.getUserList(userType, 20, page, searchText, "");
    }

    private void initView() {
        layoutFilter = findViewById(R.id.layout_filter);
        rgType = findViewById(R.id.rg_type);
        etSearch = findViewById(R.id.et_search);

        ImageView ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_teacher:
                        // Switching type restarts from page 1 but keeps the current search text.
                        page = 1;
                        userType = 3;
                        getUserList();
                        break;
                    case R.id.rb_student:
                        page = 1;
                        userType = 4;
                        getUserList();
                        break;
                }
            }
        });

        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; load-more is the only trigger, and it fetches whatever page the
        // counter holds.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserList();
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        userListAdapter = new UserListAdapter(context, R.layout.item_user, listUser);
        userListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        userListAdapter.isFirstOnly(true);
        userListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showInputDialog(position);
            }
        });
        mRecyclerView.setAdapter(userListAdapter);
    }

    /**
     * Builds the password dialog for the user at position. autoDismiss is off so failed checks
     * keep it open, and the dialog is stored in a field so the buttons can close it.
     */
    public void showInputDialog(final int position) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_change_pwd, null);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        final EditText etPwd1 = contentView.findViewById(R.id.et_pwd_1);
        final EditText etPwd2 = contentView.findViewById(R.id.et_pwd_2);
        Button btnChange = contentView.findViewById(R.id.btn_change);
        Button btnDefault = contentView.findViewById(R.id.btn_set_default);
        tvName.setText(listUser.get(position).getName());
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd1 = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                // Both fields must be non-empty and equal before the request is sent.
                if (pwd1.equals("")) {
                    UiUtils.showInfo(context, "请填写新密码");
                } else if (pwd2.equals("")) {
                    UiUtils.showInfo(context, "请再次填写新密码");
                } else if (!pwd1.equals(pwd2)) {
                    UiUtils.showInfo(context, "两次填写的密码不一致");
                } else {
                    changePwd(listUser.get(position).getId(), pwd1);
                    dialog.dismiss();
                }
            }
        });
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the fixed default password without any input check.
                changePwd(listUser.get(position).getId(), "123456");
                dialog.dismiss();
            }
        });
        dialog = new MaterialDialog.Builder(this)
                .customView(contentView, true)
                .autoDismiss(false)
                .show();
    }

    /**
     * Sends the new password for the user id; response code 0 means success, and any other code
     * shows the server's prompt text.
     */
    private void changePwd(int id, String newPwd) {
        HttpRequestHelper helper = new HttpRequestHelper(context);
        helper.setCb(new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode() == 0) {
                    UiUtils.showSuccess(context, "密码修改成功");
                } else
                    UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            }
        });
        helper.savePassword(id, newPwd);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing also resets to page 1 and reloads without a search filter.
                etSearch.setText("");
                searchText = "";
                page = 1;
                getUserList();
                break;
            case R.id.tv_search:
                String text = etSearch.getText().toString();
                // An empty search is rejected rather than treated as a clear.
                if (text.equals("")) {
                    UiUtils.showInfo(context, "请先输入搜索内容");
                } else {
                    page = 1;
                    searchText = text;
                    getUserList();
                }
                break;
        }
    }
}
