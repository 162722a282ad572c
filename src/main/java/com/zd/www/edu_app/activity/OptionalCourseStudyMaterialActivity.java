/*
 * Shows a paged, searchable table of study materials for one elective class, whose id comes from
 * the "class_id" intent extra. getList sends the page number, a page size of 20, the class id and
 * the search text, and its callback appends the rows to listMaterial. It then rebuilds the whole
 * LockTableView from that list and moves currentPage forward. Scrolling to the bottom of the table
 * calls getList again, and a search resets paging to page 1. Tapping a row and confirming previews
 * an image, opens a viewable document in OfficeFilePreviewActivity, or reports that the format
 * can't be previewed.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourseStudyMaterial;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选修班级表格信息显示
 */
public class OptionalCourseStudyMaterialActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView mLockTableView;
    private LockTableData lockTableData;

    private EditText etSearch;
    private String searchText = "";
    /**
     * Next page to request, starting at 1; it moves forward only after a non-empty page arrives
     * and goes back to 1 on a new search.
     */
    private int currentPage = 1;
    /**
     * Holds every row loaded so far, across pages, in the order they arrived; row clicks read from
     * it.
     */
    List<OptionalCourseStudyMaterial> listMaterial = new ArrayList<>();
    private int electivesClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_study_material);
        // Falls back to -1 when the extra is missing, and that value is sent to the server as is.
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

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("electivesClassId", electivesClassId);
        jo.put("resourcesTitle", searchText);
        // Req, observable and cb must all be set before startRequest, the same order each request
        // in this class follows.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findElectivesResource(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<OptionalCourseStudyMaterial> list = JSON.parseArray(json, OptionalCourseStudyMaterial.class);
                if (ValidateUtil.isListValid(list)) {
                    // Clearing on page 1 makes a new search replace the old rows instead of adding
                    // to them.
                    if (currentPage == 1) {
                        listMaterial.clear();
                    }
                    listMaterial.addAll(list);
                    // The table is rebuilt from the whole list each time: after pages 1 and 2 with
                    // 20 rows each, it is built from all 40 rows.
                    initLockTableView(DataHandleUtil.generateCourseMaterialTableData(listMaterial));
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    // After page 1 loads, currentPage becomes 2, so the next load-more asks for
                    // page 2.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout; an empty later page ends
                    // load-more with setNoMore(true).
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        // currentPage starts at 1 and only grows or resets to 1, so the argument passed here is
        // always true.
        startRequest(currentPage != -1);
    }

    /**
     * 设置表格
     */
    private void initLockTableView(LockTableData lockTableData) {
        //声明LockTablView对象
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView
                .setLockFristRow(true)  //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(30) //设置最小列宽
                .setMaxColumnWidth(100)//设置最大列宽
                .setMaxRowHeight(500)//设置最大行高
                .setTextViewSize(14) //单位sp
                .setMinRowHeight(20)//设置最小行高
                .setCellPadding(10)//设置单元格内边距 单位dp
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                // 设置刷新和加载监听事件
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-refresh is turned off below, so this only closes the refresh state.
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // 刷新事件
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // 加载事件
                        getList();
                    }
                }) // 设置刷新和加载监听事件
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() { // 设置item点击事件
                    @Override
                    public void onItemClick(View item, int position) {
                        // item 被点击
                        new XPopup.Builder(context).asConfirm("提示", "确定查看该资源？",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The click position is shifted down by one to index
                                        // listMaterial; position 3 reads element 2.
                                        OptionalCourseStudyMaterial data = listMaterial.get(position - 1);
                                        String name = data.getFile_name();
                                        String path = data.getFile_path();
                                        // The extension is the text after the last dot:
                                        // "docs/a.pdf" gives "pdf", and a path with no dot gives
                                        // the whole path.
                                        String postfix = path.substring(path.lastIndexOf(".") + 1);
                                        if (CommonUtils.isImage(postfix)) {
                                            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + path);
                                        } else if (CommonUtils.isCanView(postfix)) {
                                            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                                            intent.putExtra("title", name);
                                            intent.putExtra("path", path);
                                            context.startActivity(intent);
                                        } else {
                                            UiUtils.showInfo(context, "该格式无法直接预览");
                                        }
                                    }
                                }).show();
                    }
                })
                .show(); //最后调用show（）方法 显示表格

        // 设置上拉下拉的功能
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        // New rows come only from load-more and from a search, because pull-refresh is disabled
        // here.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // Paging restarts at 1, and the end-of-data flag is cleared so load-more works
                // again after an earlier search ran out of rows.
                currentPage = 1;
                if (mLockTableView != null){
                    mLockTableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }
}
