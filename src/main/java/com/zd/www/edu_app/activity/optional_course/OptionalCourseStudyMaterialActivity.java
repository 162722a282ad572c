/*
 * Shows a searchable, paged table of study materials for one elective class, whose id comes from
 * the "class_id" intent extra. onCreate wires up the search bar and the status layout, then calls
 * getList. getList posts the page number, a page size of 20, the class id and the title filter,
 * appends each non-empty page to listMaterial and rebuilds the whole LockTableView from it. The
 * table's load-more callback calls getList again, and a search resets paging to page 1. Tapping a
 * row asks for confirmation, then previews that row's file.
 */
package com.zd.www.edu_app.activity.optional_course;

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
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourseStudyMaterial;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalCourseStudyMaterialActivity extends BaseActivity {
    /**
     * Falls back to -1 when the intent carries no "class_id" extra, and is sent as-is in every
     * request.
     */
    private int electivesClassId;
    /**
     * Title filter sent with every page request; it changes only when search is tapped, so
     * load-more keeps using the last searched text even if the box was edited since.
     */
    private String searchText = "";
    private EditText etSearch;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request; while it is 1, the next non-empty response replaces listMaterial
     * instead of appending to it.
     */
    private int currentPage = 1;
    /**
     * Rows from all loaded pages in table order; row clicks index into it, so it must stay in step
     * with the rows last passed to the table.
     */
    private List<OptionalCourseStudyMaterial> listMaterial = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_study_material);
        electivesClassId = getIntent().getIntExtra("class_id",-1);
        setTitle("选修班学习资料");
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
        etSearch.setHint("请输入资源名称进行搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Only empties the box; the loaded rows and searchText stay as they were until
                // search is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // A new search starts over at page 1 and re-enables load-more, which an earlier
                // empty page may have turned off; tableView stays null until the first non-empty
                // page arrives.
                currentPage = 1;
                if (tableView != null)
                    tableView.getTableScrollView().setNoMore(false);
                getList();
                break;
            default:
        }
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);
        data.put("electivesClassId", electivesClassId);
        data.put("resourcesTitle", searchText);
        // Req, observable and cb are shared fields inherited from the base activity, filled here
        // before startRequest.
        Req.setData(data);

        observable = RetrofitManager.builder().getService().findElectivesResource(Req);
        cb = rsp -> {
            // Re-serializes the response data and parses it as a list of material beans.
            List<OptionalCourseStudyMaterial> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), OptionalCourseStudyMaterial.class);
            if (ValidateUtil.isListValid(list)) {
                // A first page replaces the old rows, e.g. a new search discards everything loaded
                // earlier.
                if (currentPage == 1)
                    listMaterial.clear();
                listMaterial.addAll(list);
                // The table is rebuilt from the full accumulated list on every page, not just from
                // the new rows.
                initTableView(DataHandleUtil.generateCourseMaterialTableData(listMaterial));
                tableView.getTableScrollView().loadMoreComplete();
                // Advances only after a non-empty page, so the next load-more asks for the page
                // that follows.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; tableView may still be null here, so
                // it is not touched.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    // An empty later page ends the loading indicator and disables further
                    // load-more until the next search.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != -1);
    }

    private void initTableView(LockTableData tableData) {
        // A fresh table view is built on each call, bound to the same container.
        tableView = new LockTableView(this, llTableContainer, tableData.getList());

        tableView.setLockFristRow(true)
                .setLockFristColumn(true).setMinColumnWidth(30).setMaxColumnWidth(100)
                .setMaxRowHeight(500).setTextViewSize(14).setMinRowHeight(20)
                .setCellPadding(10).setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Only ends the indicator, since pull-to-refresh is turned off below.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads currentPage, which the last successful response has already
                        // advanced.
                        getList();
                    }
                }).setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View item, int position) {
                new XPopup.Builder(context)
                        .asConfirm("提示", "确定查看该资源？",
                                () -> {
                                    // position is shifted by one to match listMaterial, e.g.
                                    // position 1 maps to listMaterial.get(0), since the first row
                                    // is locked.
                                    OptionalCourseStudyMaterial model = listMaterial.get(position - 1);
                                    String fileName = model.getFile_name();
                                    String url = model.getFile_path();
                                    FileUtils.previewFile(context, url, fileName);
                                }).show();
            }
        }).show();

        //set Load More Style
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

}
