/*
 * Shows students' overnight-stay records in a table with a locked header row and first column,
 * fetched 20 rows per page, and opens a record's form read-only. Each request method fills the
 * shared Req, observable and cb fields inherited from BaseActivity and then calls startRequest.
 * getResidenceList appends each non-empty page to listResidence and rebuilds the whole table from
 * that list. The table's load-more callback calls getResidenceList again for the next page.
 * Tapping a row maps its table position back into listResidence and offers a view action, which
 * fetches the form and hands it to OAContentActivity.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.ResidenceList;
import com.zd.www.edu_app.bean.ResidenceOaTable;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ResidenceListActivity extends BaseActivity {

    private TextView tvCatalog;
    private LinearLayout llTableContainer;
    private LockTableView mLockTableView;
    private LockTableData lockTableData;

    private AlertDialog dialogSelectCatalog;
    /**
     * Next page number to request. It starts at 1 and moves on only after a page comes back with
     * rows, so an empty response leaves it unchanged.
     */
    private int currentPage = 1;
    private int catalogId;

    /**
     * All rows loaded so far, in table order. Table row i (row 0 is the header) is index i-1 here.
     */
    List<ResidenceList.RowsBean> listResidence = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_residence_list);

        setTitle("学生留宿查询");
        setRightIcon(R.mipmap.ic_more);
        initView();
        initData();
    }

    private void initView(){
        ((Button)findViewById(R.id.btn_select_catalog)).setOnClickListener(this);
        tvCatalog = findViewById(R.id.tv_catalog);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

    }
    private void initData(){
        getResidenceList(false);
    }

    /**
     * Requests page currentPage with 20 rows per page, and passes loadMore straight to
     * startRequest. Example: after two full pages currentPage is 3 and listResidence holds 40
     * rows, so the next call sends pageNum 3.
     */
    private void getResidenceList(boolean loadMore){
        JSONObject jo = new JSONObject();
        jo.put("pageNum",currentPage);
        jo.put("pageSize",20);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getStuResidenceList(Req);
        cb = new IResponse() {

            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ResidenceList residenceList = JSON.parseObject(json,ResidenceList.class);
                List<ResidenceList.RowsBean> listTemp = residenceList.getRows();
                if(ValidateUtil.isListValid(listTemp)){
                    // Page 1 replaces any earlier rows instead of appending to them, so a fresh
                    // load does not show stale records.
                    if(currentPage == 1){
                        listResidence.clear();
                    }
                    listResidence.addAll(listTemp);
                    lockTableData = new LockTableData();
                    // The table is built from the whole accumulated list, not only the new page,
                    // because setTableData constructs a new LockTableView on every call.
                    lockTableData.setList(DataHandleUtil.generateStuResidenceQueryTableData(listResidence));
                    setTableData(lockTableData);
                    // The page number advances only here, after rows arrived, so the next
                    // load-more asks for the following page.
                    currentPage++;

                }else{
                    // No rows on the first page means there is nothing to show at all. No rows on
                    // a later page means the end was reached, so the footer stops its spinner and
                    // is marked as having no more.
                    if(currentPage == 1){
                        statusLayoutManager.showEmptyLayout();
                    }else {
                        UiUtils.showInfo(context,"暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true); //最后一页 底部不显示更多
                    }

                }

            }
        };
        startRequest(loadMore);
    }

    /**
     * Builds a new LockTableView in llTableContainer from the prepared rows. The header row and
     * first column stay locked, pull-to-refresh is off and load-more is on.
     */
    private void setTableData(LockTableData lockTableData){
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.loadMoreComplete();

                        // Asks for the next page; its response rebuilds the table with the
                        // appended rows.
                        getResidenceList(true);
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        //注意这里的 position 是从1开始，0 是字段名称列
                        ResidenceList.RowsBean data = listResidence.get(position -1);
                        showOperationDialog(data);
                    }
                })
                .show(); //显示表格,此方法必须调用
        //设置底部是否显示加载更多，默认不显示
        mLockTableView
                .getTableScrollView()
                .setLoadingMoreEnabled(true);

        //设置不能下拉刷新
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers a single view action, so position 0 is the only choice that does anything.
     */
    private void showOperationDialog(ResidenceList.RowsBean data){
        new XPopup.Builder(this.context)
                .asCenterList("请选择操作", new String[]{"查看"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if(position == 0){
                                    viewStuResidenceTable(data);
                                }
                            }
                        })
                .show();
    }

    /**
     * Fetches the stay-application form linked by the row's oa_record_id. Once it arrives,
     * handleImagePath rewrites the image paths in its field list before the list is passed on.
     */
    private void viewStuResidenceTable(ResidenceList.RowsBean data){
        JSONObject jo = new JSONObject();
        jo.put("contentId",data.getOa_record_id());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewStuResidenceTable(Req);
        cb = new IResponse() {

            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ResidenceOaTable residenceOaTable = JSON.parseObject(json,ResidenceOaTable.class);
                ArrayList<OAItem> listRaw = (ArrayList<OAItem>) residenceOaTable.getFieldDescs();
                ArrayList<OAItem> listHandled = DataHandleUtil.handleImagePath(listRaw);


                // The form's field list, after handleImagePath, is passed as JSON in content_json,
                // and OAContentActivity is told to show it read-only with data.
                Intent intent = new Intent(context,OAContentActivity.class);
                intent.putExtra("title","学生留宿申请表");
                intent.putExtra("operation","查看OA详情(携带详情json)");
                intent.putExtra("content_json",JSON.toJSONString(listHandled));
                startActivity(intent);

            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // No view ids are handled here yet; clicks only reach BaseActivity's handling.
        switch (view.getId()){


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
