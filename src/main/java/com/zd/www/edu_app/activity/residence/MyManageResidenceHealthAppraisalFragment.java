/*
 * Shows a paged table of dormitory health appraisal records, with a filter by residence and date
 * and edit or delete actions on each row. getList posts the page number and filters to the
 * appraisal list endpoint. It appends each non-empty page to listRecord, rebuilds the whole table
 * from that list, and creates the LockTableView on the first non-empty page. The filter confirm, a
 * delete, and a return from the edit screen all go through refresh, which resets paging to page 1
 * before fetching. The residence filter options come from the static list on
 * MyManageResidenceActivity, with an all entry placed first.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceHealthAppraisal;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyManageResidenceHealthAppraisalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Date filter sent as appraisalDate; it is null until the filter popup is confirmed, after
     * which it holds the popup's date text.
     */
    private String appraisalDateSearch;
    /**
     * Next page to request. It starts at 1 and advances only after a page returns rows, so after
     * an empty page it stays put.
     */
    private Integer currentPage = 1;
    private LinearLayout llTableContainer;
    /**
     * All rows loaded so far, in server order. The table is regenerated from this whole list on
     * each page, and row clicks index into it.
     */
    private List<ResidenceHealthAppraisal> listRecord = new ArrayList<>();
    private LockTableView tableView;
    private Button btnFilter;
    private List<IdNameBean> residences = new ArrayList<>();
    /**
     * Selected residence filter, whose id is sent as residenceId; picking the all entry stores the
     * bean built with a null id.
     */
    private IdNameBean residenceSearch = new IdNameBean();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_stu_residence_list, container, false);
        initView(rootView);
        // Fills the residence options only; the first page is fetched by initData, not here.
        initOptionData();
        return rootView;
    }

    private void initView(View rootView) {
        btnFilter = rootView.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        // This screen has only the table layout, so the view-switch button is hidden.
        rootView.findViewById(R.id.btn_change_view).setVisibility(View.GONE);

        llTableContainer = rootView.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initOptionData() {
        // The assignment shares the activity's list object, so the insert below changes that list
        // as well.
        residences = MyManageResidenceActivity.residences;
        // The all entry carries a null id, so choosing it sends a null residenceId.
        residences.add(0, new IdNameBean(null, "全部"));    //所有标签
    }

    /**
     * Loads the page held in currentPage, which is 1 until a page with rows arrives.
     */
    public void initData() {
        getList();
    }

    public void getList() {
        JSONObject jsonObject = new JSONObject();
        // Fixed page size of 20. The first call asks for rows 1 to 20, and the next load-more asks
        // for rows 21 to 40.
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("residenceId", residenceSearch.getId());
        jsonObject.put("appraisalDate", appraisalDateSearch);
        NetUtils.request(context, "/residence/teacherManageResidence/findAppraisalRecordList",
                jsonObject, map -> {
                    // Only the current page's rows come back, so they are appended to listRecord
                    // below rather than replacing it.
                    List<ResidenceHealthAppraisal> list = NetUtils.getListInPage(map, ResidenceHealthAppraisal.class);

                    if (ValidateUtil.isListValid(list)) {
                        // Page 1 means a fresh query, either the first load or a refresh, so
                        // earlier rows are dropped before the new ones are appended.
                        if (currentPage == 1) {
                            listRecord.clear();
                        }
                        listRecord.addAll(list);
                        // The table data is rebuilt from every loaded row, not just this page.
                        LockTableData lockTableData = DataHandleUtil.generateResidenceHealthAppraisalTableData(listRecord);
                        // The table is created on the first non-empty page; later pages and
                        // refreshes only swap its data.
                        if (tableView == null) {
                            initTableView(lockTableData);
                        } else {
                            tableView.setTableDatas(lockTableData.getList());
                            TableUtils.completeTableView(tableView, false);
                        }

                        // Advanced only on success. After page 1 comes back with rows, currentPage
                        // becomes 2, so the next load-more fetches page 2.
                        currentPage++;

                        statusLayoutManager.showSuccessLayout();
                    } else {
                        // An empty first page means the filters match nothing, so the empty layout
                        // is shown instead of the table.
                        if (currentPage == 1) { //第一页无数据
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            // An empty later page ends the load-more state. tableView exists here
                            // because currentPage only passes 1 after a non-empty page has built
                            // the table.
                            tableView.getTableScrollView().loadMoreComplete();
                            TableUtils.completeTableView(tableView, true);
                        }
                    }

                });
    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        // Locks the first row and column so they stay visible while scrolling. Widths are set for
        // columns 0 to 5, and sizes are bounded by the min and max settings.
        tableView.setLockFristRow(true).setLockFristColumn(true).setColumnWidth(0, 70).setColumnWidth(1, 55)
                .setColumnWidth(2, 55).setColumnWidth(3, 40).setColumnWidth(4, 90).setColumnWidth(5, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5).setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Pull-to-refresh is disabled below, so this only closes the refresh state
                        // and does not reload.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Fetches currentPage, which getList has already advanced past the last
                        // loaded page.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(listRecord.get(position - 1)))
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers edit for every record and delete only when the record allows it; the tapped option's
     * text picks the action.
     */
    private void selectOperation(ResidenceHealthAppraisal appraisal) {
        List<String> operations = new ArrayList<>();
        operations.add("修改");
        if (appraisal.isCanDel()) {
            operations.add("删除");
        }
        String[] operation = DataHandleUtil.stringList2StringArray(operations);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operation, null, (position, text) -> {
                    switch (text) {
                        case "修改": {
                            Intent intent = new Intent(context, ResidenceHealthAppraisalActivity.class);
                            intent.putExtra("residenceId", appraisal.getResidenceId());
                            intent.putExtra("residenceName", appraisal.getResidenceName());
                            intent.putExtra("isUpdate", true);
                            intent.putExtra("id", appraisal.getId());
                            // Request code 4 is matched in onActivityResult, which reloads the
                            // list when the edit screen returns.
                            startActivityForResult(intent, 4);
                        }
                        break;
                        case "删除": {
                            // Deletion asks for confirmation first. After the server call returns,
                            // the list reloads from page 1 so the removed row disappears.
                            UiUtils.showConfirmPopup(context, "确认删除评比记录?", ()->{
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", appraisal.getId());
                                NetUtils.request(context, "/residence/teacherManageResidence/delResidenceHealthAppraisal",
                                        map, map2->{
                                            UiUtils.showSuccess(context, "操作成功");
                                            refresh();
                                        });
                            });
                        }
                        break;
                    }
                })
                .show();
    }

    private void refresh() {
        // Resets paging and clears the no-more state, so load-more works again after an earlier
        // page came back empty.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // A new popup is built on each tap, so it reads the current filters when it is
                // created.
                UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvResidence;
        private TextView tvDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // On confirm, only the date is copied from the popup; the residence was already stored
            // when it was picked in selectResidence.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getOuterFragment().appraisalDateSearch = tvDate.getText().toString();
                getOuterFragment().refresh();
                dismiss();
            });
            tvResidence = JUtil.getTextView(context, llPopup, "宿舍",
                    residenceSearch==null?"":residenceSearch.getName(), false, () -> {
                        selectResidence();
                    });
            tvDate = JUtil.getTextView(context, llPopup, "日期",
                    appraisalDateSearch, false, "date");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private MyManageResidenceHealthAppraisalFragment getOuterFragment() {
            return MyManageResidenceHealthAppraisalFragment.this;
        }

        private void selectResidence() {
            if (!ValidateUtil.isListValid(residences)) {
                UiUtils.showInfo(context, "查无宿舍");
                return;
            }

            String[] residenceArray = DataHandleUtil.list2StringArray(residences);


            // Preselects the entry that matches the residence text shown in the popup, so
            // reopening the selector keeps the previous choice highlighted.
            int position = SelectorUtil.getCheckedPosition(tvResidence == null ? "" : tvResidence.getText().toString(),
                    residenceArray);

            SelectorUtil.showSingleSelector(context, "请选择宿舍", residenceArray, null, position,
                    true, (selectPosition, selectText) -> {
                        tvResidence.setText(selectText);
                        // The picked position is used directly as an index into residences, which
                        // relies on residenceArray following the same order.
                        getOuterFragment().residenceSearch = residences.get(selectPosition);
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4 reloads from page 1 whether the edit screen reports OK or canceled, so
        // any saved change shows up either way.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 4: {
                        refresh();
                    }
                    break;
                }
            }
            break;
            case Activity.RESULT_CANCELED: {
                switch (requestCode) {
                    case 4: {
                        refresh();
                    }
                    break;
                }
            }
            break;
            default:
                break;
        }
    }
}
