/*
 * Shows a paged, searchable list of reports to fill and lets the user sign one, fill it or manage
 * who it is sent to. On creation, the report enums are fetched first, and their callback then
 * loads page 1 of the list. Each request writes the inherited Req data, observable and cb before
 * calling startRequest, so these shared fields hold whichever request was set up last. Paging
 * state (currentPage, searchText, listReport) is shared by getList and refreshList. Any RESULT_OK
 * returned from the fill or distribute screens reloads the list from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.data_report.DistributeTableActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.ToFillReportAdapter;
import com.zd.www.edu_app.bean.MyToFillReportListResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ToFillReportFragment extends BaseFragment implements View.OnClickListener {
    private ToFillReportAdapter adapter;
    private EditText etSearch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_fill_report, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Next page number to request: it starts at 1, goes up by one only after a non-empty page
     * arrives, and goes back to 1 in refreshList.
     */
    private int currentPage = 1;
    /**
     * Sent as searchName. It changes only when the search button is tapped, never while the user
     * types.
     */
    private String searchText = "";

    private void initView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("请输入发布名称搜索");
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        initRefreshLayout(view);
        initRecyclerView(view);
        // initStatusLayout wraps refreshLayout.getLayout(), so it must run after initRefreshLayout
        // has assigned refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }


    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives listReport itself, so getList's clear and addAll act on the same
        // list the adapter shows.
        adapter = new ToFillReportAdapter(context, R.layout.item_to_fill_report, listReport);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        // position indexes listReport directly, because the adapter holds that same list.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MyToFillReportListResult.RowsBean bean = listReport.get(position);
            Intent intent = new Intent();
            switch (view1.getId()) {
                case R.id.btn_receive:
                    // The sign request is sent only after the user confirms; its success callback
                    // reloads from page 1 so the row shows its new state.
                    UiUtils.showConfirmPopup(context, "确定签收?", () -> {
                        updateSignStatus(bean.getId());
                    });
                    break;
                case R.id.btn_fill:
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("title", bean.getName() + "表格填报");
                    intent.putExtra("publish_id", bean.getId());
                    intent.putExtra("tableId", bean.getTable_id());
                    intent.putExtra("operation", "fill_report");
                    // Both screens use request code 1. onActivityResult ignores the code and
                    // refreshes on any RESULT_OK.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.btn_distribute:
                    intent.setClass(context, DistributeTableActivity.class);
                    intent.putExtra("title", bean.getName() + "分发对象管理");
                    intent.putExtra("publish_id", bean.getId());
                    startActivityForResult(intent, 1);
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
    }

    private void updateSignStatus(Integer publishId) {
        JSONObject object = new JSONObject();
        object.put("publishId", publishId);
        // Req is an inherited, shared object, so its data is overwritten here just before
        // observable and cb are assigned for this request.
        Req.setData(object);

        observable = RetrofitManager.builder().getService().updateSignStatus(Req);
        cb = response -> {
            UiUtils.showSuccess(context, "签收成功");
            refreshList();
        };
        startRequest(true);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 1. Load-more calls getList with currentPage, which
        // already points at the next unfetched page.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initData() {
        //先获取枚举，后获取列表
        getEnumData();

    }

    /**
     * 获取枚举数据
     */
    private static List<ReportEnumResult.FillTypeEnumBean> fillTypeEnum;

    /**
     * Returns a static field shared by all instances. It stays null until the first enum response
     * has been parsed.
     */
    public static List<ReportEnumResult.FillTypeEnumBean> getFillTypeEnum() {
        return fillTypeEnum;
    }

    /**
     * The list request is started only from this callback, so the list loads only after the enums
     * arrive.
     */
    private void getEnumData() {
        observable = RetrofitManager.builder().getService().getReportEnumInfo(Req);
        cb = response -> {
            String strData = JSON.toJSONString(response.getData());
            ReportEnumResult result = JSON.parseObject(strData, ReportEnumResult.class);
            fillTypeEnum = result.getFillTypeEnum();
            getList();
        };
        startRequest(true);
    }

    /**
     * Rows from every page loaded so far. It is emptied only when a page-1 response with rows
     * arrives.
     */
    private List<MyToFillReportListResult.RowsBean> listReport = new ArrayList<>();

    /**
     * 获取列表数据
     */
    private void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 30);
        object.put("pageNum", currentPage);
        object.put("searchName", searchText);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().myDataReportList(Req);
        cb = response -> {
            MyToFillReportListResult result = JSON.parseObject(new Gson().toJson(response.getData()), MyToFillReportListResult.class);
            // When isIsOk is false, nothing changes: no rows, no empty view and no no-more flag.
            if (result.isIsOk()) {
                List<MyToFillReportListResult.RowsBean> rows = result.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    // Example: after pages 1 and 2 succeed, currentPage is 3. Refreshing sets it
                    // to 1, so the next rows replace the list, and currentPage then becomes 2.
                    if (currentPage == 1) listReport.clear();
                    listReport.addAll(rows);
                    adapter.setNewData(listReport);
                    currentPage++;
                } else {
                    // An empty page 1 shows the empty layout. An empty later page stops load-more
                    // and leaves currentPage unchanged.
                    if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                    else refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag is false only for the first page; the sign and enum requests pass true.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the field leaves searchText unchanged and does not reload; the old
                // filter stays until search is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                refreshList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) refreshList();
    }

    private void refreshList() {
        currentPage = 1;
        // Clears any earlier no-more state so that load-more works again after the reload.
        refreshLayout.setNoMoreData(false);
        getList();
    }
}
