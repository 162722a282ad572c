/*
 * Lets the user pick one item from a paged server list of audited message contents, filtered by
 * send status and keyword, and hands the chosen id back to the calling activity. getList builds
 * each request from currentPage and the current filter views. It appends each non-empty page to
 * the shared list, then creates the locked table on the first data or refreshes it later. The
 * load-more callback, the search button and the status selector all call getList and share
 * currentPage, list and tableView. Any filter change resets currentPage to 1 first, so that the
 * next non-empty page replaces the rows instead of appending to them. Tapping a row asks for
 * confirmation, then returns its id as the activity result and finishes.
 */
package com.zd.www.edu_app.activity.edu_message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.EduMessageContent;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduMessageSendAuditActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Number of the page to request next. It starts at 1 and is raised only after a non-empty page
     * arrives, so after three loaded pages it is 4.
     */
    private Integer currentPage = 1;
    /**
     * Rows loaded so far, in table order. Table row positions map onto it with an offset of one
     * because of the header row.
     */
    private List<EduMessageContent> list = new ArrayList<>();
    /**
     * Its tag carries the send filter sent as "send": null for all, 1 or 0. Its text holds the
     * chosen option label.
     */
    private TextView tvSendMsgStatus;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edu_message_audit_select);
        setTitle("从发文审核通过列表选择内容");
        initView();
        // The views must exist before loading, because getList reads tvSendMsgStatus and etSearch
        // when it builds its parameters.
        initData();
    }

    private void initView() {
        initSearchView();
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        tvSendMsgStatus = findViewById(R.id.tv_send_status);
        tvSendMsgStatus.setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("按内容摘要搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        // The tag stays null until a status is chosen, so the first request sends a null "send",
        // the same as choosing "全部".
        params.put("send", tvSendMsgStatus.getTag());
        params.put("keyword", etSearch.getText().toString());

        NetUtils.request(context, "/edu/eduMessage/findOaAuditedList", params, (response) -> {
            List<EduMessageContent> resultList = NetUtils.getListInPage(response, EduMessageContent.class);
            if (ValidateUtil.isListValid(resultList)) {
                // Clearing happens only inside the non-empty branch, so a page-1 request that
                // returns nothing leaves the earlier rows in list.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(resultList);
                // The table data is rebuilt from the whole accumulated list, not only from the new
                // page.
                final LockTableData tableData = DataHandleUtil.generateEduMessageAuditTableData(list);
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // This is reached only after a non-empty page, so an empty load asks for the same
                // page number next time.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView is non-null here, because currentPage passes 1 only after a
                    // successful load, and that load created the table. setNoMore(true) stops
                    // further load-more until search or refresh clears it.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });

    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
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
                        // Pull-to-refresh is disabled below, so this only ends a refresh state if
                        // one is ever started.
                        mTableView.refreshComplete();
                    }

                    /**加载*/
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mAllTableDatas) {
                        // currentPage already points past the last loaded page, so this fetches
                        // and appends the next 20 rows.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position 0 is the locked header row, so the row at position 1 is list index
                    // 0.
                    showOperation(list.get(position - 1));
                })
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    private void showOperation(EduMessageContent geteduMessageAudit) {
        UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定选择该内容？", "确定", (v) -> {
            selectById(geteduMessageAudit.getId());
        });
    }

    private void selectById(Integer eduMessageAuditId) {
        Intent returnIntent = new Intent();
        // The caller reads the selected id from the extra "tableContentId".
        returnIntent.putExtra("tableContentId", eduMessageAuditId);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void refresh() {
        // A new filter must start from page 1 so the next result replaces list. Re-enabling
        // load-more undoes an earlier setNoMore(true).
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
            case R.id.tv_send_status:
                selectSendMsgStatus();
                break;


            case R.id.iv_clear:
                // This only empties the field. The list reloads when search is pressed.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }


    private void selectSendMsgStatus() {
        final String[] options = {"全部", "已发文", "未发文"};
        // This preselects the option whose label matches the text shown, so the dialog opens on
        // the current filter.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvSendMsgStatus.getText().toString(), options);
        SelectorUtil.showSingleSelector(context, "请选择是否发文", options, null, checkedPosition, false, (position, option) -> {
            tvSendMsgStatus.setText(option);
            // For example, choosing "未发文" at position 2 sets the tag to 0, and the next request
            // sends send=0.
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
