/*
 * Shows a paged table of after-school-service suspension records per grade, and lets the user
 * filter, add, edit, view and delete them. Startup first loads the grade list and only then
 * fetches page one. Later pages are fetched through the table's load-more, and the fetch, the row
 * click handler and refresh all share currentPage and the accumulated list. Add and edit use one
 * bottom popup whose mode depends on whether a record is passed, while a filter popup writes the
 * activity's search fields. Each successful save, update, delete or filter confirm calls refresh,
 * which restarts from page one.
 */
package com.zd.www.edu_app.activity.grade_work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AfterSchoolServiceHoliday;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServiceHolidayActivity extends BaseActivity {

    /**
     * Next page number to request. It starts at 1, advances only after a page comes back
     * non-empty, and refresh resets it to 1.
     */
    private int currentPage = 1;//刷新当前页码
    /**
     * Every record loaded so far across pages, in table order; table click position i maps to
     * index i - 1, so rows and records must stay in step.
     */
    private List<AfterSchoolServiceHoliday> list = new ArrayList<>();//当前列表数据

    private LinearLayout llTableContainer;
    /**
     * Null until the first non-empty page arrives and initTableView creates it; later pages only
     * replace its data.
     */
    @Nullable
    private LockTableView tableView;

    /**
     * Filled by initData before the first list request; both popups read it for their grade
     * choices.
     */
    private List<IdNameBean> gradeList;
    /**
     * Grade filter whose id is sent as gradeId; it starts as an empty bean, and the filter popup
     * shows "全部" while its name is null.
     */
    private IdNameBean gradeSearch = new IdNameBean();

    /**
     * Null until the filter popup is confirmed; after that they hold the picked text, which may be
     * empty.
     */
    private String beginTimeSearch;
    private String endTimeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_school_service_holiday_list);
        setTitle("年级课后服务停课管理");
        setRightIcon(R.mipmap.ic_add_white);

        // Views must exist before initData, because its callback chain builds the table inside
        // llTableContainer.
        initView();

        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        // Sets up the status layout manager over the table container, which getList later switches
        // between the empty and success states.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // getList runs only in this callback, so gradeList is loaded before the first page is
        // requested.
        NetUtils.request(context, "/gradeWork/workManage", null, map -> {
                    gradeList = NetUtils.getListFromMap(map, "gradeClassList", IdNameBean.class);

                    getList();
                }

        );
    }

    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("gradeId", gradeSearch.getId());
        params.put("startDate", beginTimeSearch);
        params.put("endDate", endTimeSearch);


        NetUtils.request(this.context, "/gradeWork/workManage/findSchoolServiceHolidayList", params, map -> {

            List<AfterSchoolServiceHoliday> listTemp =
                    NetUtils.getListInPage(map, AfterSchoolServiceHoliday.class);

            // For a non-empty page, page 1 replaces the accumulated rows and later pages append;
            // the table is then rebuilt from the whole list, not just the new page.
            if (ValidateUtil.isListValid(listTemp)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(listTemp);

                LockTableData data = DataHandleUtil.generateSchoolServiceHolidayData(list);

                // The table is created once; after that, pages only swap its data and end the
                // load-more spinner.
                if (tableView == null) {
                    initTableView(data);
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // Only a non-empty page advances the counter, so an empty response leaves the same
                // page to be asked for next time.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {

                // An empty first page shows the empty layout, and an empty later page ends paging.
                // tableView cannot be null here, because currentPage only exceeds 1 after a
                // non-empty page has created it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }

        });
    }

    private void initTableView(LockTableData data) {
        ArrayList<ArrayList<String>> tableData = data.getList();

        tableView = new LockTableView(this, llTableContainer, tableData);
        // Locking the first row keeps it visible while scrolling, and empty cells render as "-".
        tableView.setLockFristRow(true)
                .setLockFristColumn(false)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is disabled below, so this only closes the indicator.
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    // currentPage was already advanced by the previous fetch, so each load-more
                    // asks for the next page of 20.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Click positions count the first row, so position 1 maps to list.get(0).
                    AfterSchoolServiceHoliday holiday = list.get(position - 1);

                    selectOperation(holiday);
                })
                .show();

        // Only load-more paging is active; reloading from page one goes through refresh instead.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(AfterSchoolServiceHoliday holiday) {
        List<String> stringList = new ArrayList<>();
        stringList.add("详情");
        stringList.add("修改");
        stringList.add("删除");

        String[] operationArray = DataHandleUtil.stringList2StringArray(stringList);

        new XPopup.Builder(context).asCenterList("请选择操作", operationArray, null, (i, s) -> {
            // Dispatch matches the label strings added above, so renaming a label means changing
            // its case too.
            switch (s) {
                case "详情":
                    showDetail(holiday);
                    break;
                case "修改":
                    UiUtils.showCustomPopup(context, new UpdatePopup(holiday));
                    break;
                case "删除":
                    // Deletion runs only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(holiday.getId()));
                    break;
            }
        }).show();
    }

    /**
     * Shows the record's fields read-only in a bottom list, without any request.
     */
    private void showDetail(AfterSchoolServiceHoliday holiday) {
        List<TitleContentBean> titleContentList = new ArrayList<>();
        titleContentList.add(new TitleContentBean("年级", holiday.getGrade_name()));
        titleContentList.add(new TitleContentBean("停课开始日期", holiday.getBegin_date()));
        titleContentList.add(new TitleContentBean("停课结束日期", holiday.getEnd_date()));
        titleContentList.add(new TitleContentBean("停课原因", holiday.getNote()));

        UiUtils.showCustomPopup(context,new BottomListPopup(context, "详情", titleContentList));
    }

    private void delete(int id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // On success the list reloads from page one, so the deleted row disappears.
        NetUtils.request(context, "/gradeWork/workManage/delSchoolServiceHoliday", paramsMap, map -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                }
        );
    }

    private void refresh() {
        // Clearing the no-more flag re-enables load-more after an earlier empty page turned it
        // off; old rows are cleared only when page one comes back with data.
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
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                // A null record puts UpdatePopup into create mode.
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class UpdatePopup extends BottomPopupView {

        /**
         * Null in create mode; otherwise the record being edited, whose id is sent with the
         * update.
         */
        private AfterSchoolServiceHoliday data;

        public UpdatePopup(AfterSchoolServiceHoliday data) {
            super(context);
            this.data = data;
        }

        private TextView tvBeginTime;//起始时间
        private TextView tvEndTime;//结束时间
        private TextView tvGrade;//年级
        private EditText etNote;//停课原因

        @Override
        protected void onCreate() {
            super.onCreate();

            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增课后服务停课设置" : "修改课后服务停课设置");
            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvEndTime = findViewById(R.id.tv_end_time);

            // Reference that the date picker callbacks use to reach this popup's views.
            UpdatePopup popup = this;

            findViewById(R.id.tv_begin_time).setOnClickListener(view -> TimeUtil.selectDateTime((Activity) context, "请选择开始时间", false, true, false, (date, v) -> {
                // Both date fields hold yyyy-MM-dd text, which is sent unchanged as beginDate and
                // endDate.
                String timeStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                popup.tvBeginTime.setText(timeStr);
            }));

            // Clearing leaves empty text, which check rejects on submit.
            findViewById(R.id.iv_clear_begin).setOnClickListener(view -> tvBeginTime.setText(""));

            findViewById(R.id.tv_end_time).setOnClickListener(view -> TimeUtil.selectDateTime((Activity) context, "请选择结束时间", false, true, false, (date, v) -> {
                String timeStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                popup.tvEndTime.setText(timeStr);
            }));

            findViewById(R.id.iv_clear_end).setOnClickListener(view -> tvEndTime.setText(""));

            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setOnClickListener(view -> selectGrade());

            etNote = findViewById(R.id.et_note);

            // Edit mode pre-fills the form and locks the grade, with its tag set to the stored
            // grade id, so an update keeps the same grade.
            if (data != null) {
                tvBeginTime.setText(data.getBegin_date());
                tvEndTime.setText(data.getEnd_date());
                tvGrade.setText(data.getGrade_name());
                tvGrade.setTag(data.getGrade_id());
                tvGrade.setEnabled(false);

                etNote.setText(data.getNote());
            }


            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // check runs first, and only a passing form builds the request.
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("beginDate", tvBeginTime.getText().toString());
                    paramsMap.put("endDate", tvEndTime.getText().toString());
                    // The tag holds the stored grade id in edit mode, or whatever ids the multi
                    // selector returned in create mode.
                    paramsMap.put("gradeId", tvGrade.getTag());
                    paramsMap.put("gradeName", tvGrade.getText().toString());
                    paramsMap.put("note", etNote.getText().toString());

                    String url;

                    // No record means save; an update also needs the record id.
                    if (data == null) {
                        url = "/gradeWork/workManage/saveSchoolServiceHoliday";
                    } else {
                        url = "/gradeWork/workManage/updateSchoolServiceHoliday";
                        paramsMap.put("id", data.getId());
                    }

                    // On success the list restarts from page one and the popup closes.
                    NetUtils.request(context, url, paramsMap, map -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                        this.dismiss();
                    });

                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });

        }

        /**
         * Checks grade, then start date, then end date, and returns on the first empty one, so
         * only one message shows at a time; the note may be empty.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("请先选择年级");
                return result;
            }

            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                result.setOK(false);
                result.setMsg("请先选择开始时间");
                return result;
            }

            if (TextUtils.isEmpty(tvEndTime.getText())) {
                result.setOK(false);
                result.setMsg("请先选择结束时间");
                return result;
            }

            result.setOK(true);
            return result;
        }

        private void selectGrade() {
            // The current grade text is passed as the preselection, or an empty string when there
            // is none.
            SelectorUtil.showMultiSelector(context, "请选择年级", gradeList, tvGrade.getText() == null ? "" : tvGrade.getText().toString(), (ids, names) -> {
                tvGrade.setText(names);
                tvGrade.setTag(ids);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_school_service_holiday_add;
        }
    }

    public class FilterPopup extends BottomPopupView {

        public FilterPopup() {
            super(context);
        }

        private LinearLayout llPopup;
        private TextView tvGrade;//年级
        private TextView tvBeginTime;//起始时间
        private TextView tvEndTime;//结束时间

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup popup = this;

            // Confirm copies both date texts into the activity's search fields, closes the popup
            // and reloads from page one; the grade choice was already stored when it was picked.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                beginTimeSearch = popup.tvBeginTime.getText().toString();
                endTimeSearch = popup.tvEndTime.getText().toString();

                popup.dismiss();
                refresh();
            });

            // The fields open with the saved filters, so reopening the popup keeps earlier
            // choices.
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeSearch.getName() == null ? "全部" : gradeSearch.getName(), false, () -> selectGrade());
            tvBeginTime = JUtil.getTextView(context, llPopup, "开始时间", beginTimeSearch, false, "date");
            tvEndTime = JUtil.getTextView(context, llPopup, "结束时间", endTimeSearch, false, "date");
        }

        private void selectGrade() {
            // With no grades loaded there is nothing to pick, so a notice is shown instead.
            if (!ValidateUtil.isListValid(gradeList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] items = DataHandleUtil.list2StringArray(gradeList);

            // Preselects the item whose text matches the current label.
            int select = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);

            SelectorUtil.showSingleSelector(context, "请选择", items, null, select, true, (position, name) -> {
                tvGrade.setText(name);

                // The selected position is used directly as an index into gradeList, and the
                // filter bean changes at once, before confirm is pressed.
                gradeSearch = gradeList.get(position);
            });
        }


        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

}
