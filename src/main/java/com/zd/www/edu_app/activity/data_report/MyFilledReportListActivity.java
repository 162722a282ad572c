/*
 * Lists the current user's filled-in records for one data-report publish as a paged table that can
 * be filtered by submit status. The publish arrives as the "publish_bean" intent extra.
 * findTableColumns loads the column definitions first, then getList fetches pages of rows into ja,
 * and generateTableData rebuilds the whole grid from listField and ja after each page. Every
 * request reuses the inherited Req, observable and cb, so each call sets all three and then calls
 * startRequest. Tapping a row offers view, edit or late-fill actions depending on the row's state,
 * and a successful return from the detail screen reloads from page one.
 */
package com.zd.www.edu_app.activity.data_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyFilledReportFieldResult;
import com.zd.www.edu_app.bean.MyFilledReportListResult;
import com.zd.www.edu_app.bean.MyFilledReportPublishResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION: 我的已填报数据列表页
 */
public class MyFilledReportListActivity extends BaseActivity {
    /**
     * Page number the next getList call will request; it only advances after a page that returned
     * rows, and every reset path sets it back to 1.
     */
    private int currentPage = 1;                                                //  当前页码
    private MyFilledReportPublishResult.PublishesBean publishBean;              //  当前发布项
    private List<MyFilledReportPublishResult.PublishesBean> listPublish;        //  发布项列表
    /**
     * Once loaded, index 0 is always the added "全部" entry, so positions in this list match the
     * selector's positions.
     */
    private List<MyFilledReportPublishResult.ContentStatusEnumBean> listSubmitStatus;    //  提交状态列表
    /**
     * Null means no status filter, which is what the "全部" entry carries; the value goes into
     * getList's params as is.
     */
    private Integer contentStatus;                                              //  提交状态
    /**
     * Last chosen selector index, passed back to the selector so it opens with the previous choice
     * checked.
     */
    private int submitStatusPosition;                                           //  提交状态索引
    private LinearLayout llTableContainer;                                      //  数据表容器
    private LockTableData tableData;                                            //  数据表数据源
    private LockTableView tableView;
    private List<MyFilledReportFieldResult.FieldsBean> listField;                             //  表头列表
    /**
     * All rows loaded so far across pages, in display order; clicks index straight into it.
     */
    private JSONArray ja = new JSONArray();                         //  内容列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_filled_report_list);
        setTitle("我的已填报数据");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // Must be present: findTableColumns dereferences it at once for the title and the publish
        // id.
        publishBean = getIntent().getParcelableExtra("publish_bean");

        findTableColumns();
    }

    /**
     * 获取发布项和提交状态列表
     */
    private void getPublishAndSubmitStatus() {
        // Req is sent with whatever data it currently holds, because this method does not set any.
        observable = RetrofitManager.builder().getService().recordContentIndex(Req);
        cb = rsp -> {
            MyFilledReportPublishResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportPublishResult.class);
            if (result.isIsOk()) {
                listSubmitStatus = result.getContentStatusEnum();
                if (ValidateUtil.isListValid(listSubmitStatus)) {
                    // Runs only on the first load: after this the list is valid, so onClick goes
                    // straight to selectSubmitStatus and "全部" is never inserted twice.
                    listSubmitStatus.add(0, new MyFilledReportPublishResult.ContentStatusEnumBean("全部", null));
                    selectSubmitStatus();
                } else {
                    UiUtils.showInfo(context, "暂无数据");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 选择提交状态
     */
    private void selectSubmitStatus() {
        String[] submitStatusArray = DataHandleUtil.list2StringArray(listSubmitStatus);
        // Picking a status restarts paging at 1 and re-enables load-more, because the old pages
        // belong to a different filter.
        SelectorUtil.showSingleSelector(context, "请选择提交状态", submitStatusArray, null, submitStatusPosition, true, (position, data) -> {
            submitStatusPosition = position;
            contentStatus = listSubmitStatus.get(position).getValue();
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        });
    }

    /**
     * 获取表头列表
     */
    private void findTableColumns() {
        setTitle(publishBean.getName());

        JSONObject object = new JSONObject();
        object.put("publishId", publishBean.getId());
        // Req is shared by all requests, so its data is replaced here before the request is
        // issued.
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findTableColumns(Req);

        cb = rsp -> {
            MyFilledReportFieldResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportFieldResult.class);
            if (result.isIsOk()) {
                listField = result.getFields();
                if (ValidateUtil.isListValid(listField)) {
                    // Rows are requested only after the columns arrive, because generateTableData
                    // walks listField to build every row.
                    getList();
                } else {
                    // With no columns, nothing is fetched and the empty layout is shown.
                    UiUtils.showInfo(context,"查无表头");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };

        startRequest(true);
    }

    /**
     * 获取数据列表
     */
    private void getList() {
        JSONObject paramsObject = new JSONObject();
        // Pages hold 50 rows. For example, 120 rows load as pages 1, 2 and 3; page 4 comes back
        // empty and ends load-more.
        paramsObject.put("pageSize", 50);
        paramsObject.put("pageNum", currentPage);
        paramsObject.put("publishId", publishBean.getId());
        paramsObject.put("contentStatus", contentStatus);

        Req.setData(paramsObject);
        observable = RetrofitManager.builder().getService().myRecordList(Req);

        cb = rsp -> {
            // The data is serialised with Gson and parsed back with fastjson into the result bean.
            MyFilledReportListResult result = JSON.parseObject(new Gson().toJson(rsp.getData()), MyFilledReportListResult.class);
            if (result.isIsOk()) {
                JSONArray objects = result.getRows();
                if (ValidateUtil.isJaValid(objects)) {
                    // A first page means a fresh query, so rows from an earlier filter or publish
                    // are dropped before appending.
                    if (currentPage == 1) {
                        ja.clear();
                    }
                    ja.addAll(objects);
                    // The grid is rebuilt from every accumulated row, not just the new page.
                    tableData = generateTableData();
                    if (currentPage == 1) {
                        // The table view is created only on the first page; its load-more callback
                        // calls getList again, which then requests the already-advanced
                        // currentPage.
                        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData.getList(), clickPosition -> {
                            // clickPosition is used directly as an index into ja, whose order
                            // matches the order the data rows were added to the grid.
                            JSONObject object = (JSONObject) ja.get(clickPosition);
                            selectOperation(object);
                        }, () -> {
                            getList();
                        });
                    } else {
                        // Later pages swap in the rebuilt grid and finish the load-more spinner.
                        tableView.setTableDatas(tableData.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout; an empty later page marks the
                    // end of the list so load-more stops.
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

        // Passes false for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    /**
     * 生成表格数据
     */
    public LockTableData generateTableData() {
        LockTableData tableData = new LockTableData();
        tableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> details = tableData.getList();

        //  固定表头
        ArrayList<String> headTitle = new ArrayList<>();
        // Row 0 is the header: two fixed columns followed by the name of each field whose is_view
        // flag is set. For example, fields A (visible) and B (hidden) give 填报时间, 提交状态, A.
        details.add(headTitle);
        headTitle.add("填报时间");
        headTitle.add("提交状态");

        for (int i = 0; i < listField.size(); i++) {
            MyFilledReportFieldResult.FieldsBean bean = listField.get(i);
            if (bean.isIs_view()) {
                headTitle.add(bean.getName());
            }
        }

        for (int i = 0; i < ja.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            details.add(list);

            JSONObject object = (JSONObject) ja.get(i);
            list.add(object.getString("dateStr"));

            // Status text: contentStatus 1 gives "已提交"; 0 with is_late true gives "过期待补填";
            // anything else, including null or 0 without is_late, gives "未提交".
            Integer contentStatus = object.getInteger("contentStatus");
            Boolean isLate = object.getBoolean("is_late");
            boolean isExpire = contentStatus != null && contentStatus == 0 && isLate != null && isLate;

            list.add(contentStatus != null && contentStatus == 1 ? "已提交" : isExpire ? "过期待补填" : "未提交");

            for (int j = 0; j < listField.size(); j++) {
                MyFilledReportFieldResult.FieldsBean bean = listField.get(j);
                // Uses the same is_view test as the header, so each data row has exactly as many
                // cells as the header row.
                if (bean.isIs_view()) {
                    // Each row stores a field's value under the field id as a string; for example,
                    // field id 7 is read from key "7". The value is then shortened with
                    // StringUtils.cutString at 5.
                    String data = object.getString(bean.getId() + "");
                    list.add(StringUtils.cutString(data, 5));
                }
            }
        }

        return tableData;
    }

    /**
     * 操作选择
     */
    private void selectOperation(JSONObject object) {
        // Actions follow the row state. For submitted rows (status 1), "查看内容" is always offered
        // and "编辑内容" only when can_edit is true. Unsubmitted late rows (status 0, is_late true)
        // get "过期补填". Any other state gets no actions.
        List<String> operList = new ArrayList<>();
        Integer contentStatus = object.getInteger("contentStatus");
        Boolean isLate = object.getBoolean("is_late");
        Boolean canEdit = object.getBoolean("can_edit");

        if (contentStatus != null && contentStatus == 1) {
            operList.add("查看内容");
            if (canEdit != null && canEdit) {
                operList.add("编辑内容");
            }
        }

        if (contentStatus != null && contentStatus == 0 && isLate != null && isLate) {
            operList.add("过期补填");
        }

        // Rows with no applicable action are ignored, so no popup opens.
        if (!ValidateUtil.isListValid(operList)) {
            return;
        }

        String[] operArray = DataHandleUtil.stringList2StringArray(operList);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operArray, null, (position, data) -> {
                    // Viewing opens the detail screen read-only. Editing and late filling both
                    // open it editable with the fill-later extras.
                    switch (data) {
                        case "查看内容":
                            go2OA(object, false, false);
                            break;
                        case "编辑内容":
                            go2OA(object, true, true);
                            break;
                        case "过期补填":
                            go2OA(object, true, true);
                            break;
                    }
                })
                .show();
    }

    /**
     * 前往oa内容详情页
     */
    public void go2OA(JSONObject object, boolean canEdit, Boolean isFillLater) {
        Intent intent = new Intent();
        intent.setClass(context, OAContentActivity.class);
        intent.putExtra("title", "数据上报内容");
        // The detail screen gets the row's content_id and table_id plus the current publish id.
        intent.putExtra("contentId", object.getInteger("content_id"));
        intent.putExtra("publish_id", publishBean.getId());
        intent.putExtra("tableId", object.getInteger("table_id"));
        intent.putExtra("operation", "fill_report");
        intent.putExtra("isFillLater", isFillLater);
        // onlyRead is the inverse of canEdit, so "查看内容" arrives with onlyRead true.
        intent.putExtra("onlyRead", !canEdit);
        // Only the fill-later path sends the row's date, year and term.
        if (isFillLater) {
            intent.putExtra("dateStr", object.getString("dateStr"));
            intent.putExtra("year", object.getInteger("year"));
            intent.putExtra("term", object.getInteger("term"));
        }
        // onActivityResult reloads on RESULT_OK without checking this request code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();

        if (id == R.id.btn_filter) {
            // The status list is fetched on the first press; the selector opens from the loaded
            // response, and later presses open it directly.
            if (ValidateUtil.isListValid(listSubmitStatus)) {
                selectSubmitStatus();
            } else {
                getPublishAndSubmitStatus();
            }
        }
    }

    /**
     * Bottom sheet offering a publish and a submit status. Choosing a publish assigns publishBean
     * immediately, and the submit button reloads everything for that publish.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvPublish = findViewById(R.id.tv_publish);
            // Shows an empty string when no publish is set.
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(v -> selectPublish(tvPublish));
            TextView tvSubmitStatus = findViewById(R.id.tv_submit_status);
            tvSubmitStatus.setOnClickListener(v -> selectSubmitStatus(tvSubmitStatus));

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // Submitting closes the sheet, restarts paging and re-runs findTableColumns, so
            // headers and rows are reloaded for the currently selected publishBean.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                findTableColumns();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_filled_report_filter;
        }

        /**
         * 选择提交状态
         */
        private void selectSubmitStatus(TextView tvSubmitStatus) {
            if (!ValidateUtil.isListValid(listSubmitStatus)) {
                UiUtils.showInfo(MyFilledReportListActivity.this.context, "查无提交状态");
                return;
            }
            String[] submitStatusArray = DataHandleUtil.list2StringArray(listSubmitStatus);
            // The option whose text matches the label is preselected, using
            // SelectorUtil.getCheckedPosition.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvSubmitStatus.getText().toString(), submitStatusArray);
            SelectorUtil.showSingleSelector(MyFilledReportListActivity.this.context, "请选择提交状态", submitStatusArray, null, checkedPosition, true, (position, data) -> {
                // Only the label changes here; contentStatus and submitStatusPosition are left
                // untouched.
                tvSubmitStatus.setText(data);
            });
        }

        /**
         * 选择发布项
         */
        private void selectPublish(TextView tvPublish) {
            // Shows a message and stops when listPublish holds no entries.
            if (!ValidateUtil.isListValid(listPublish)) {
                UiUtils.showInfo(MyFilledReportListActivity.this.context, "查无发布项");
                return;
            }
            String[] publishArray = DataHandleUtil.list2StringArray(listPublish);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), publishArray);
            SelectorUtil.showSingleSelector(MyFilledReportListActivity.this.context, "请选择发布项", publishArray, null, checkedPosition, true, (position, data) -> {
                // publishBean changes as soon as an item is picked, before the submit button is
                // pressed.
                publishBean = listPublish.get(position);
                tvPublish.setText(data);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen reloads from page 1, because the returned
        // record may have changed status or values.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        }
    }
}
