/*
 * Shows a residence's floor area, area per person, total material price and a table of its
 * materials. All of it comes from the JSON in the "stuResidenceInfoJson" extra, with no network
 * call. getList builds the table once from that list; later load-more calls only set the same rows
 * again and end the loading state.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuResidenceInfo;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuResidenceMaterialActivity extends BaseActivity {

    private LockTableView tableView;
    private LinearLayout llTableContainer;

    /**
     * Replaced in initView by the residence's material list, which may be null. getList's validity
     * check covers that case.
     */
    private List<StuResidenceInfo.ResidenceBean.Material> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_material);
        setTitle("基础设施设备");
        initView();
        initData();
    }
    private void initView() {
        // The extra is parsed as the inner ResidenceBean directly, not the whole StuResidenceInfo.
        // The values below are shown with their units appended: m² for areas, 元 for price.
        StuResidenceInfo.ResidenceBean residence = JSON.parseObject(getIntent().getStringExtra("stuResidenceInfoJson"), StuResidenceInfo.ResidenceBean.class);
        TextView tv_acreage = findViewById(R.id.tv_acreage);
        tv_acreage.setText(residence.getAcreage() + "m²");
        TextView tv_average_acreage = findViewById(R.id.tv_average_acreage);
        tv_average_acreage.setText(residence.getAverageAcreage() + "m²");
        TextView tv_material_price = findViewById(R.id.tv_material_price);
        tv_material_price.setText(residence.getMaterialTotalPrice()+"元");
        list = residence.getMaterialList();
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // The status layout must be bound before getList picks the success or empty view.
        initStatusLayout(llTableContainer);
    }
    private void initData() {
        getList();
    }

    /**
     * Builds table data from the fixed list. The first call creates the table; later calls from
     * load-more set identical data and stop the loading spinner, since there are no more pages to
     * fetch.
     */
    private void getList() {
        if (ValidateUtil.isListValid(list)) {
            LockTableData data = DataHandleUtil.generateStuResidenceMaterialTable(list);
            if (tableView == null) {
                initTableView(data);
            } else {
                tableView.setTableDatas(data.getList());
                tableView.getTableScrollView().loadMoreComplete();
            }
            statusLayoutManager.showSuccessLayout();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * No column widths are set, so each column's width falls between the 20 and 200 limits.
     * Pull-to-refresh is turned off, so onRefresh only clears its spinner.
     */
    private void initTableView(LockTableData data) {
        tableView = new LockTableView(context, llTableContainer, data.getList());
        tableView
                .setLockFristRow(true) //设置第一行是否固定
                .setLockFristColumn(true) //设置第一列是否固定
                .setMinColumnWidth(20) //设置最小列宽
                .setMaxColumnWidth(200) //设置最大列宽
                .setMaxRowHeight(10) //设置最大行高
                .setMinRowHeight(20) //设置列最小行高
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-") //设置空值
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
