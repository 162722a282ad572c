/*
 * Lists teachers, students or parents page by page with a name search, and lets the user reset the
 * password of a listed user. getUserList is the single loader. The type radio buttons, search and
 * clear each reset page to 1 and clear the no-more flag before calling it, while load-more calls
 * it with the current page. page, userType and searchText are shared state, read when each request
 * is built. Tapping a row opens ChangePwdPopup, whose buttons call changePwd with either a fixed
 * default password or a password typed twice.
 */
package com.zd.www.edu_app.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.UserListAdapter;
import com.zd.www.edu_app.bean.UserStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置老师、学生、家长的密码
 */
public class ResetPwdActivity extends BaseActivity {

    private EditText etSearch;
    private UserListAdapter adapter;

    private List<UserStruct> listUser = new ArrayList<>();
    private int userType = 3;      // 用户类型:3老师、4学生、5家长
    private String searchText = "";
    /**
     * The next page to fetch; it advances only after a non-empty page arrives.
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

    private void initView() {
        initSearchView();

        initRecyclerView();

        initRefreshLayout();

        // Must come after initRefreshLayout, which assigns refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getUserList();
    }

    // region 获取用户列表
    private void getUserList() {
        // Builds the request from the shared state, 20 users per page. On a non-empty response,
        // page 1 replaces the list, later pages append, and then page advances; for example, two
        // full loads leave 40 users and page = 3. An empty response on page 1 shows the empty
        // layout; on a later page it marks no more data.
        JSONObject body = new JSONObject();
        body.put("userTypeId", userType);
        body.put("pageSize", 20);
        body.put("pageNumber", page);
        body.put("search", searchText);
        body.put("mobile", "");
        Req.setData(body);
        observable = RetrofitManager.builder().getService().getUserList(Req);
        cb = rsp -> {
            List<UserStruct> data = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), UserStruct.class);
            if (ValidateUtil.isListValid(data)) {
                if(page == 1) listUser.clear();
                listUser.addAll(data);
                adapter.setNewData(listUser);
                page++;
            } else {
                if(page == 1) {
                    statusLayoutManager.showEmptyLayout();
                    return;
                }

                refreshLayout.setNoMoreData(true);
                UiUtils.showInfo(context, "暂无更多内容");
            }
        };

        // Passes false for the first page and true for later pages.
        startRequest(page != 1);
    }
    // endregion

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入姓名进行搜索...");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        RadioGroup rgType = findViewById(R.id.rg_type);
        // Switching type restarts from page 1 and clears the no-more flag so load-more works
        // again; the current searchText is kept.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            int id = checkedId;
            if(id == R.id.rb_teacher) {
                page = 1;
                userType = 3;
                refreshLayout.setNoMoreData(false);
                getUserList();
            }else if(id == R.id.rb_student) {
                page = 1;
                userType = 4;
                refreshLayout.setNoMoreData(false);
                getUserList();
            }else if(id == R.id.rb_parent) {
                page = 1;
                userType = 5;
                refreshLayout.setNoMoreData(false);
                getUserList();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more triggers fetches here, using the current page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getUserList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new UserListAdapter(context, R.layout.item_user, listUser);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Opens the popup for the user at the tapped position in listUser.
        adapter.setOnItemClickListener((adapter, view, i) -> UiUtils.showCustomPopup(context, new ChangePwdPopup(listUser.get(i))));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the new password for one user, with sendMsg taken from the popup's checkbox. Success
     * only shows a message; the list is not reloaded.
     */
    private void changePwd(int userId, String newPwd, boolean sendMsg) {
        JSONObject body = new JSONObject();
        body.put("id", userId);
        body.put("newPassword", newPwd);
        body.put("sendMsg", sendMsg);
        Req.setData(body);
        observable = RetrofitManager.builder().getService().savePassword(Req);
        cb = rsp -> UiUtils.showSuccess(context, "操作成功");
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if(id == R.id.iv_clear) {
            // Clearing drops the search filter and reloads page 1 of the current type.
            etSearch.setText("");
            searchText = "";
            page = 1;
            refreshLayout.setNoMoreData(false);
            getUserList();
        }else if(id == R.id.tv_search) {
            String text = etSearch.getText().toString();
            // An empty search is rejected instead of loading; the clear button is what drops the
            // filter.
            if(text.equals("")) {
                UiUtils.showInfo(context, "请先输入搜索内容");
                return;
            }

            page = 1;
            searchText = text;
            refreshLayout.setNoMoreData(false);
            getUserList();
        }
    }

    /**
     * An inner (non-static) class, so it can use the activity's context and call changePwd.
     */
    public class ChangePwdPopup extends BottomPopupView {

        UserStruct data;

        public ChangePwdPopup(UserStruct data) {
            super(context);

            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // popup is captured so the click lambdas can dismiss this view.
            final ChangePwdPopup popup = this;

            TextView tvName = findViewById(R.id.tv_name);
            tvName.setText(data.getName());

            final EditText etPwd1 = findViewById(R.id.et_pwd_1);
            final EditText etPwd2 = findViewById(R.id.et_pwd_2);
            final CheckBox cbSendSms = findViewById(R.id.cb_send_sms);

            // Resets to a fixed default password without any input checks. The popup closes as
            // soon as the request starts, before the response arrives.
            findViewById(R.id.btn_set_default).setOnClickListener(v -> {
                changePwd(data.getId(), "123456", cbSendSms.isChecked());
                popup.dismiss();
            });

            findViewById(R.id.btn_change).setOnClickListener(v -> {
                String pwd1 = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                // Checks run in order: first field filled, second field filled, then both equal.
                // The first failure shows a message and keeps the popup open.
                if(pwd1.equals("")) {
                    UiUtils.showInfo(context, "请填写新密码");
                    return;
                }

                if(pwd2.equals("")) {
                    UiUtils.showInfo(context, "请再次填写新密码");
                    return;
                }

                if(!pwd1.equals(pwd2)) {
                    UiUtils.showInfo(context, "两次填写的密码不一致");
                    return;
                }

                changePwd(data.getId(), pwd1, cbSendSms.isChecked());
                popup.dismiss();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_change_pwd_4_others;
        }
    }
}
