/*
 * Shows a paged list of forum discussion themes in one of three modes chosen by the "from" intent
 * extra: elective-course discussions, online-test discussions, or general discussions that can be
 * filtered by category. Each network action sets the shared Req payload, the observable and the cb
 * callback inherited from BaseActivity, then calls startRequest, so those three must be assigned
 * before each request. Refreshing, toggling status, deleting, changing category and a successful
 * return from the add/edit screen all reset currentPage to 1 and call getDiscussList again. A
 * bottom popup collects a theme code and an invitation code, resolves them to a theme id, loads
 * that theme and opens its content screen.
 */
package com.zd.www.edu_app.activity.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.DiscussListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussListActivity extends BaseActivity {
    private DiscussListAdapter adapter;
    /**
     * Next page to request, counting from 1; it only advances after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter; item clicks index into it by adapter position.
     */
    private ArrayList<ForumThemeStruct> listDiscuss = new ArrayList<>();

    /**
     * Selected category; null sends a null classify, which means no filter, and the "全部" entry
     * also carries a null id.
     */
    private BaseStruct typeBean;
    /**
     * Filled on the first press of the category button; when filled, its first entry is the "全部"
     * option.
     */
    private List<BaseStruct> listType = new ArrayList<>();
    private String from;
    /**
     * Read from the intent only in elective mode, defaulting to -1 if the extra is absent; in
     * other modes it stays 0 but is still passed to the add/edit screen.
     */
    private int electivesClassId;
    private boolean fromOptionalCourse;
    private boolean fromOnlineTest;
    /**
     * True for any "from" value other than the two special ones.
     */
    private boolean fromNormalDiscuss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_discuss_list);
        setTitle("讨论区");
        from = getIntent().getStringExtra("from");
        // Requires the "from" extra: getStringExtra returns null when it is missing, and equals
        // would then throw.
        fromOptionalCourse = from.equals("optional_course_discuss");
        if (fromOptionalCourse) electivesClassId = getIntent().getIntExtra("electivesClassId", -1);
        fromOnlineTest = from.equals("online_test_discuss");
        fromNormalDiscuss = !fromOnlineTest && !fromOptionalCourse;
        initView();
        initData();
    }

    private void initView() {
        LinearLayout llButton = findViewById(R.id.ll_button);
        findViewById(R.id.btn_type).setOnClickListener(this);
        findViewById(R.id.btn_join).setOnClickListener(this);
        // The category and join buttons apply only to general discussions, so the special modes
        // hide them.
        if (fromOptionalCourse || fromOnlineTest) {
            llButton.setVisibility(View.GONE);
        }
        setRightIcon(R.mipmap.ic_add_white);

        initRefreshLayout();
        initRecyclerView();
        // Must run after initRefreshLayout, because it wraps the layout obtained from
        // refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // The next page loads only on an explicit pull-up, not on scrolling to the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        });
        // Load-more reuses currentPage, which the last successful load has already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDiscussList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscussListAdapter(context, R.layout.item_discuss_list, listDiscuss, fromNormalDiscuss);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ForumThemeStruct item = listDiscuss.get(position);
            switch (view.getId()) {
                case R.id.btn_view_detail:
                    viewContent(item);
                    break;
                case R.id.btn_edit:
                    editDiscuss(item);
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteDiscuss(item));
                    break;
                case R.id.btn_close:
                    // The prompt follows the current status: an open theme offers closing, a
                    // closed one offers opening.
                    UiUtils.showConfirmPopup(context, "确定" + (item.isForum_status() ? "关闭" : "开启") + "该主题", () -> changeStatus(item));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void viewContent(ForumThemeStruct item) {
        Intent intent = new Intent(context, DiscussContentActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("from", from);
        intent.putExtra("themeId", item.getId());
        intent.putExtra("enable", item.isForum_status());
        // The special modes always allow replies; general mode uses the item's own can_reply flag.
        intent.putExtra("canReply", !fromNormalDiscuss || item.isCan_reply());
        startActivity(intent);
    }

    private void changeStatus(ForumThemeStruct item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        // Sends the opposite state: an open theme (true) sends 0 and a closed one sends 1.
        data.put("status", item.isForum_status() ? 0 : 1);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().updateForumStatus(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reload from the first page so the changed theme shows its new status.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        };
        startRequest(true);
    }

    private void deleteDiscuss(ForumThemeStruct item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteForumTheme(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        };
        startRequest(true);
    }

    private void initData() {
        getDiscussList();
    }

    private void getDiscussList() {
        JSONObject data = new JSONObject();
        // Pages hold 10 themes; for example, after two pages have loaded, currentPage is 3 and the
        // next load asks for pageNumber 3.
        data.put("pageSize", 10);
        data.put("pageNumber", currentPage);
        data.put("themeTitle", "");
        Req.setData(data);
        if (fromOptionalCourse) {
            data.put("electivesClassId", electivesClassId);
            observable = RetrofitManager.builder().getService().electivesForumList(Req);
        } else if (fromNormalDiscuss) {
            // Only general mode sends a category; elective mode sends electivesClassId instead.
            data.put("classify", typeBean == null ? null : typeBean.getId());
            observable = RetrofitManager.builder().getService().forumList(Req);
        }
        cb = rsp -> {
            // The response data is serialised back to JSON and then parsed into typed theme
            // objects.
            List<ForumThemeStruct> themes = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ForumThemeStruct.class);
            if (ValidateUtil.isListValid(themes)) {
                // Old rows are cleared only when a first page actually returns themes.
                if (currentPage == 1) listDiscuss.clear();
                listDiscuss.addAll(themes);
                adapter.setNewData(listDiscuss);
                currentPage++;
            } else {
                // An empty first page shows the empty state; an empty later page marks the end of
                // the list so load-more stops.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    UiUtils.showInfo(context, "暂无更多讨论");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag passed to startRequest is false only for first-page loads.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_type:
                // Categories are fetched once; later presses reuse listType.
                if (!ValidateUtil.isListValid(listType)) getType();
                else selectType();
                break;
            case R.id.btn_join:
                showCodeInputDialog();
                break;
            case R.id.iv_right:
                editDiscuss(null);
                break;
        }
    }

    private void editDiscuss(ForumThemeStruct item) {
        Intent intent = new Intent(context, AddDiscussActivity.class);
        // relation_id is sent in every mode, including when electivesClassId is still 0. Request
        // code 665 must match the check in onActivityResult.
        intent.putExtra("relation_id", electivesClassId);
        if (item != null) intent.putExtra("themeId", item.getId());
        // Passing a null item opens the screen for a new theme; otherwise the theme id selects the
        // one to edit.
        startActivityForResult(intent, 665);
    }

    private void selectType() {
        String[] a = DataHandleUtil.list2StringArray(listType);
        // Preselects the current category by its name, or position 0 ("全部") when none has been
        // chosen yet.
        int p = typeBean == null ? 0 : SelectorUtil.getCheckedPosition(typeBean.getName(), a);
        SelectorUtil.showSingleSelector(context, "请选择讨论类型", a, null, p, true, (position, type) -> {
            // Selecting any entry, including "全部", restarts paging from the first page under the
            // new filter.
            typeBean = listType.get(position);
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        });
    }

    private void getType() {
        observable = RetrofitManager.builder().getService().getClassifySel(Req);
        cb = rsp -> {
            List<BaseStruct> types = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(types)) {
                // The "全部" entry is inserted first, with a null id, so choosing it clears the
                // filter. It is added only when the server returns categories.
                listType.add(new BaseStruct(null, "全部"));
                listType.addAll(types);
                selectType();
            } else UiUtils.showInfo(context, "查无分类");
        };
        startRequest(true);
    }

    public void showCodeInputDialog() {
        new XPopup.Builder(context).asCustom(new JoinDiscussPopup(context)).show();
    }

    public void getThemeIdByCode(String themeNo, String invitationCode) {
        JSONObject data = new JSONObject();
        data.put("themeNo", themeNo);
        data.put("themeCode", invitationCode);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().joinForumDiscuss(Req);
        cb = rsp -> {
            // the theme id arrives as a number; drop the decimal part
            String str = "" + ((Number) rsp.getData()).doubleValue();
            // For example, 42 becomes "42.0" and is cut to "42" before being used as the theme id.
            str = str.substring(0, str.indexOf("."));
            // Chains a second request, whose callback opens the content screen for the resolved
            // theme.
            getThemeContentById(str);
        };
        startRequest(true);
    }

    private void getThemeContentById(String themeId) {
        JSONObject data = new JSONObject();
        data.put("themeId", themeId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getForumTheme(Req);
        cb = rsp -> {
            ForumThemeStruct theme = JSON.parseObject(JSON.toJSONString(rsp.getData()), ForumThemeStruct.class);
            // Uses the same content screen as a list item, so the "from" mode and reply rules of
            // this activity apply.
            viewContent(theme);
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add/edit screen reports success for request 665; a cancelled edit
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 665) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        }
    }

    public class JoinDiscussPopup extends BottomPopupView {
        /**
         * Holds the activity context passed in, which is used for the error toasts.
         */
        Context context;

        public JoinDiscussPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at three quarters of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_join_discuss;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etThemeCode = findViewById(R.id.et_theme_code);
            EditText etInvitationCode = findViewById(R.id.et_invitation_code);
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String themeCode = etThemeCode.getText().toString();
                String invitationCode = etInvitationCode.getText().toString();
                // Both codes are required; a blank field shows an error and keeps the popup open.
                if (!ValidateUtil.isStringValid(themeCode)) {
                    UiUtils.showError(context, "主题码不能为空");
                    return;
                }
                if (!ValidateUtil.isStringValid(invitationCode)) {
                    UiUtils.showError(context, "邀请码不能为空");
                    return;
                }
                // The popup closes before the lookup starts, so failures are reported from the
                // activity.
                dismiss();
                getThemeIdByCode(themeCode, invitationCode);
            });
        }
    }
}
