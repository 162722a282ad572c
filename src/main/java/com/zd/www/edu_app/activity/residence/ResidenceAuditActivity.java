/*
 * Lists residence-related approval items in a paged list, lets the user filter them, and opens one
 * for handling. onCreate wires the views, then initData seeds the type choices and loads page one.
 * getData builds the request from the filter fields and currentPage, and its callback appends rows
 * and advances the page. Load-more calls getData directly, and the filter popup's confirm button
 * calls it after refreshData resets paging. The filter fields, typeBean and list are shared by the
 * popup, the request builder and the item click handler.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.ResidenceAuditListAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceAudit;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceAuditActivity extends BaseActivity {

    /**
     * Next page to request. It starts at 1 and moves forward only after a page returns rows.
     */
    private int currentPage = 1;
    private ResidenceAuditListAdapter adapter;
    /**
     * Backs the adapter and is indexed by item click position, so it must hold rows in display
     * order.
     */
    private List<ResidenceAudit> list = new ArrayList<>();
    /**
     * Currently selected type; its id is sent as oaType.
     */
    private IdNameBean typeBean;
    private List<IdNameBean> types;
    private String searchText;
    private String tableName;
    private String addName;
    private String beginDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);
        setTitle("住宿事务审批");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        types = new ArrayList<>();
        // The null id makes oaType null in the request, which is what the all-types choice sends.
        types.add(new IdNameBean(null, "全部"));
        types.add(new IdNameBean(1, "学生留宿申请表"));
        types.add(new IdNameBean(2, "宿舍入住申请表"));
        types.add(new IdNameBean(3, "宿舍调宿申请表"));
        types.add(new IdNameBean(4, "宿舍报修表"));
        typeBean=types.get(0);
        getData();
    }

    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("oaType", typeBean.getId());
        jo.put("searchText", searchText);
        jo.put("addName",addName);
        jo.put("tableName",tableName);
        jo.put("beginDate",beginDate);
        jo.put("endDate",endDate);
        // Page size is fixed at 20, so with pageNum page 1 covers rows 1-20 and page 2 covers rows
        // 21-40.
        jo.put("pageSize", 20);
        jo.put("pageNum", currentPage);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().residenceAuditList(Req);
        cb = rsp -> {
            List<ResidenceAudit> temp = JSONUtils.toList4Rows(rsp, ResidenceAudit.class);

            if (ValidateUtil.isListValid(temp)) {
                // Only the first page replaces the old rows and later pages append, so after a
                // filter change the list restarts from the new results.
                if (currentPage == 1) list.clear();
                list.addAll(temp);

                adapter.setNewData(list);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        // The flag is false only for the first page; for example, it is true when loading page 2.
        startRequest(currentPage != 1);
    }

    private void refreshData() {
        currentPage = 1;
        // This must be cleared, or once the end had been reached, load-more would stay off for the
        // new filter.
        refreshLayout.setNoMoreData(false);//重置上拉加载
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    public class FilterPopup extends BottomPopupView {
        LinearLayout llPopupContainer;
        private TextView tvType;
        private EditText etSearchText;
        private EditText etTaleName;
        private EditText etAddName;
        private TextView tvBeginDate;
        private TextView tvEndDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llPopupContainer = JUtil.setBaseViews(this, "请检索", "确定",
                    () -> {
                        // The text fields are copied into the activity only on confirm; the type
                        // was already written by its own selector.
                        searchText=etSearchText.getText().toString();
                        tableName=etTaleName.getText().toString();
                        addName=etAddName.getText().toString();
                        beginDate=tvBeginDate.getText().toString();
                        endDate=tvEndDate.getText().toString();

                        refreshData();
                        dismiss();
                    });

            tvType = JUtil.getTextView(context, llPopupContainer, "事务类型", typeBean.getName(), false, () -> {
                String[] strings = DataHandleUtil.list2StringArray(types);
                // The previous choice is found by matching typeBean's name against the displayed
                // names.
                int checkedPosition = SelectorUtil.getCheckedPosition(typeBean.getName(), strings);
                SelectorUtil.showSingleSelector(context, "请选择", strings, null, checkedPosition, true, (position, option) -> {
                    // typeBean changes as soon as an option is picked, so it applies to the next
                    // request even if the popup is dismissed without confirming.
                    typeBean=types.get(position);
                    tvType.setText(option);
                });
            });
            etSearchText = JUtil.getEditText(context, llPopupContainer, "关键字", searchText, false);
            etTaleName = JUtil.getEditText(context, llPopupContainer, "事务名称", tableName, false);
            etAddName = JUtil.getEditText(context, llPopupContainer, "上级办理人", addName, false);
            tvBeginDate = JUtil.getTextView(context, llPopupContainer, "创建起始时间", beginDate, false,"date");
            tvEndDate = JUtil.getTextView(context, llPopupContainer, "创建终止时间", endDate, false,"date");
        }
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more and the filter popup trigger requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ResidenceAuditListAdapter(context, R.layout.item_residence_audit, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            // i indexes list directly, which works because the adapter was given this same list.
            ResidenceAudit residenceAudit = list.get(i);

            if (view.getId() == R.id.btn_handle) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", residenceAudit.getTable_name());
                intent.putExtra("id", residenceAudit.getId());
                intent.putExtra("contentId", residenceAudit.getContent_id());
                intent.putExtra("operation", "todo_work");
                intent.putExtra("isNew", false);
                // Opens the selected item for handling with its id and content id, marked as a
                // to-do operation, under request code 100.
                startActivityForResult(intent,100);
            }
        });

        recyclerView.setAdapter(adapter);
    }
}
