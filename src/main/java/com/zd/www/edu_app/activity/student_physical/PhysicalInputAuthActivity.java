/*
 * Lists the teachers who are allowed to enter physical test results, 20 per page, with a
 * teacher-name search, an add/edit popup and delete. getParams_2 loads the selectable projects
 * once into projects, which EditPopup's multi-selector reads. Every list, delete and save request
 * writes its payload into the shared Req and sets the activity's observable and cb before calling
 * startRequest. refreshData resets paging to the first page and reloads. A teacher picked in the
 * popup comes back through onActivityResult into tvTeacher.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.PhysicalInputAuthListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.PhysicalInputAuthListItem;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 体质测试录入授权
 */
public class PhysicalInputAuthActivity extends BaseActivity {

    private PhysicalInputAuthListAdapter adapter;
    /**
     * The adapter is built on this same list object, and item clicks index it by adapter position,
     * so it is changed in place and never replaced.
     */
    private List<PhysicalInputAuthListItem> list = new ArrayList<>();
    private EditText etSearch;
    /**
     * The next page to request. It only goes up when a page returned rows.
     */
    private int currentPage = 1;
    /**
     * Updated only when the search button is tapped, so typed text has no effect on paging until
     * then.
     */
    private String searchText = "";
    /**
     * Stays null until getParams_2 succeeds. selectProject shows a no-data popup in that case.
     */
    private List<TextValue2> projects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh);
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
        // getParams_2 passes Req without setting any data itself; getData fills Req afterwards for
        // the list request.
        getParams_2();
        getData();
    }

    private void getParams_2() {
        // Runs on a new thread and delivers on the main thread. Errors and parse exceptions are
        // swallowed, which leaves projects unset.
        RetrofitManager.builder().getService().getParams4PhysicalInputAuth(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        try {
                            // Code 0 is treated as success; any other code shows the server's
                            // prompt.
                            if (rsp.getRsphead().getCode() == 0) {
                                projects = JSONUtils.getList(rsp.getData(), "projects", TextValue2.class);
                            } else {
                                UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void initView() {
        setTitle("体质测试录入授权");
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入教师名称进行搜索");
        // Both clicks are handled in this activity's onClick.
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Example: the first call sends pageNum 1. If rows come back they replace the list and
     * currentPage becomes 2, and the next load-more sends 2. An empty page 2 marks no more data,
     * while an empty page 1 shows the empty layout.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNum", currentPage);
        object.put("name", searchText);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().physicalInputAuthList(Req);
        cb = rsp -> {

            // This local list shadows the field; this.list below is the adapter's backing list.
            List<PhysicalInputAuthListItem> list = JSONUtils.toList4Rows(rsp, PhysicalInputAuthListItem.class);
            if (ValidateUtil.isListValid(list)) {
                // Only the first page clears old rows, so later pages are appended.
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                adapter.setNewData(this.list);
                ++currentPage;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes false for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more calls getData here. A full reload goes through
        // refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhysicalInputAuthListAdapter(context, R.layout.item_physical_input_auth, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PhysicalInputAuthListItem item = list.get(position);
            switch (view.getId()) {
                case R.id.tv_edit:
                    UiUtils.showCustomPopup(context, new EditPopup(item));
                    break;
                case R.id.tv_del:
                    // Deletion is keyed by teacher id and runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(item.getTeacher_id()));
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the teacher id. On response it shows success and reloads from the first page so the
     * removed row disappears.
     */
    private void delete(int teacherId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teacherId", teacherId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().deletePhysicalInputAuth(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshData();

        };
        startRequest(true);

    }

    private void refreshData() {
        currentPage = 1;
        // A previous load may have set no-more-data, which would block load-more after the reset.
        refreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // A null item opens the popup in add mode with empty fields.
                UiUtils.showCustomPopup(context, new EditPopup(null));
                break;
            case R.id.iv_clear:
                // Only clears the box. searchText and the list stay as they were until search is
                // tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                refreshData();
                break;
        }

    }

    /**
     * Kept on the activity because the teacher pick result arrives in onActivityResult. Each
     * EditPopup.onCreate reassigns it, and it is null before any popup is opened.
     */
    private TextView tvTeacher;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Request code 14 puts the picked name in the text and the id in the tag, and the
                // tag is sent as teacherId on submit. After a pick the tag holds a String; before
                // one it holds the item's int id.
                if (requestCode == 14) {
                    tvTeacher.setText(data.getStringExtra("name"));
                    tvTeacher.setTag(data.getStringExtra("id"));
                }
            }
        }
    }

    /**
     * Bottom popup for adding (data null) or editing (data set) one authorization. The visible
     * text shows names, and the view tags carry the values that are submitted.
     */
    public class EditPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private PhysicalInputAuthListItem data;
        private TextView tvProject;

        public EditPopup(PhysicalInputAuthListItem data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String title = data == null ? "添加授权" : "修改授权";
            EditPopup that = this;
            llPopup = JUtil.setBaseViews(this, title,
                    "确定",
                    () -> {
                        // Nothing is sent unless every required field in llPopup passes
                        // checkRequire.
                        if (JUtil.checkRequire(outerActivity().context, llPopup)) {
                            JSONObject object = new JSONObject();
                            // Both values come from view tags, not text, so a field filled in
                            // without a tag submits null.
                            object.put("teacherId", outerActivity().tvTeacher.getTag());
                            object.put("projects", tvProject.getTag());
                            outerActivity().Req.setData(object);

                            observable = RetrofitManager.builder().getService().saveOrUpdatePhysicalInputAuth(Req);
                            // On success the popup dismisses itself and the list reloads from page
                            // one.
                            outerActivity().cb = rsp -> {
                                that.dismiss();
                                UiUtils.showSuccess(outerActivity().context, "操作成功");
                                outerActivity().refreshData();
                            };
                            outerActivity().startRequest(true);
                        }
                    });

            //授权教师
            tvTeacher = JUtil.getTextView(context,
                    llPopup,
                    "授权教师",
                    data == null ? "" : data.getTeacher_name(),
                    true,
                    () -> {
                        selectTeacher();
                    });

            //授权项目
            tvProject = JUtil.getTextView(context,
                    llPopup,
                    "授权项目",
                    data == null ? "" : data.getProjects_text(),
                    true,
                    () -> {
                        selectProject();
                    });
            // In edit mode the tags are preset so the form can be submitted without picking again.
            if (data != null) {
                tvTeacher.setTag(data.getTeacher_id());
                tvProject.setTag(data.getProjects());
            }
        }

        /**
         * Passes the current teacher id as the preselection when editing. tvTeacher is only
         * updated in the activity's onActivityResult.
         */
        private void selectTeacher() {
            //选择教师
            SelectorUtil.selectTeacher(context,
                    data == null ? "" : "" + data.getTeacher_id(),
                    true,
                    0,
                    null);
        }

        private void selectProject() {
            // Skips the selector while projects is null or empty, for example if the params
            // request failed.
            if (ValidateUtil.isListValid(projects)) {
                EditPopup that = EditPopup.this;
                // The current text is passed as the existing selection, and the callback writes
                // the chosen names to the text and the values to the tag.
                SelectorUtil.showMultiSelector(
                        context,
                        "请选择",
                        projects,
                        tvProject.getText().toString(),
                        (tag, name) -> {
                            that.tvProject.setText(name);
                            that.tvProject.setTag(tag);
                        });
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Gives the lambdas an explicit handle on the enclosing activity's fields.
         */
        private PhysicalInputAuthActivity outerActivity() {
            return PhysicalInputAuthActivity.this;
        }
    }
}
