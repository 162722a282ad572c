/*
 * Shows a paged, searchable table of activities that the student can sign up for, and lets the
 * student apply for an entry or cancel an application. getList asks the server for one page of 20
 * rows at a time, filtered by the search text. It adds each page to the shared list and rebuilds
 * the table from the whole list, so a table row and a list entry share the same position. Tapping
 * a row opens an action menu based on the entry's joined flag and audit status. A confirmed action
 * posts the entry id, then refresh reloads everything from page 1.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceScoreAward;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuResidenceScoreAwardTableActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Number of the next page to request. It starts at 1, goes up only after a page comes back
     * with rows, and refresh sets it back to 1.
     */
    private Integer currentPage = 1;
    private EditText etSearch;
    /**
     * Search text sent as "name". It stays empty until the search button is tapped, so typing
     * alone does not change the query.
     */
    private String stuName = "";
    /**
     * All rows loaded so far, across pages. Each table rebuild uses the whole list, and a row
     * click looks up its entry here by position.
     */
    private List<ResidenceScoreAward> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_illegal_record);
        setTitle("销分活动报名");

        initView();
        initData();
    }

    private void initView() {
        initSearchView();

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入活动名称");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    /**
     * The same method serves the first load, the load-more callback and refresh. Which page it
     * fetches depends only on currentPage, so callers must set that field first.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("name", stuName);
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);

        String url = "/residence/stuManageResidence/findScoreAwardListForStu";
        NetUtils.request(context, url, data, map -> {
            List<ResidenceScoreAward> rangeList = NetUtils.getListInPage(map, ResidenceScoreAward.class);

            if (ValidateUtil.isListValid(rangeList)) {
                // The list is cleared only when page 1 arrives, so later pages add to it while a
                // refresh or a new search starts over.
                if (currentPage == 1) list.clear();

                list.addAll(rangeList);
                LockTableData tableData = DataHandleUtil.generateStuResidenceScoreAwardList(list);

                // The table is built the first time a page has rows. Later pages replace its data
                // with the full rebuilt list and end the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // For example, once pages 1 and 2 have both returned rows, currentPage is 3, and
                // the next scroll to the bottom asks for page 3.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page means the data
                // has ended, so the spinner is stopped and the table is marked complete.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());

        // Fixed widths are set for columns 0 to 6. Scrolling to the bottom calls getList, and
        // pull-to-refresh is switched off, with onRefresh only ending the spinner. The click
        // handler takes one away from the position before reading list, so table row 1 maps to
        // list index 0.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 80)
                .setColumnWidth(1, 80)
                .setColumnWidth(2, 80)
                .setColumnWidth(3, 75)
                .setColumnWidth(4, 60)
                .setColumnWidth(5, 60)
                .setColumnWidth(6, 75)
                .setMinColumnWidth(20)  // 设置字符串长度的最小的列宽值，单位dp
                .setMaxColumnWidth(130)  // 设置字符串长度的最大的列宽值，单位dp
                .setMaxRowHeight(100) // 设置字符串行数的最大限制值，即，若超过此值则按照此值定义最大行高，单位dp
                .setMinRowHeight(20) // 设置字符串行数的最小限制值，即，若小于此值则按照此值定义最小行高，单位dp
                .setTextViewSize(14) // 设置TexiView的字体大小值，单位dp
                .setCellPadding(5)  // 设置单元格内文字向四周偏移的距离值，单位dp
                .setNullableString("-")  // 设置单元格空字符串默认显示值
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        getList();
                    }
                })
                .setOnItemClickListenter((v, position) -> showOperation(list.get(position - 1)))
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperation(ResidenceScoreAward scoreAward) {
        List<String> operationList = new ArrayList<>();

        // A joined entry with status 3 offers re-apply and cancel, and one with status 1 offers
        // cancel only. Any entry that has not been joined offers apply.
        if (scoreAward.isJoined()) {
            if (scoreAward.getAuditStatus() == 3) {
                operationList.add("重新报名");
                operationList.add("取消报名");
            } else if (scoreAward.getAuditStatus() == 1) {
                operationList.add("取消报名");
            }
        } else {
            operationList.add("报名");
        }

        // A joined entry with a status other than 1 or 3 produces no options, so no menu appears.
        if (ValidateUtil.isListValid(operationList)) {
            String[] operations = DataHandleUtil.stringList2StringArray(operationList);

            new XPopup.Builder(context)
                    .asCenterList("请选择操作", operations, null, (p, t) -> {
                        // Apply and re-apply both end in the same applyScoreAward call after the
                        // confirm dialog.
                        switch (t) {
                            case "报名":
                            case "重新报名":
                                UiUtils.showConfirmDialog(context,
                                        ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定报名参与活动？",
                                        "确定", v -> applyScoreAward(scoreAward.getId()));
                                break;
                            case "取消报名":
                                UiUtils.showConfirmDialog(context,
                                        ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定取消报名？",
                                        "确定", v -> cancelApplyScoreAward(scoreAward.getId()));
                                break;
                        }
                    }).show();
        }
    }

    /**
     * After the server accepts, the success message is shown and refresh reloads from page 1, so
     * the menu later reflects the new joined flag and status.
     */
    private void applyScoreAward(int id) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);

        String url = "/residence/stuManageResidence/applyScoreAward";
        NetUtils.request(context, url, data, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Mirrors applyScoreAward, posting the same id to the cancel endpoint and reloading after
     * success.
     */
    private void cancelApplyScoreAward(int id) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);

        String url = "/residence/stuManageResidence/cancelApplyScoreAward";
        NetUtils.request(context, url, data, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * setNoMore(false) turns load-more back on after an earlier empty page marked the table
     * complete. Without it, a reloaded list could not page past page 1.
     */
    private void refresh() {
        currentPage = 1;
        // the table only exists after a first non-empty page
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The clear button only empties the field, and neither reloads nor resets stuName. The
        // search button copies the field into stuName and reloads from page 1.
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                stuName = etSearch.getText().toString();
                refresh();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
