/*
 * Shows the signed-in user's elective course plan applications as a paged list, filtered by review
 * status, and lets the user say whether a listed course should go on. getList asks for the page in
 * currentPage with the chosen planStatus, and its callback either adds the rows and moves to the
 * next page, or shows the empty layout or ends paging. Confirming a row calls affirmElective,
 * whose success handler calls refreshList to reload from page 1. FilterPopup writes statusPosition
 * and statusText into the activity, and its confirm button triggers the same reload. Every request
 * fills the inherited Req, observable and cb before startRequest, so each call replaces the
 * previous request setup.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ElecPlanListAdapter;
import com.zd.www.edu_app.bean.ElectivesPlanApply;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOptionalCourseApplyActivity extends BaseActivity {
    /**
     * Label of the last status picked in the filter, kept so a reopened popup shows it; null is
     * shown as 全部.
     */
    private String statusText;
    /**
     * Sent as planStatus: null for 全部 (selector index 0), otherwise the selector index, e.g. 审核通过
     * gives 2.
     */
    private Integer statusPosition;
    /**
     * Next page to request; starts at 1, goes up only after a non-empty page, and is reset to 1 by
     * refreshList.
     */
    private int currentPage=1;
    /**
     * Backing list shared with the adapter; item click positions index into it.
     */
    private List<ElectivesPlanApply.RowsBean> listPlan=new ArrayList<>();
    private ElecPlanListAdapter adapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);
        setTitle("我的选修课申报");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(mRecyclerView);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout=findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off and only load-more paging is used; reloads from page 1 go through
        // refreshList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyOptionalCourseApplyActivity.this));
        adapter = new ElecPlanListAdapter(context, R.layout.item_my_elective_plan, listPlan);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ElectivesPlanApply.RowsBean data = listPlan.get(position);
            switch (view.getId()) {
                case R.id.btn_confirm:
                    // "Yes" sends useStatus 1 and "No" sends useStatus 2 for this row's id.
                    UiUtils.showConfirmPopup(context, "课程:" + data.getCourse_name(), "是否继续开课?", "是：继续开课", "否：不开了", () -> affirmElective(data, 1), () -> affirmElective(data, 2));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("pageSize", 50);
        jsonObject.put("planStatus", statusPosition);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().myElectivesApplyPage(Req);
        cb = dcRsp -> {
            ElectivesPlanApply bean = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), ElectivesPlanApply.class);
            List<ElectivesPlanApply.RowsBean> rows = bean.getRows();
            if (ValidateUtil.isListValid(rows)) {
                // Page 1 replaces the old rows instead of appending, e.g. after a status change
                // currentPage is 1, the list is cleared and refilled, and currentPage becomes 2.
                if (currentPage == 1) listPlan.clear();
                listPlan.addAll(rows);
                adapter.setNewData(listPlan);
                currentPage++;
            } else {
                // An empty first page means no data at all; an empty later page means paging has
                // reached the end.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag is false only for the first page.
        startRequest(currentPage != 1);
    }

    private void affirmElective(ElectivesPlanApply.RowsBean data, int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", data.getId());
        jsonObject.put("useStatus", status);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().affirmElective(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    private void refreshList() {
        currentPage=1;
        // Re-enables load-more, which an earlier empty page may have switched off.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                // The add icon only shows a notice; applications are not created here.
                UiUtils.showKnowPopup(context, "请在PC端进行选修课申报");
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvStatus;

        public FilterPopup() {
            super(MyOptionalCourseApplyActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                // The filter takes effect only here: dismissing and reloading from page 1 with the
                // stored statusPosition.
                outerActivity().refreshList();
            });
            tvStatus = JUtil.getTextView(outerActivity().context, llContent, "审核状态", null == statusText ? "全部" : statusText, false, () -> {
                String[] arr = new String[]{"全部", "待审核", "审核通过", "审核不通过"};
                // Preselects the entry matching the label now shown.
                int index = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(), arr);
                SelectorUtil.showSingleSelector(outerActivity().context, "请选择", arr, null, index, true, (which, item) -> {
                    // Index 0 (全部) becomes null so no status filter is sent.
                    outerActivity().statusPosition = which == 0 ? null : which;
                    tvStatus.setText(item);
                    outerActivity().statusText = item;
                });
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private MyOptionalCourseApplyActivity outerActivity() {
            return MyOptionalCourseApplyActivity.this;
        }
    }
}
