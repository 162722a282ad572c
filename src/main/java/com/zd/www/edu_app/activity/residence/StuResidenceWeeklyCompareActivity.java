/*
 * Shows the weekly dormitory statistics table for a chosen term, week and dormitory type. initData
 * reads the terms and weeks from the server and chooses the server-selected term. It starts on the
 * week before the selected one when that week is past week 1. From then on, the week buttons and
 * the filter popup change the shared fields yearTermSearch, weekSearch, selectDate and sexLimit.
 * Each change calls getList, which sends those fields and replaces the table rows with the full
 * result. currentYearTerm and currentWeek keep the starting selection, so the "current week"
 * button can return to it.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceDailyYearTerm;
import com.zd.www.edu_app.bean.ResidenceWeeklyCompare;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StuResidenceWeeklyCompareActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<ResidenceWeeklyCompare> list = new ArrayList<>();
    /**
     * Dormitory type filter. It starts empty, so its id is null and its name null, and it shows as
     * "全部". The selector sets id 1 or 2 for the second or third option, and back to null for "全部".
     */
    private IdNameBean sexLimit = new IdNameBean();
    private TextView tvCurrentWeek;
    private List<ResidenceDailyYearTerm> yearTermList;
    /**
     * yearTermSearch is the term being queried. currentYearTerm is the server-selected term,
     * stored once in initData.
     */
    private ResidenceDailyYearTerm yearTermSearch, currentYearTerm;
    private List<ResidenceDailyYearTerm.weekSelect> weekSelectList;
    /**
     * weekSearch is the week shown and queried, and null means all weeks. currentWeek is the
     * server-selected week from initData.
     */
    private ResidenceDailyYearTerm.weekSelect weekSearch, currentWeek;
    /**
     * Date sent to the server. It starts as the server's value, becomes the begin date of each
     * chosen week, and is null when all weeks are chosen.
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_weekly_compare);
        setTitle("每周文明宿舍");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_order).setVisibility(View.GONE);
        findViewById(R.id.btn_notice).setVisibility(View.GONE);

        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_week_pre).setOnClickListener(this);
        findViewById(R.id.btn_week_current).setOnClickListener(this);
        findViewById(R.id.btn_week_next).setOnClickListener(this);
        tvCurrentWeek = findViewById(R.id.tv_current_week);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        NetUtils.request(context, "/residence/stuManageResidence", null, map -> {
            selectDate = (String) map.get("selectDate");
            yearTermList = NetUtils.getListFromMap(map, "yearTermList", ResidenceDailyYearTerm.class);

            // At least one term must be flagged as selected. Only the first such term is used.
            List<ResidenceDailyYearTerm> list = yearTermList.stream()
                    .filter(ResidenceDailyYearTerm::isSelected)
                    .collect(Collectors.toList());
            yearTermSearch = list.get(0);
            currentYearTerm = list.get(0);
            weekSelectList = yearTermSearch.getWeekSelectList();

            List<ResidenceDailyYearTerm.weekSelect> weekSelectList1 = weekSelectList.stream()
                    .filter(ResidenceDailyYearTerm.weekSelect::isSelected)
                    .collect(Collectors.toList());

            // The map is keyed by week number. Collectors.toMap throws if two weeks share a
            // number.
            Map<Integer, ResidenceDailyYearTerm.weekSelect> weekSelectMap = weekSelectList.stream()
                    .collect(Collectors.toMap(ResidenceDailyYearTerm.weekSelect::getWeekNumber, s -> s));

            // If week 5 is flagged as selected, currentWeek stays week 5, but weekSearch and
            // selectDate move to week 4. When week 1 is selected, both stay on week 1 and the
            // server's selectDate is kept.
            if (ValidateUtil.isListValid(weekSelectList1)) {
                weekSearch = weekSelectList1.get(0);
                currentWeek = weekSelectList1.get(0);

                int weekNumber = weekSearch.getWeekNumber();
                if (weekNumber > 1) {
                    weekSearch = weekSelectMap.get(weekNumber - 1);
                    selectDate = weekSearch.getBeginDate();
                }
            } else {
                // With no flagged week, the first week in the list is used and selectDate keeps
                // the server's value.
                weekSearch = weekSelectList.get(0);
                currentWeek = weekSelectList.get(0);
            }

            tvCurrentWeek.setText(getWeekStr());

            getList();
        });
    }

    /**
     * weekSearch must not be null here. Callers that allow all weeks set the label themselves.
     */
    private String getWeekStr() {
        return "第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr();
    }

    /**
     * Each call fetches the complete result for the current filters and replaces list, with no
     * paging.
     */
    private void getList() {
        Map<String, Object> data = new HashMap<>();
        data.put("schoolYear", yearTermSearch.getSchoolYear());
        data.put("schoolTerm", yearTermSearch.getSchoolTerm());
        data.put("selectDate", selectDate);
        data.put("sexLimit", sexLimit.getId());

        String url = "/residence/stuManageResidence/findResidenceWeeklyStatistics";
        NetUtils.request(context, url, data, map -> {
            list = NetUtils.getListFromMap(map, "list", ResidenceWeeklyCompare.class);

            if (ValidateUtil.isListValid(list)) {
                LockTableData tableData = DataHandleUtil.generateStuResidenceWeeklyCompareTable(list);

                // The table is created on the first non-empty result. Later results replace its
                // rows.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(context, llTableContainer, tableData.getList());

        // Only column 4 has a fixed width. Load-more runs getList again with the same filters,
        // which reloads the same rows. Pull-to-refresh is switched off.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(4, 75)
                .setMinColumnWidth(20)  // 设置字符串长度的最小的列宽值，单位dp
                .setMaxColumnWidth(500)  // 设置字符串长度的最大的列宽值，单位dp
                .setMaxRowHeight(10) // 设置字符串行数的最大限制值，即，若超过此值则按照此值定义最大行高，单位dp
                .setMinRowHeight(20) // 设置字符串行数的最小限制值，即，若小于此值则按照此值定义最小行高，单位dp
                .setTextViewSize(14) // 设置TexiView的字体大小值，单位dp
                .setCellPadding(5)  // 设置单元格内文字向四周偏移的距离值，单位dp
                .setNullableString("-")  // 设置单元格空字符串默认显示值
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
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
        // Rebuilt on every click from the current weekSelectList, so it follows a term change.
        // Clicks before initData has loaded the weeks are ignored.
        if (weekSelectList == null) {
            return;
        }
        // The map is rebuilt on each click, so it matches whatever term the filter popup picked
        // last.
        Map<Integer, ResidenceDailyYearTerm.weekSelect> weekSelectMap = weekSelectList.stream()
                .collect(Collectors.toMap(ResidenceDailyYearTerm.weekSelect::getWeekNumber, s -> s));

        switch (v.getId()) {
            // At week 1, or with all weeks chosen, the week does not move, but the list is still
            // reloaded.
            case R.id.btn_week_pre:
                if (weekSearch != null) {
                    int weekNumber = weekSearch.getWeekNumber();
                    if (weekNumber > 1) {
                        weekSearch = weekSelectMap.get(weekNumber - 1);

                        tvCurrentWeek.setText(getWeekStr());

                        selectDate = weekSearch.getBeginDate();
                    }
                }
                getList();
                break;
            case R.id.btn_week_next:
                // Going forward from all weeks jumps to the first week of the term.
                if (weekSearch == null) {
                    weekSearch = weekSelectList.get(0);

                    tvCurrentWeek.setText(getWeekStr());

                    selectDate = weekSearch.getBeginDate();
                } else {
                    int weekNumber = weekSearch.getWeekNumber();
                    // The upper bound assumes weeks are numbered from 1 up to the list size. With
                    // 20 weeks, pressing next on week 20 leaves the week unchanged.
                    if (weekNumber < weekSelectList.size()) {
                        weekSearch = weekSelectMap.get(weekNumber + 1);

                        tvCurrentWeek.setText(getWeekStr());

                        selectDate = weekSearch.getBeginDate();
                    }
                }
                getList();
                break;
            case R.id.btn_week_current:
                // Returns to the server-selected term and week. That may be one week later than
                // the week shown when the screen opened.
                yearTermSearch = currentYearTerm;
                weekSelectList = yearTermSearch.getWeekSelectList();
                weekSearch = currentWeek;
                tvCurrentWeek.setText(getWeekStr());
                selectDate = weekSearch.getBeginDate();
                getList();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Each selector writes straight into the activity's fields when an option is picked. Only the
     * confirm button reloads the table.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvType, tvTerm, tvWeek;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup filterPopup = this;

            // Confirm reloads with whatever has been chosen, then closes. Closing the popup
            // another way keeps the changed fields but does not reload.
            llPopup = JUtil.setBaseViews(filterPopup, "请检索", "确定", () -> {
                getList();
                filterPopup.dismiss();
            });

            String type = sexLimit.getName() == null ? "全部" : sexLimit.getName();
            tvType = JUtil.getTextView(context, llPopup, "宿舍类型", type, false,
                    filterPopup::selectFloor);

            String term = yearTermSearch == null ? "" : yearTermSearch.getYearTermText();
            tvTerm = JUtil.getTextView(context, llPopup, "学期", term, true,
                    filterPopup::selectYearTerm);

            String week = weekSearch == null ? "全部" :
                    "第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr();
            tvWeek = JUtil.getTextView(context, llPopup, "周次", week, true,
                    filterPopup::selectWeek);
        }

        /**
         * The option's position becomes the id, so position 0 ("全部") sends null, and positions 1
         * and 2 send 1 and 2.
         */
        private void selectFloor() {
            String[] items = {"全部", "男生宿舍", "女生宿舍"};
            int checked = SelectorUtil.getCheckedPosition(sexLimit.getName() == null ? "全部" : sexLimit.getName(),
                    items);

            SelectorUtil.showSingleSelector(context, "请选择类型", items, null,
                    checked, true, (position, option) -> {
                        tvType.setText(option);
                        sexLimit.setId(position == 0 ? null : position);
                        sexLimit.setName(option);
                    });
        }

        /**
         * Items are built in yearTermList order, so the picked position indexes straight into
         * yearTermList.
         */
        private void selectYearTerm() {
            String[] items = DataHandleUtil.list2StringArray(yearTermList.stream()
                    .map(ResidenceDailyYearTerm::getYearTermText)
                    .collect(Collectors.toList()));
            int checked = SelectorUtil.getCheckedPosition(yearTermSearch.getYearTermText(), items);

            SelectorUtil.showSingleSelector(context, "选择学期", items, null,
                    checked, true, (position, option) -> {
                        tvTerm.setText(option);
                        yearTermSearch = yearTermList.get(position);
                        weekSelectList = yearTermSearch.getWeekSelectList();
                        // Changing the term resets to that term's first week and its begin date.
                        // The header label is not updated until a week button or week selection
                        // changes it.
                        weekSearch = weekSelectList.get(0);
                        tvWeek.setText("第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr());
                        selectDate = weekSearch.getBeginDate();
                    });
        }

        private void selectWeek() {
            List<String> weekList = weekSelectList.stream()
                    .map(s -> "第" + s.getWeekNumber() + "周 " + s.getDateRangeStr())
                    .collect(Collectors.toList());

            // "全部" is added in front of the weeks, so selector positions are one higher than their
            // weekSelectList indexes.
            if (ValidateUtil.isListValid(weekList) && !weekList.get(0).equals("全部")) {
                weekList.add(0, "全部");
            }

            String[] items = DataHandleUtil.list2StringArray(weekList);
            // With all weeks chosen, position 0 is checked, which is the "全部" entry.
            int checked = weekSearch != null ?
                    SelectorUtil.getCheckedPosition("第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr(), items) : 0;

            SelectorUtil.showSingleSelector(context, "选择周次", items, null,
                    checked, true, (position, option) -> {
                        tvWeek.setText(option);
                        // Choosing "全部" clears both the week and the date, so getList sends a null
                        // selectDate.
                        if (position == 0) {
                            weekSearch = null;
                            selectDate = null;
                            tvCurrentWeek.setText("全部周次");
                        } else {
                            weekSearch = weekSelectList.get(position - 1);
                            tvCurrentWeek.setText(getWeekStr());
                            selectDate = weekSearch.getBeginDate();
                        }
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
