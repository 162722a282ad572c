/*
 * Shows a tab with a paged server list of message contents under review, filtered by audit status,
 * send status and keyword. Tapping a row fetches that item's form content and shows it read-only,
 * and the add button starts a new review using processId. processId is copied from
 * EduMessageSendManageActivity's static field when the view is created. That activity builds its
 * pager only after its option request returns, so the value is already set by then. onCreateView
 * loads nothing itself; the host calls the public initData when this tab is selected. Paging works
 * through currentPage, list and tableView, which getList, the load-more callback, search and both
 * status selectors share. Every filter change resets the page to 1 before reloading.
 */
package com.zd.www.edu_app.activity.edu_message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.EduMessageContent;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduMessageSendAuditFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Number of the page to request next. It starts at 1, rises after each non-empty page and goes
     * back to 1 on search or a filter change.
     */
    private Integer currentPage = 1;
    /**
     * Rows loaded so far. Table position n maps to index n-1 because of the header row.
     */
    private List<EduMessageContent> list = new ArrayList<>();
    private TextView tvSendMsgStatus;
    private EditText etSearch;
    /**
     * Its tag holds the audit filter sent as "status": null for all, 1 for passed, 0 for not
     * passed.
     */
    private TextView tvAuditStatus;


    /**
     * Copied once when the view is created. Later changes to the activity's static field are not
     * seen here.
     */
    private Integer processId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_edu_message_audit, container, false);
        processId = EduMessageSendManageActivity.processId;
        initView(view);
        return view;
    }

    private void initView(View view) {
        initSearchView(view);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        tvAuditStatus = view.findViewById(R.id.tv_audit_status);
        tvAuditStatus.setOnClickListener(this);
        tvSendMsgStatus = view.findViewById(R.id.tv_send_status);
        tvSendMsgStatus.setOnClickListener(this);
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("按内容摘要搜索");
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Called by the host on tab selection. It does not reset currentPage, so coming back to this
     * tab requests the page after the last one loaded and appends it.
     */
    public void initData() {
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        // Both tags stay null until a selector is used, so the first request sends no status or
        // send filter.
        params.put("status", tvAuditStatus.getTag());
        params.put("send", tvSendMsgStatus.getTag());
        params.put("keyword", etSearch.getText().toString());

        NetUtils.request(context, "/edu/eduMessage/findEduMessageAuditList", params, (response) -> {
            List<EduMessageContent> resultList = NetUtils.getListInPage(response, EduMessageContent.class);
            if (ValidateUtil.isListValid(resultList)) {
                // The old rows are cleared only when page 1 returns data. An empty page-1 result
                // shows the empty layout and keeps list as it was.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(resultList);
                // The table is rebuilt from the whole accumulated list each time.
                final LockTableData tableData = DataHandleUtil.generateEduMessageAuditTableData(list);
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView is non-null here, because currentPage passes 1 only after a load
                    // that created it. Marking no-more stops load-more until search or refresh
                    // re-enables it.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });

    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 60)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(100)
                .setMinRowHeight(34)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    /**刷新*/
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mAllTableDatas) {
                        // Pull-to-refresh is disabled below, so this only ends a refresh state.
                        mTableView.refreshComplete();
                    }

                    /**加载*/
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mAllTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The header row takes position 0, so the list index is position minus one.
                    showOperation(list.get(position - 1));
                })
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    /**
     * Unlike the selection activity, a tap returns no result. It loads the row's task content by
     * id and opens a view of its fields.
     */
    private void showOperation(EduMessageContent getEduMessageAudit) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", getEduMessageAudit.getId());
        NetUtils.request(context, "/tableRecord/editTaskContent", params, (response) -> {
            // The "docHtml" value is turned back into JSON text and parsed as TaskContent. Its
            // fieldDescs list is what gets displayed.
            TaskContent taskContent = JSONArray.parseObject(JSON.toJSONString(response.get("docHtml")), TaskContent.class);
            List<OAItem> oaItems = taskContent.getFieldDescs();
            OAHelper.viewContentWithListJson(context, "查看发文审阅", oaItems);
        });
    }

    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // This tab is created only when the host's processId is non-null, so this uses a
                // processId that was set.
                OAHelper.addOA(context, processId, "发去发文审阅");
                break;
            case R.id.tv_audit_status:
                selectAuditStatus();
                break;
            case R.id.tv_send_status:
                selectSendMsgStatus();
                break;


            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Like refresh: start from page 1 with load-more re-enabled, so the search result
                // replaces the current rows.
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }


    private void selectAuditStatus() {
        // The positions map to tags: 0 "全部" to null, 1 "已通过" to 1, 2 "未通过" to 0.
        final String[] options = {"全部", "已通过", "未通过"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), options);
        SelectorUtil.showSingleSelector(context, "请选择审阅状态", options, null, checkedPosition, false, (position, option) -> {
            tvAuditStatus.setText(option);
            if (position == 0) {
                tvAuditStatus.setTag(null);
            } else if (position == 1) {
                tvAuditStatus.setTag(1);
            } else if (position == 2) {
                tvAuditStatus.setTag(0);
            }
            // Resetting to page 1 makes the filtered result replace list instead of being
            // appended.
            refresh();
        });
    }

    private void selectSendMsgStatus() {
        final String[] options = {"全部", "已发文", "未发文"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvSendMsgStatus.getText().toString(), options);
        SelectorUtil.showSingleSelector(context, "请选择是否发文", options, null, checkedPosition, false, (position, option) -> {
            tvSendMsgStatus.setText(option);
            if (position == 0) {
                tvSendMsgStatus.setTag(null);
            } else if (position == 1) {
                tvSendMsgStatus.setTag(1);
            } else if (position == 2) {
                tvSendMsgStatus.setTag(0);
            }
            refresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
