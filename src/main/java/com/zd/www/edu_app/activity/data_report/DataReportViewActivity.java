/*
 * Shows a paged, filterable table of data-report publications and opens follow-up screens for a
 * tapped row. onCreate sets up the table container, then starts the enum request (fill types, time
 * statuses, departments) and the first page request. The enum lists feed both the generated table
 * data and the filter popup's selectors. getList builds its query from the shared paging and
 * filter fields; its callback rebuilds the table on page 1 or appends on later pages, and the
 * table's load-more hook calls getList again. FilterPopup edits those same fields and restarts
 * from page 1.
 */
package com.zd.www.edu_app.activity.data_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据填报查看
 */
public class DataReportViewActivity extends BaseActivity {
    /**
     * Next page to request: starts at 1, advances after each non-empty page, and is reset to 1 by
     * the filter submit.
     */
    private int currentPage = 1;
    /**
     * Name filter sent as searchName; empty by default and replaced by the popup's text on submit.
     */
    private String searchText = "";
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Every row loaded so far across pages, in table order; row-click positions index into it, so
     * it must stay aligned with the table data generated from it.
     */
    private List<ReportViewResult.RowsBean> listView = new ArrayList<>();
    /**
     * Table model, rebuilt from the whole of listView after each page rather than only the new
     * rows.
     */
    private LockTableData tableData;
    private ReportEnumResult enumResult;
    /**
     * Option lists from the enum request; they stay null until it succeeds, and the filter
     * selectors then show a notice instead of opening.
     */
    private List<ReportEnumResult.FillTypeEnumBean> listFillType;
    private List<ReportEnumResult.TimeStatusEnumBean> listTimeStatus;
    private List<ReportEnumResult.Department> listDepartment;
    /**
     * Current filter choices; null means nothing chosen, and null is what goes into the query for
     * that filter.
     */
    private ReportEnumResult.FillTypeEnumBean fillTypeBean;
    private ReportEnumResult.TimeStatusEnumBean timeStatusBean;
    private ReportEnumResult.Department department;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_data_report_view);
        setTitle("数据填报查看");
        // initView must run first because getList's callback uses llTableContainer and the status
        // layout set up there.
        initView();
        initData();
    }

    private void initData() {
        getEnumData();
        getList();
    }

    /**
     * Builds a request from the login data and fetches the enum options on a new thread,
     * delivering on the main thread so the fields are set where the popup reads them; errors are
     * ignored and leave the lists unchanged.
     */
    private void getEnumData() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getReportEnumInfo(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Kept for ReportTBQKListActivity too, which "查看填报情况" opens.
                        enumResult = ReportViewFragment.keepEnums(dcRsp.getData());
                        if (enumResult != null) {
                            listFillType = enumResult.getFillTypeEnum();
                            listTimeStatus = enumResult.getTimeStatusEnum();
                            listDepartment = enumResult.getDepartments();
                        } else {
                            UiUtils.showInfo(context, "查无检索数据");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void getList() {
        JSONObject json = new JSONObject();
        // Page size is fixed at 20; the callback appends whatever rows come back.
        json.put("pageSize", 20);
        json.put("pageNum", currentPage);
        json.put("searchName", searchText);
        json.put("fillType", fillTypeBean == null ? null : fillTypeBean.getValue());
        json.put("timeStatus", timeStatusBean == null ? null : timeStatusBean.getValue());
        json.put("searchDepartmentId", department != null ? department.getRelation_department_id() : null);
        // Req, observable and cb are shared with viewReportContent, so each request overwrites
        // what the other set before startRequest runs it.
        Req.setData(json);
        observable = RetrofitManager.builder().getService().viewReportList(Req);
        cb = rsp -> {
            String dataJson = JSON.toJSONString(rsp.getData());
            ReportViewResult viewResult = JSON.parseObject(dataJson, ReportViewResult.class);
            // A reply whose isOk is false is ignored: the table is not changed and the page does
            // not advance.
            if (viewResult.isIsOk()) {
                List<ReportViewResult.RowsBean> listTemp = viewResult.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    // Page 1 replaces earlier rows; after a filter submit, for example, 40 loaded
                    // rows are cleared before the new 20 are added.
                    if (currentPage == 1) {
                        listView.clear();
                    }
                    listView.addAll(listTemp);
                    // Generated from the full list, so with two full pages loaded it holds 40
                    // rows; fill-type labels come from listFillType.
                    tableData = DataHandleUtil.generateReportViewTableData(listView, listFillType);
                    // Page 1 creates a new table view; later pages only swap in the data and end
                    // the load-more state.
                    if (currentPage == 1) {
                        initTableView();
                    } else {
                        tableView.setTableDatas(tableData.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    // Advanced only after a non-empty page, so an empty or rejected reply leaves
                    // the same page number for the next call.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout; an empty later page marks the
                    // table as exhausted so load-more stops.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * The filter button goes through this activity's onClick, and the status layout wraps the
     * table container.
     */
    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Row clicks map the table position back to listView, and load-more calls getList with
     * currentPage already pointing at the next page.
     */
    private void initTableView() {
        tableView = TableUtils.initTableViewWithClickAndLoadMore(
                context, llTableContainer, tableData.getList(),
                position -> selectOperation(listView.get(position)),
                () -> getList()
        );
    }

    /**
     * local_publish 0 offers "查看上报情况", 1 offers "查看填报情况", and any other value offers neither;
     * "浏览填报内容" is always offered. The choice is dispatched by its text, so these labels must match
     * the switch cases.
     */
    private void selectOperation(ReportViewResult.RowsBean rowsBean) {
        List<String> list = new ArrayList<>();
        Integer local_publish = rowsBean.getLocal_publish();
        Integer id = rowsBean.getId();
        Integer fill_type = rowsBean.getFill_type();
        if (local_publish == 0) {
            list.add("查看上报情况");
        } else if (local_publish == 1) {
            list.add("查看填报情况");
        }
        list.add("浏览填报内容");
        String[] ops = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", ops, null, (position, text) -> {
            Intent intent = new Intent();
            switch (text) {
                case "查看上报情况":
                    // Fill type 1 shows the submitted content directly instead of opening the list
                    // screen.
                    if (fill_type == 1) {
                        viewReportContent(rowsBean);
                    } else {
                        intent.setClass(context, ReportSBQKListActivity.class);
                        intent.putExtra("title", rowsBean.getName() + "的上报情况");
                        intent.putExtra("publish_id", id);
                        intent.putExtra("relate_type", 0);
                        // The list is scoped by relate_type 0 together with the user's area id.
                        intent.putExtra("relate_id", ConstantsData.loginData.getArea_id());
                        intent.putExtra("fill_type", fill_type);
                        startActivity(intent);
                    }
                    break;
                case "查看填报情况":
                    intent.setClass(context, ReportTBQKListActivity.class);
                    intent.putExtra("title", rowsBean.getName() + "的填报情况");
                    intent.putExtra("publish_id", id);
                    intent.putExtra("fill_type", fill_type);
                    startActivity(intent);
                    break;
                case "浏览填报内容":
                    intent.setClass(context, ReportContentListActivity.class);
                    intent.putExtra("title", rowsBean.getName() + "的填报内容");
                    intent.putExtra("publish_id", id);
                    intent.putExtra("local_publish", local_publish);
                    intent.putExtra("fill_type", fill_type);
                    startActivity(intent);
                    break;
            }
        }).show();
    }

    /**
     * Requests the submitted content by publication id, takes docHtml from the parsed reply and
     * hands it to OAHelper for display under the row name. It replaces the shared cb, so getList
     * sets its own again on the next page load.
     */
    private void viewReportContent(ReportViewResult.RowsBean rowsBean) {
        JSONObject json = new JSONObject();
        json.put("publishId", rowsBean.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().viewSubmitReportContent(Req);
        cb = rsp -> {
            String dataJson = JSON.toJSONString(rsp.getData());
            OAResult2 result = JSON.parseObject(dataJson, OAResult2.class);
            OAResult oaResult = result.getDocHtml();
            OAHelper.viewContentWithResultJson(context, rowsBean.getName(), oaResult);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Bottom sheet that writes the activity's filter fields directly: a selection changes the
     * field at once, even if the popup is dismissed without submit, while the list is refetched
     * only on submit.
     */
    public class FilterPopup extends BottomPopupView {
        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_data_report_view_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvDepartment = findViewById(R.id.tv_department);
            // Each field is prefilled from the current filter state, so reopening the popup shows
            // the earlier choices.
            tvDepartment.setText(department == null ? "" : department.getDepartment_name());
            tvDepartment.setOnClickListener(v -> selectDepartment(tvDepartment));

            TextView tvTimeStatus = findViewById(R.id.tv_time_status);
            tvTimeStatus.setText(timeStatusBean == null ? "" : timeStatusBean.getText());
            tvTimeStatus.setOnClickListener(v -> selectTimeStatus(tvTimeStatus));

            TextView tvFillPeriod = findViewById(R.id.tv_fill_period);
            tvFillPeriod.setText(fillTypeBean == null ? "" : fillTypeBean.getText());
            tvFillPeriod.setOnClickListener(v -> selectFillPeriod(tvFillPeriod));

            EditText etName = findViewById(R.id.et_name);
            etName.setText(searchText);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                searchText = etName.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    // Clears the no-more flag left by an exhausted earlier search so load-more
                    // works for the new results.
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                dismiss();
            });
        }

        /**
         * getCheckedPosition matches the shown text against the options to preselect the current
         * department; the chosen index maps back into listDepartment, whose order the string array
         * follows.
         */
        private void selectDepartment(TextView tvDepartment) {
            if (!ValidateUtil.isListValid(listDepartment)) {
                UiUtils.showInfo(context, "查无部门");
                return;
            }
            String[] list = DataHandleUtil.list2StringArray(listDepartment);
            int currentIndex = SelectorUtil.getCheckedPosition(tvDepartment.getText().toString(), list);
            SelectorUtil.showSingleSelector(context, "请选择所属部门", list, null, currentIndex, true,
                    (index, text) -> {
                        tvDepartment.setText(text);
                        department = listDepartment.get(index);
                    });
        }

        /**
         * Same flow as selectDepartment, for the time-status enum; the chosen bean is sent as
         * timeStatus.
         */
        private void selectTimeStatus(TextView textView) {
            if (!ValidateUtil.isListValid(listTimeStatus)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] list = DataHandleUtil.list2StringArray(listTimeStatus);
            int currentIndex = SelectorUtil.getCheckedPosition(textView.getText().toString(), list);
            SelectorUtil.showSingleSelector(context, "请选择时间状态", list, null, currentIndex, true,
                    (indext, text) -> {
                        timeStatusBean = listTimeStatus.get(indext);
                        textView.setText(text);
                    });
        }

        /**
         * Same flow again for the fill-type enum; the chosen bean's value is sent as fillType.
         */
        private void selectFillPeriod(TextView textView) {
            if (!ValidateUtil.isListValid(listFillType)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] list = DataHandleUtil.list2StringArray(listFillType);
            int currentIndex = SelectorUtil.getCheckedPosition(textView.getText().toString(), list);
            SelectorUtil.showSingleSelector(context, "请选择填写周期", list, null, currentIndex, true,
                    (index, text) -> {
                        fillTypeBean = listFillType.get(index);
                        textView.setText(text);
                    });
        }
    }
}
