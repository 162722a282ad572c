/*
 * Shows the user's answer sheets in a locked-header table, filtered by a name search, a submission
 * status and a review status. getList fetches 50 rows per page into listPaper. The first page
 * builds the table with row-click and load-more callbacks, and each later page hands the whole
 * accumulated list to the existing table. Every filter change resets currentPage to 1 and clears
 * the table's no-more flag before reloading. Tapping a row asks for confirmation, then opens
 * OnlineTestActivity either to view the sheet or to go on answering it.
 */
package com.zd.www.edu_app.activity.online_test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyTestPaperList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的答卷
 */
public class MyTestPaperListActivity extends BaseActivity {


    /**
     * Created on the first non-empty page load and null before that, which is why the filter
     * handlers check it.
     */
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * Page to request next; advances only after a non-empty page.
     */
    private int currentPage = 1;

    private String searchText = "";
    private int submitPosition = 0;
    private int examPosition = 0;
    private EditText etSearch;

    /**
     * Null means no filter; otherwise 0 or 1, derived from the selector position.
     */
    private Integer commitStatus = null;
    private Integer reviewStatus = null;

    /**
     * All rows loaded since the last reset; table row positions index into it.
     */
    private List<MyTestPaperList> listPaper = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_test_paper_list);
        setTitle("我的答卷");
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 50);
        object.put("pageNumber", currentPage);
        object.put("searchName", searchText);
        object.put("commitStatus", commitStatus);
        object.put("reviewStatus", reviewStatus);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().userTestAnswerList(Req);
        cb = (rsp) -> {
            List<MyTestPaperList> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), MyTestPaperList.class);

            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listPaper.clear();
                listPaper.addAll(list);
                // Table data is rebuilt from every accumulated row, not just the new page.
                LockTableData lockTableData = DataHandleUtil.generateMyTestPaperListTableData(listPaper);
                if (currentPage == 1) {
                    // Page 1 always creates a fresh table, so a new search or filter rebuilds it.
                    // The click callback reads listPaper at click time, and the load-more callback
                    // calls getList for the page currentPage then holds.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, lockTableData.getList(), (position) ->
                            selectOperation(listPaper.get(position)), () -> getList());

                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    // Ends the load-more state that the scroll view started.
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page ends load-more
                // and sets the no-more flag.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btn_exm_status).setOnClickListener(this);
        findViewById(R.id.btn_submit_status).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so empty and loading states cover the table
        // area.
        initStatusLayout(llTableContainer);
    }

    private void selectOperation(MyTestPaperList myTestPaperList) {

        XPopup.Builder builder = new XPopup.Builder(context);
        // The same isCommit_test flag picks the prompt and is sent as viewDetail: submitted sheets
        // are opened for viewing, unsubmitted ones to continue answering.
        String msg = myTestPaperList.isCommit_test() ? "是否查看答卷详情?" : "确定继续答卷?";
        builder.asConfirm("提示", msg, () -> {
            Intent intent = new Intent(context, OnlineTestActivity.class);
            intent.putExtra("testId", myTestPaperList.getTest_id());
            intent.putExtra("testAnswerId", myTestPaperList.getId());
            intent.putExtra("from", "paper_list");
            intent.putExtra("title", myTestPaperList.getTest_name());
            intent.putExtra("viewDetail", myTestPaperList.isCommit_test());
            startActivityForResult(intent, 1);
        }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit_status:
                selectSubmitStatus();
                break;
            case R.id.btn_exm_status:
                selectExamStatus();
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // Restart paging and re-enable load-more so the new keyword starts from page 1.
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
        }
    }

    private void selectSubmitStatus() {
        // Positions map to commitStatus as 0 → null, 1 → 0, 2 → 1.
        String[] items = {"全部", "未交卷", "已交卷"};
        SelectorUtil.showSingleSelector(context, "请选择交卷状态", items, null, submitPosition, true,
                (position, text) -> {
                    submitPosition = position;
                    // For example, choosing "已交卷" at position 2 sends commitStatus 1.
                    commitStatus = position == 0 ? null : position - 1;
                    currentPage = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    getList();
                });
    }

    private void selectExamStatus() {
        String[] items = {"全部", "未批改", "已批改"};
        SelectorUtil.showSingleSelector(context, "请选择批改状态", items, null, examPosition, true,
                (position, text) -> {
                    examPosition = position;
                    reviewStatus = examPosition;
                    // Same mapping as the submit selector: 0 → null, 1 → 0, 2 → 1.
                    reviewStatus = position == 0 ? null : position - 1;
                    currentPage = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    getList();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
