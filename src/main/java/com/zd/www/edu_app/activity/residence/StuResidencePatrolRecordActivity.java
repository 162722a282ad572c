/*
 * Shows a paged, scrollable table of dormitory hygiene patrol records for one residence, with a
 * date filter and a detail sheet for each row. onCreate reads the residence id from the intent and
 * requests the first page. getList posts the page number, residence id and filter date, appends
 * the rows to a shared list and pushes the whole list into the table. The table's load-more
 * callback calls getList again, while the filter popup stores a date and calls refresh to start
 * over at page one. Row clicks index back into the same list to build the detail sheet.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidencePatrolRecord;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;

public class StuResidencePatrolRecordActivity extends BaseActivity {
    private LockTableView tableView;
    private LinearLayout llTableContainer;

    /**
     * Sent as residenceId in every request; stays -1 when the intent carries no such extra.
     */
    private Integer residenceId;
    /**
     * Sent as recordDate; it is null until the filter popup is first confirmed.
     */
    private String dateSearch;

    /**
     * The page the next request asks for; it starts at 1 and moves on only after a non-empty page
     * arrives.
     */
    private Integer currentPage = 1;
    /**
     * All loaded pages, in arrival order; row clicks depend on its positions matching the table's
     * data rows.
     */
    private List<ResidencePatrolRecord> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_patrol_record_list);
        setTitle("卫生巡查记录");

        residenceId = getIntent().getIntExtra("residenceId", -1);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_scan).setVisibility(View.GONE);

        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so empty and success states replace or
        // reveal the table.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getList();
    }

    public void getList() {
        JSONObject input = new JSONObject();
        input.put("pageSize", 20);
        input.put("pageNumber", currentPage);
        input.put("residenceId", residenceId);
        input.put("recordDate", dateSearch);

        NetUtils.request(context, "/residence/stuManageResidence/findPatrolRecordList", input, result -> {
            List<ResidencePatrolRecord> listNew = NetUtils.getListInPage(result, ResidencePatrolRecord.class);
            if (ValidateUtil.isListValid(listNew)) {
                // Clearing on page 1 makes a refresh or a new filter replace the rows instead of
                // appending to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(listNew);

                // The table data is built from the whole accumulated list, not just the new page:
                // after two pages of 20, the table gets all 40 rows.
                LockTableData recordData = DataHandleUtil.generatePatrolRecordTableData(list, false);
                // The first non-empty response creates the table; later ones only swap its data
                // and end the load-more spinner.
                if (tableView == null) {
                    initTableView(recordData);
                } else {
                    tableView.setTableDatas(recordData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // An empty response leaves the counter unchanged, so the next load-more asks for
                // the same page again.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout and leaves the list as it was; an
                // empty later page stops further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData recordData) {
        // The column widths below cover six columns, indexes 0 to 5.
        tableView = new LockTableView(context, llTableContainer, recordData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setColumnWidth(1, 55)
                .setColumnWidth(2, 55)
                .setColumnWidth(3, 55)
                .setColumnWidth(4, 90)
                .setColumnWidth(5, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this callback only closes the
                        // indicator.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads whatever page currentPage points at, appending to the existing
                        // rows.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // first row is the locked header row
                    ResidencePatrolRecord curItem = list.get(position - 1);
                    selectOperation(curItem);
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Viewing the detail is the only action offered for a row.
     */
    private void selectOperation(ResidencePatrolRecord curItem) {
        viewDetail(curItem);
    }

    private void viewDetail(ResidencePatrolRecord curItem) {
        List<TitleContentBean> contentList = new ArrayList<>();
        contentList.add(new TitleContentBean("巡查日期", curItem.getRecordDate()));
        contentList.add(new TitleContentBean("宿舍名称", curItem.getResidenceName()));
        contentList.add(new TitleContentBean("巡查情况", curItem.getRecordTypeStr()));
        // The photo row shows the attachment name, carries the URL, and is added only when that
        // URL is non-empty.
        if (ValidateUtil.isStringValid(curItem.getAttachmentUrl())) {
            String url = curItem.getAttachmentName();
            TitleContentBean bean = new TitleContentBean("巡查照片", url);
            bean.setAttr(true);
            bean.setUrls(curItem.getAttachmentUrl());
            contentList.add(bean);
        }
        contentList.add(new TitleContentBean("巡查说明", curItem.getNote()));
        contentList.add(new TitleContentBean("巡查记录人", curItem.getAddName()));
        contentList.add(new TitleContentBean("巡查记录时间", curItem.getAddDate()));

        // Record types 2 and 3 add a rectification section with its own recorder, time, optional
        // photo and note.
        if (curItem.getRecordType().equals(2) || curItem.getRecordType().equals(3)) {
            contentList.add(new TitleContentBean("整改记录人", curItem.getUpdateUserName()));
            contentList.add(new TitleContentBean("整改记录时间", curItem.getUpdateRecordDate()));
            if (ValidateUtil.isStringValid(curItem.getUpdateAttachmentUrl())) {
                String url = curItem.getUpdateAttachmentName();
                TitleContentBean bean = new TitleContentBean("整改照片", url);
                bean.setAttr(true);
                bean.setUrls(curItem.getUpdateAttachmentUrl());
                contentList.add(bean);
            }
            contentList.add(new TitleContentBean("整改备注", curItem.getUpdateNote()));
        }

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", contentList));
    }

    /**
     * Clearing the no-more flag lets load-more work again after an earlier list was exhausted; the
     * old rows are dropped only when the new first page comes back non-empty.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * A non-static inner class, so its confirm action can set the activity's dateSearch and call
     * refresh.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm action runs only on click, after tvDate has been assigned below, so
            // reading its text is in order.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dateSearch = tvDate.getText().toString();
                refresh();
                this.dismiss();
            });

            // Prefilled with the current dateSearch, so reopening the popup shows the active
            // filter.
            tvDate = JUtil.getTextView(context, llPopup, "日期", dateSearch, false, "date");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the filter button is handled here, because initView hides the scan button.
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
