/*
 * Lists the students' answer sheets for one test in a paged table and lets the teacher view,
 * delete, grade or force-submit each one. getData sends the test id, search text and the optional
 * commit and review filters, and its callback appends each page to listStu and redraws the table
 * from the whole list. Tapping a row opens a menu whose options depend on whether that student has
 * submitted. Deleting or force-submitting a row, changing a filter, searching, or returning from
 * grading with RESULT_OK resets to page 1 and reloads with the current filters. Every request
 * fills the shared Req, observable and cb fields and then calls startRequest.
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
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.PaperCorrectStuList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class PaperCorrectStuListActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private EditText etSearch;

    private int testId; //试卷ID
    /**
     * 1-based number of the next page; it advances only after a page returns rows.
     */
    private int currentPage = 1;
    private int homeworkId; //作业ID
    private int onlineClassId; // 网课ID
    private String searchText = ""; //搜索词
    /**
     * Remember the chosen selector index so each selector opens on the current option.
     */
    private int submitPosition = 0;
    private int examPosition = 0;
    /**
     * null stands for all; otherwise it is the selector index minus one.
     */
    private Integer commitStatus = null; //是否提交试卷 0 未提交 1 已提交
    private Integer reviewStatus = null; //是否批改 0 未批改 1已批改

    private List<PaperCorrectStuList> listStu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_correct_paper_stu_list);

        // Each id falls back to -1 when its extra is missing; testId is always sent, the other two
        // only when supplied.
        testId = getIntent().getIntExtra("testId", -1);
        homeworkId = getIntent().getIntExtra("homeworkId", -1);
        onlineClassId = getIntent().getIntExtra("onlineClassId", -1);

        setTitle(getIntent().getStringExtra("title"));

        initView();
        initData();
    }

    private void initData(){
        getData();
    }

    private void getData() {
        JSONObject o = new JSONObject();
        // Pages hold 100 rows here, against 20 on the paper list.
        o.put("pageSize", 100);
        o.put("pageNumber", currentPage);
        o.put("testId", testId);
        o.put("searchName", searchText);
        o.put("commitStatus", commitStatus);
        o.put("reviewStatus", reviewStatus);
        // -1 is the missing-extra default, so these keys are left out unless the caller provided
        // them.
        if (homeworkId != -1) {
            o.put("homeworkId", homeworkId);
        }
        if (onlineClassId != -1) {
            o.put("onlineClassId", onlineClassId);
        }

        Req.setData(o);
        observable = RetrofitManager.builder().getService().findTestAnswerList(Req);
        cb = dcRsp -> {
            //数据解析
            List<PaperCorrectStuList> list = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), PaperCorrectStuList.class);
            if (ValidateUtil.isListValid(list)) { //有数据返回
                if (currentPage == 1) {  //如果是第一页执行列表刷新
                    this.listStu.clear();
                }
                this.listStu.addAll(list);
                //塞给表格控件
                LockTableData tableData = DataHandleUtil.generatePaperCorrectStuListTableData(this.listStu);
                if(currentPage==1){
                    // Page 1 builds a fresh table, which also happens after each search, filter
                    // change or refresh.
                    initTableView(tableData);
                }else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Moving to the next page only after rows arrive makes the next load-more ask for
                // the page after the last one shown.
                currentPage++;
            } else {  //无数据返回
                if (currentPage == 1) { //第一页就没有数据就显示空布局
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true); //暂无更多数据
                }
            }
        };
        startRequest(currentPage!=1);
    }

    private void initView(){
        etSearch=findViewById(R.id.et_search);

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btn_exm_status).setOnClickListener(this);
        findViewById(R.id.btn_submit_status).setOnClickListener(this);
        findViewById(R.id.btn_batch_commit).setOnClickListener(this);

        llTableContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer); //初始化缺省布局
    }

    private void initTableView(LockTableData tableData){
        tableView=new LockTableView(this,llTableContainer,tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(40)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString(" - ")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnItemClickListenter((view, position) -> {
                    // The click position counts the locked first row as 0, so row 1 maps to
                    // listStu index 0.
                    PaperCorrectStuList item = listStu.get(position - 1);
                    selectOperation(item);
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mUltimateRecyclerView, ArrayList<ArrayList<String>> mLKTableData) {
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mUltimateRecyclerView, ArrayList<ArrayList<String>> mLKTableData) {
                        getData();
                    }
                })
                .show();
        // Rows load only through bottom load-more; pull-to-refresh is off and onRefresh is empty.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 表格点击操作
     */
    private void selectOperation(PaperCorrectStuList item) {
        List<String> oList = new ArrayList<>();
        oList.add("查看");
        oList.add("删除");
        // The menu always has three options: view, delete, then grade if submitted or force-submit
        // if not, so it never offers both.
        if (item.isCommit_test()) {
            oList.add("批改");
        } else {
            oList.add("强制交卷");
        }
        String[] operations = DataHandleUtil.stringList2StringArray(oList);
        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1, false, (position1, text1) -> {
            // Dispatch is by label text, so these case strings must match the labels added above
            // exactly.
            switch (text1) {
                case "查看":
                    viewDetail(item);
                    break;
                case "删除":
                    // Deletion runs only after the confirm dialog's button is pressed.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刪除？", "确定", view1 -> delete(item.getId()));
                    break;
                case "批改":
                    correct(item);
                    break;
                case "强制交卷":
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定强制交卷？", "确定", v -> forceCommitSingleStu(item.getId()));
                    break;
            }
        });
    }

    /**
     * Started for a result; when OnlineTestActivity returns RESULT_OK, onActivityResult reloads
     * from page 1 so the row shows its new state.
     */
    private void correct(PaperCorrectStuList item) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        intent.putExtra("testAnswerId", item.getId());
        intent.putExtra("from", "correct");
        intent.putExtra("title", "批改【" + item.getUser_name() + "】的试卷");
        intent.putExtra("viewDetail", false);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the same screen with viewDetail true; it is started without a result, so coming back
     * does not reload the list.
     */
    private void viewDetail(PaperCorrectStuList item) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        intent.putExtra("testAnswerId", item.getId());
        intent.putExtra("from", "correct");
        intent.putExtra("title", "【" + item.getUser_name() + "】的试卷详情");
        intent.putExtra("viewDetail", true);
        startActivity(intent);
    }

    /**
     * 强制交卷
     * @param testAnswerId 当前所选人试卷ID
     */
    private void forceCommitSingleStu(int testAnswerId){
        // The row id is sent as testAnswerId, the same id correct and viewDetail pass on.
        JSONObject o = new JSONObject();
        o.put("testAnswerId", testAnswerId);

        Req.setData(o);
        observable = RetrofitManager.builder().getService().commitTestAnswer(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloading from page 1 lets the submitted row's menu switch from force-submit to
            // grading.
            refreshList();
        };
        startRequest(true);
    }

    private void refreshList() {
        // Same reset as a search or filter change: page 1, load-more re-enabled, with the current
        // search text and filters kept.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    /**
     * 删除某一列
     *
     * @param id 该列唯一id
     */
    private void delete(int id) {
        JSONObject o = new JSONObject();
        // Sends the test id together with the single row id under the ids key.
        o.put("testId", testId);
        o.put("ids", id);

        Req.setData(o);
        observable = RetrofitManager.builder().getService().deleteByIds(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // The search text is read only here; clearing the field alone does not change the
                // query.
                searchText = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getData();
                break;
            case R.id.btn_exm_status:
                selectExamStatus();
                break;
            case R.id.btn_submit_status:
                selectSubmitStatus();
                break;
            case R.id.btn_batch_commit:
                UiUtils.showConfirmPopup(context, "确定全部强制交卷？", this::forceCommitAllStu);
                break;
        }
    }

    /**
     * 全部强制交卷
     */
    private void forceCommitAllStu() {
        JSONObject o = new JSONObject();
        // The request carries only testId, none of the search text or status filters.
        o.put("testId", testId);
        Req.setData(o);

        observable = RetrofitManager.builder().getService().batchCommitTestAnswer(Req);
        cb = rsp -> UiUtils.showSuccess(context, "操作成功");
        startRequest(true);
    }

    /**
     * 选择是否交卷
     */
    private void selectSubmitStatus() {
        String[] sts = new String[]{"全部", "未交卷", "已交卷"};

        SelectorUtil.showSingleSelector(context, "请选择交卷状态", sts, null, submitPosition, true, (position, text) -> {
            submitPosition = position;
            // Maps the selector index to the filter: 0 (全部) gives null, 1 (未交卷) gives 0 and 2
            // (已交卷) gives 1, matching the codes noted on commitStatus.
            commitStatus = position == 0 ? null : position - 1;
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getData();
        });
    }

    /**
     * 选择是否批改
     */
    private void selectExamStatus() {
        String[] sts = new String[]{"全部", "未批改", "已批改"};
        SelectorUtil.showSingleSelector(context, "请选择批改状态", sts, null, examPosition, true, (position, text) -> {
            examPosition = position;
            reviewStatus = position;
            // Same mapping as commitStatus: index 0 gives null, and index 2 (已批改) gives 1.
            reviewStatus = position == 0 ? null : position - 1;
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getData();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result with RESULT_OK, such as one from correct,
        // reloads from page 1.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getData();
        }
    }
}
