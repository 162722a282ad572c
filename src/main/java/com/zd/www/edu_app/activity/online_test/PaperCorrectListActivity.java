/*
 * Shows a paged, searchable table of papers awaiting correction and opens the per-student list for
 * a chosen paper. getList builds a request from currentPage and searchName, and its callback
 * appends each returned page to listPaper, then turns the whole accumulated list into table rows.
 * The first page with data builds the LockTableView, and later pages, fetched when the table's
 * load-more fires, replace its rows. Tapping search resets currentPage to 1, so the next response
 * clears listPaper and builds the table again.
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
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.PaperCorrectList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷批改列表页
 */
public class PaperCorrectListActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private EditText etSearch;
    /**
     * 1-based number of the next page to request; it advances only after a page returns rows, so
     * it stays the same after an empty page.
     */
    private int currentPage = 1;
    private String searchName = "";

    /**
     * Every row loaded so far, in display order; table click positions index into it after the
     * header offset.
     */
    private List<PaperCorrectList> listPaper = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_paper_correct_list);
        setTitle("试卷批改");

        initView();
        initData();
    }

    private void initData(){
        getList();
    }

    private void getList() {
        JSONObject o = new JSONObject();
        o.put("pageSize", 20);
        o.put("pageNumber", currentPage);
        o.put("searchName", searchName);

        Req.setData(o);
        observable = RetrofitManager.builder().getService().testExmList(Req);
        cb = dcRsp -> {
            //数据解析
            List<PaperCorrectList> list = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), PaperCorrectList.class);
            // Whatever isListValid rejects, such as an empty page, goes to the else branch and
            // leaves listPaper unchanged.
            if (ValidateUtil.isListValid(list)) { //有数据返回
                if (currentPage == 1) {  //如果是第一页执行列表刷新
                    listPaper.clear();
                }
                listPaper.addAll(list);
                //塞给表格控件
                LockTableData tableData = DataHandleUtil.generatePaperCorrectListTableData(listPaper);
                if(currentPage==1){
                    // Page 1 builds a new table, which also happens after each new search.
                    initTableView(tableData);
                }else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advancing only here means the next load-more asks for the following page, e.g. 1
                // becomes 2 once the first page arrives.
                currentPage++;
            } else {  //无数据返回
                if (currentPage == 1) { //第一页就没有数据就显示空布局
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context,"暂无更多数据");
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
                .setOnItemClickListenter((view, position) -> new XPopup.Builder(context).asConfirm("提示", "是否批改该试卷", () -> {
                    // The code subtracts 1 from the click position, treating row 0 as the locked
                    // first row, so row 1 maps to listPaper index 0.
                    PaperCorrectList item = listPaper.get(position - 1);
                    Intent intent = new Intent(context, PaperCorrectStuListActivity.class);
                    // PaperCorrectStuListActivity reads testId and title from these extras in its
                    // onCreate.
                    intent.putExtra("testId", item.getId());
                    intent.putExtra("title", item.getTest_name());
                    startActivityForResult(intent, 2);
                }).show())
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mUltimateRecyclerView, ArrayList<ArrayList<String>> mLKTableData) {
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mUltimateRecyclerView, ArrayList<ArrayList<String>> mLKTableData) {
                        // Load-more fetches currentPage, which the previous response already moved
                        // past the last page shown.
                        getList();
                    }
                })
                .show();
        // Only bottom load-more is enabled; pull-to-refresh is off and onRefresh is empty, so page
        // 1 is reloaded only through search.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_search:
                // The search text is read only here, so typing without tapping search does not
                // change the query.
                searchName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    // Clears the no-more flag an empty page may have set, so load-more works again
                    // for the new search.
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
            case R.id.iv_clear:
                // Only the field is emptied; searchName and the table keep the previous search
                // until search is tapped.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
