/*
 * Lists tutors page by page in a table with a fixed first row and column, filtered by a name
 * search, and lets the user read a tutor's introduction or pick that tutor. getList fetches every
 * list page: onCreate reaches it for page 1, the table's load-more callback calls it for later
 * pages, and the search button resets to page 1 before calling it. Loaded rows build up in
 * listTutor, which row clicks index into. A confirmed pick posts the tutor id to the select or
 * change endpoint, chosen by the isChangeTutor extra, and finishes with RESULT_OK.
 */
package com.zd.www.edu_app.activity.career;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.TutorListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;

import java.util.ArrayList;
import java.util.List;

public class SelectTutorActivity extends BaseActivity {
    public SelectTutorActivity(){
    }

    /**
     * Read once from the launching intent's "isChangeTutor" extra, false if absent; it picks the
     * title, the confirm wording and which endpoint selectTutor calls.
     */
    private boolean isChangeTutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_select_tutor);

        isChangeTutor = getIntent().getBooleanExtra("isChangeTutor", false);
        if(isChangeTutor){
            setTitle("变更导师");
        }else{
            setTitle("选择导师");
        }

        initView();
        initData();

    }

    ///搜索类
    private EditText etSearch;

    private LockTableView tableView;
    private LinearLayout llContainer;

    /**
     * Page number to request next, starting at 1. It advances only after a non-empty page arrives,
     * so after pages 1 to 3 have loaded it holds 4.
     */
    int currentPage = 1;
    /**
     * Name filter sent with each page; only the search button updates it, so clearing the box
     * alone keeps the previous filter until the next search.
     */
    private String searchText = "";

    private void initView() {

        initSearchView();

        llContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llContainer);
    }

    /**
     * All tutors loaded so far across pages, in display order; emptied only when page 1 returns
     * data.
     */
    private List<TutorListItem> listTutor = new ArrayList<>();

    private void initData() {

        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 10);
        data.put("pageNumber", currentPage);
        data.put("teacherName", searchText);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().chooseMyTutorList(Req);
        cb = rsp -> {
            List<TutorListItem> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), TutorListItem.class);
            if(ValidateUtil.isListValid(list)){
                // Page 1 replaces earlier results, as after a new search; later pages append.
                if(currentPage == 1){
                    listTutor.clear();
                }
                listTutor.addAll(list);
                // The table is rebuilt from the whole accumulated list, not just the new page, so
                // after a second page of 10 the new table holds all 20 tutors.
                ArrayList<ArrayList<String>> tableData = DataHandleUtil.generateTutor4SelectTableData(listTutor).getList();
                initTableView(tableData);
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            }else{
                // An empty first page means no tutor matches; an empty later page marks the end,
                // so load-more is stopped and flagged as exhausted.
                if(currentPage ==1){
                    statusLayoutManager.showEmptyLayout();
                }else{
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        startRequest(true);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入导师姓名进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Each call creates a fresh LockTableView inside llContainer; only load-more is active, since
     * pull-to-refresh is turned off below.
     */
    private void initTableView(ArrayList<ArrayList<String>> mTableDatas) {
        tableView = new LockTableView(context, llContainer, mTableDatas);
        tableView.setLockFristRow(true) //是否锁定首行
                .setLockFristColumn(true) //是否锁定首列
                .setTextViewSize(14) //单元格字体大小
                .setCellPadding(15) //设置单元格内边距(dp)
                .setColumnWidth(1,50)
                .setColumnWidth(2,150)
                .setOnItemSeletor(R.color.colorPrimaryLight) //设置点击某行的背景色为选中色
                .setNullableString( " - " ) //设置空值字符串
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled, so this only ends the refresh state without
                        // fetching.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Requests currentPage, which already points past the last page loaded.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Table positions run one ahead of listTutor indices: position 1 selects
                    // listTutor index 0.
                    selectOperation(listTutor.get(position - 1));
                })
                .show();//数据加载完毕才显示 界面
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);

    }

    /**
     * Option 0 shows the introduction in a popup, or a notice when it is empty; option 1 asks for
     * confirmation and then calls selectTutor.
     */
    private void selectOperation(TutorListItem item){
        new XPopup.Builder(context).asCenterList("请选择操作",
                new String[]{ "查看介绍", "选择该导师"}, (position, text) -> {
                    switch (position){
                        case 0:
                            String info = item.getTeacher_introduce();
                            if(ValidateUtil.isStringValid(info)){
                                new XPopup.Builder(context)
                                        .asCustom(new CenterTextPopup(context, item.getTeacher_name() + "导师介绍", info))
                                        .show();
                            }else{
                                UiUtils.showInfo(context, "暂无导师介绍");
                            }
                            break;
                        case 1:
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                                    "确定" + (isChangeTutor? "变更为" : "选择") + "该导师？", "确定", v -> {
                                        selectTutor(item);
                                    });
                            break;
                    }

        }).show();
    }

    /**
     * Sends only the tutor id; on success the activity returns RESULT_OK to its caller and closes.
     */
    private void selectTutor(TutorListItem item) {

        JSONObject data = new JSONObject();
        data.put("tutorId", item.getId());
        Req.setData(data);

        if(isChangeTutor){
            observable = RetrofitManager.builder().getService().changeTutor(Req);
        }else{
            observable = RetrofitManager.builder().getService().selectTutor(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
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
                // A new search restarts paging at page 1 and re-enables load-more, which an
                // exhausted earlier search may have switched off; tableView stays null until a
                // first non-empty page has been shown.
                searchText = etSearch.getText().toString();
                currentPage = 1;
                if(tableView != null){
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }

}
