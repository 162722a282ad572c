/*
 * Shows a paged table of grade work arrangements and lets the user filter them, step through
 * weeks, and view, create, edit or delete them through server requests. At start, one request
 * loads the grade, term and work-type options. getList then fetches pages of 20 into a shared list
 * and rebuilds the whole table from that list on every page. The week buttons and the filter popup
 * both change the activity's search fields and then call refresh, which resets paging before
 * reloading. UpdatePopup handles both create and edit, shows a detail section that depends on the
 * work type, and calls refresh on the activity after a successful save.
 */
package com.zd.www.edu_app.activity.grade_work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.GradeWork;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LessonRest;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceDailyYearTerm;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GradeWorkActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;

    private int currentPage = 1;
    /**
     * Holds every row loaded so far, across all pages. A table click at position p maps to
     * list.get(p - 1), so this list must stay in step with the rows shown.
     */
    private List<GradeWork> list = new ArrayList<>();//初始数据

    private List<IdNameBean> gradeList;
    private List<ResidenceDailyYearTerm> yearTermList;
    /**
     * Holds the current term's weeks. After loading, index 0 is the synthetic week-0 "全部" entry.
     */
    private List<ResidenceDailyYearTerm.weekSelect> weekSelectList;//周次所有
    /**
     * Maps week number to week entry. The previous, current and next buttons use it to find the
     * target week, so it must be rebuilt whenever weekSelectList changes.
     */
    private Map<Integer, ResidenceDailyYearTerm.weekSelect> weekMap;
    /**
     * Stays null when no week in the term is flagged as selected. The current-week button then
     * does nothing.
     */
    private Integer currentWeek;//当前周
    private List<ValueTextBean> workTypeList;//类型所有

    /**
     * These search fields start as empty beans. Their null getters become null filter values in
     * the list request.
     */
    private ResidenceDailyYearTerm yearTermSearch = new ResidenceDailyYearTerm();//学年学期
    private IdNameBean gradeSearch = new IdNameBean();//年级
    private ResidenceDailyYearTerm.weekSelect weekSearch = new ResidenceDailyYearTerm.weekSelect();//周次
    private ValueTextBean workTypeSearch = new ValueTextBean();//类型
    private String titleSearch;
    private ValueTextBean statusSearch = new ValueTextBean();
    /**
     * Comes from the launching intent. When true, the initial search starts at the flagged current
     * week instead of the empty default week.
     */
    private boolean defaultCurrentWeek;
    private TextView tvCurrentWeekShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_open_lesson_view_list);

        setTitle("年级工作安排");
        setRightIcon(R.mipmap.ic_add_white);

        // Must be read before initData, because the callback in initData decides the starting week
        // from this flag.
        defaultCurrentWeek = getIntent().getBooleanExtra("defaultCurrentWeek", false);
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container. It switches that container between the
        // success and empty views that getList chooses.
        initStatusLayout(llTableContainer);

        tvCurrentWeekShow = findViewById(R.id.tv_current_week);

        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_pre_week).setOnClickListener(this);
        findViewById(R.id.btn_current_week).setOnClickListener(this);
        findViewById(R.id.btn_next_week).setOnClickListener(this);
    }

    private void initData() {
        // The response carries the grade, term and work-type lists together. The first page is
        // requested only once they are stored, so filters and week buttons have data to work with.
        NetUtils.request(context, "/gradeWork/workManage", null, map -> {
            gradeList = NetUtils.getListFromMap(map, "gradeClassList", IdNameBean.class);
            yearTermList = NetUtils.getListFromMap(map, "yearTermList", ResidenceDailyYearTerm.class);
            // The first term in the list becomes the default search term.
            yearTermSearch = yearTermList.get(0);

            weekSelectList = yearTermSearch.getWeekSelectList();
            // Inserts the week-0 "全部" entry once. If the list already starts with it, nothing is
            // added again, so repeated passes over the same list do not stack entries.
            if(!weekSelectList.get(0).getDateRangeStr().equals("全部"))
                weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部", false));

            // Collects the weeks the server flagged as selected. Only the first one is used as the
            // current week.
            List<ResidenceDailyYearTerm.weekSelect> l = weekSelectList.stream().filter(weekSelect -> {
                return weekSelect.isSelected();
            }).collect(Collectors.toList());

            if (ValidateUtil.isListValid(l)) {
                ResidenceDailyYearTerm.weekSelect weekSelect = l.get(0);
                currentWeek = weekSelect.getWeekNumber();

                // Without the flag, weekSearch keeps its empty default. Only currentWeek is
                // recorded, for the current-week button.
                if (defaultCurrentWeek)
                    weekSearch = weekSelect;
            }

            fillWeekShow();

            // The map is built after the week-0 insert, so week 0 can be reached by the
            // previous-week button.
            weekMap = CommonUtils.toMap(weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);

            workTypeList = NetUtils.getListFromMap(map, "workTypeList", ValueTextBean.class);
            getList();
        });
    }

    /**
     * Week 0 shows the term text with "全部周次". Any other week shows its number and date range.
     */
    private void fillWeekShow() {
        if(weekSearch.getWeekNumber() == 0) {
            tvCurrentWeekShow.setText(yearTermSearch.getYearTermText() + " 全部周次");
        } else {
            tvCurrentWeekShow.setText("第" + weekSearch.getWeekNumber() + "周" + weekSearch.getDateRangeStr());
        }
    }

    /**
     * Sends the page number and all search fields. After a non-empty page, currentPage moves
     * forward so the next load-more call fetches the following page.
     */
    public void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("schoolYear", yearTermSearch.getSchoolYear());
        jo.put("schoolTerm", yearTermSearch.getSchoolTerm());
        jo.put("beginDate", weekSearch.getBeginDate());
        jo.put("endDate", weekSearch.getEndDate());
        jo.put("gradeId", gradeSearch.getId());
        jo.put("workType", workTypeSearch.getValue());
        jo.put("name", titleSearch);
        jo.put("useStatus", statusSearch.getValue());

        NetUtils.request(context, "/gradeWork/workManage/list", jo, map -> {
            List<GradeWork> data = NetUtils.getListInPage(map, GradeWork.class);

            if(ValidateUtil.isListValid(data)) {
                // Page 1 replaces the rows and later pages append to them. For example, two pages
                // of 20 leave 40 rows in list, and the table is rebuilt from all 40.
                if(currentPage == 1) list.clear();
                list.addAll(data);

                LockTableData lockTableData = DataHandleUtil.generateGradeWorkTableData(list);
                // The table is created on the first non-empty page. After that only its data is
                // swapped and the load-more spinner is stopped.
                if(tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page means the end
                // was reached, so load-more is stopped and marked as having no more pages.
                if(currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    // tableView is always non-null here, because currentPage only goes past 1
                    // after a non-empty page has created the table.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        // The first row and first column stay fixed while scrolling. The fixed first row is the
        // header, which is why clicked positions are shifted by one.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(300)
                .setMaxRowHeight(100)
                .setMinRowHeight(30)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableViewRefresh, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends the refresh
                        // animation.
                        mTableViewRefresh.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableViewRefresh, ArrayList<ArrayList<String>> mTableDatas) {
                        // Loading more uses the current currentPage and search fields.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Subtracts one for the header row. For example, position 1 is list.get(0),
                    // the first data row.
                    selectOperation(list.get(position - 1));
                })
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * All three actions send the same map, whose only key is the row id.
     */
    private void selectOperation(GradeWork gradeWork) {
        List<String> operationList = new ArrayList<>();
        operationList.add("详情");
        operationList.add("修改");
        operationList.add("删除");

        Map<String, Object> map = new HashMap<>();
        map.put("id", gradeWork.getId());

        new XPopup.Builder(context)
                .asCenterList("请选择操作", DataHandleUtil.stringList2StringArray(operationList), null, (position, text) -> {
                    switch (text) {
                        case "修改":
                            // Edit does not use the clicked row. It first fetches the full record
                            // from the server and opens the form with that record.
                            NetUtils.request(context, "/gradeWork/workManage/edit", map, m -> {
                                GradeWork data = NetUtils.getObjFromMap(m, "value", GradeWork.class);

                                UiUtils.showCustomPopup(context, new UpdatePopup(data));
                            });
                            break;
                        case "详情":
                            viewDetail(gradeWork);
                            break;
                        case "删除":
                            // The delete request is sent only after the user confirms. Refresh
                            // then reloads from page 1 so the deleted row disappears.
                            UiUtils.showConfirmPopup(context, "确认删除该工作安排?", () -> {
                                NetUtils.request(context, "/gradeWork/workManage/delete", map, m -> {
                                    UiUtils.showSuccess(context, "操作成功");
                                    refresh();
                                });
                            });
                            break;
                    }
                })
                .show();
    }

    /**
     * Builds the detail rows only from the already loaded row, with no request. A null total-day
     * count shows as an empty string.
     */
    private void viewDetail(GradeWork gradeWork) {
        List<TitleContentBean> detailList = new ArrayList<>();
        detailList.add(new TitleContentBean("年级", gradeWork.getGrade_name()));
        detailList.add(new TitleContentBean("工作安排标题", gradeWork.getName()));
        detailList.add(new TitleContentBean("类型", gradeWork.getWorkTypeStr()));
        detailList.add(new TitleContentBean("工作安排内容", gradeWork.getContent()));
        detailList.add(new TitleContentBean("工作安排日期", gradeWork.getWorkDateHtml()));
        detailList.add(new TitleContentBean("天数", gradeWork.getTotalDay() == null ? "" : gradeWork.getTotalDay() + ""));

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", detailList));
    }

    /**
     * Resets to page 1 and re-enables load-more, because an earlier end-of-data may have turned it
     * off. Then it reloads with the current filters.
     */
    private void refresh() {
        currentPage = 1;
        if(tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_pre_week:
                // Goes back one week but not below 0, the "全部" entry. For example, week 3 becomes
                // 2, and week 0 stays 0.
                int preWeekNumber = weekSearch.getWeekNumber();
                if(preWeekNumber > 0)
                    preWeekNumber--;
                else
                    preWeekNumber = 0;

                // The lookup relies on weekMap having an entry for the computed number. A missing
                // number would leave weekSearch null.
                weekSearch = weekMap.get(preWeekNumber);
                fillWeekShow();

                refresh();
                break;
            case R.id.btn_current_week:
                // With no flagged current week in the term, the button does nothing and no reload
                // happens.
                if(currentWeek == null) break;
                weekSearch = weekMap.get(currentWeek);
                fillWeekShow();

                refresh();
                break;
            case R.id.btn_next_week:
                // the list starts with the "全部" entry (week 0), so the last week is size - 1
                int nextWeekNumber = weekSearch.getWeekNumber();
                // Goes forward one week but not past weekSelectList.size() - 1. For example, with
                // 21 entries (week 0 plus weeks 1 to 20), week 20 stays 20 and week 5 becomes 6.
                if(nextWeekNumber < weekSelectList.size() - 1)
                    nextWeekNumber++;
                else
                    nextWeekNumber = weekSelectList.size() - 1;

                weekSearch = weekMap.get(nextWeekNumber);
                fillWeekShow();

                refresh();
                break;
            case R.id.iv_right:
                // Passing null puts the form in create mode, with a new-item title and save
                // instead of update.
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The picker callbacks write the activity's search fields as soon as a choice is made. The
     * confirm button only adds the title text, updates the week label and reloads.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm, tvWeek, tvGrade, tvWorkType, tvUseStatusSearch;
        private EditText etTitle;

        public FilterPopup() {
            super(GradeWorkActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm copies the title, updates the week label to match any change of term or
            // week, resets paging with refresh, and closes the popup.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                titleSearch = etTitle.getText().toString();
                fillWeekShow();
                refresh();
                dismiss();
            });

            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", yearTermSearch.getYearTermText(), false, () -> selectYearTerm());
            // An empty search week has no begin date, so it is labelled "全部". Otherwise the label
            // shows its number and range.
            tvWeek = JUtil.getTextView(context, llPopup, "周次", weekSearch.getBeginDate() == null ? "全部" : "第" + weekSearch.getWeekNumber() + "周" + weekSearch.getDateRangeStr(), false, () -> selectWeek());
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeSearch.getName() == null ? "全部" : gradeSearch.getName(), false, () -> selectGrade());
            etTitle = JUtil.getEditText(context, llPopup, "工作标题", titleSearch, false);
            tvWorkType = JUtil.getTextView(context, llPopup, "类型", workTypeSearch.getText() == null ? "全部" : workTypeSearch.getText(), false, () -> selectWorkType());
            tvUseStatusSearch = JUtil.getTextView(context, llPopup, "启用", statusSearch.getText() == null ? "全部" : statusSearch.getText(), false, () -> selectStatus());
        }

        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            // The options come from the term texts. The checked item is found by matching the
            // label's current text.
            String[] itemArray = DataHandleUtil.list2StringArray(yearTermList.stream().map(ResidenceDailyYearTerm::getYearTermText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, checkedPosition, true, (position, text) -> {
                tvYearTerm.setText(text);
                // Changing the term swaps the week list, resets the search week to index 0, and
                // recomputes currentWeek and weekMap, so the week buttons follow the new term.
                yearTermSearch = yearTermList.get(position);

                weekSelectList = yearTermSearch.getWeekSelectList();
                // Uses the same guarded week-0 insert as initData, so the week list has the same
                // shape for every term.
                if(!weekSelectList.get(0).getDateRangeStr().equals("全部"))
                    weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部", false));

                weekSearch = weekSelectList.get(0);
                // Cleared first, so a term with no flagged week leaves the current-week button
                // with nothing to do.
                currentWeek = null;
                List<ResidenceDailyYearTerm.weekSelect> l = weekSelectList.stream().filter(weekSelect -> {
                    return weekSelect.isSelected();
                }).collect(Collectors.toList());

                if(ValidateUtil.isListValid(l)) {
                    ResidenceDailyYearTerm.weekSelect weekSelect = l.get(0);
                    currentWeek = weekSelect.getWeekNumber();
                }

                weekMap = CommonUtils.toMap(weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);
            });
        }

        private void selectWeek() {
            if (!ValidateUtil.isListValid(weekSelectList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            // Week 0 is listed as "全部". Other weeks are listed as "第N周 " plus the range, with a
            // space that the week label on the activity does not use.
            String[] itemArray = DataHandleUtil.list2StringArray(weekSelectList.stream().map(select -> {
                if(select.getWeekNumber() == 0)
                    return "全部";
                else
                    return "第" + select.getWeekNumber() + "周 " + select.getDateRangeStr();
            }).collect(Collectors.toList()));

            // Builds the preselection text in the same format as the items, so a non-zero search
            // week is matched by text.
            int checkedPosition = SelectorUtil.getCheckedPosition("第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr(), itemArray);

            SelectorUtil.showSingleSelector(context, "选择周次", itemArray, null, checkedPosition, true, (position, text) -> {
                tvWeek.setText(text);
                // Positions match weekSelectList indexes because itemArray was built from that
                // list in order.
                weekSearch = weekSelectList.get(position);
            });
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(gradeList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            // The grade beans are turned straight into the option texts. The chosen position
            // indexes back into gradeList.
            String[] itemArray = DataHandleUtil.list2StringArray(gradeList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, checkedPosition, true, (position, text) -> {
                tvGrade.setText(text);
                gradeSearch = gradeList.get(position);
            });
        }

        private void selectWorkType() {
            if (!ValidateUtil.isListValid(workTypeList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            // The options are the type texts. The stored bean keeps its value, which getList sends
            // as workType.
            String[] itemArray = DataHandleUtil.list2StringArray(workTypeList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvWorkType.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, checkedPosition, true, (position, text) -> {
                tvWorkType.setText(text);
                workTypeSearch = workTypeList.get(position);
            });
        }

        private void selectStatus() {
            // Maps "全部" to a null value (no status filter), "是" to 1 and "否" to 0. The text is
            // stored too, so the popup label can be restored next time.
            String[] itemArray = {"全部", "是", "否"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvUseStatusSearch.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, checkedPosition, true, (position, text) -> {
                tvUseStatusSearch.setText(text);
                statusSearch.setText(text);
                statusSearch.setValue(text.equals("全部") ? null : (text.equals("是") ? 1 : 0));
            });
        }
    }

    /**
     * A null data means create. A record means edit, with grade and type fixed and the type's
     * detail section filled in. The detail TextView fields are filled only after the matching add
     * method has inflated them.
     */
    public class UpdatePopup extends BottomPopupView {
        private GradeWork data;

        private TextView tvTitle;
        private EditText etName;
        private TextView tvGrade, tvWorkType, tvUseStatus, tvWorkDate, tvLessonRest, tvWeek,tvWeekStartDate,tvWeekEndDate;
        private EditText etContent;
        private LinearLayout llDetail, llHolidayDetail;

        public UpdatePopup(GradeWork data) {
            super(GradeWorkActivity.this.context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_grade_work_add;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增年级工作安排" : "修改年级工作安排");

            etName = findViewById(R.id.et_name);
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setOnClickListener(view -> selectGrade());
            tvWorkType = findViewById(R.id.tv_work_type);
            tvWorkType.setOnClickListener(view -> selectWorkType());
            tvUseStatus = findViewById(R.id.tv_use_status);
            // A new arrangement defaults to enabled, with text "是" and tag 1. These match the 0/1
            // positions in selectStatus.
            tvUseStatus.setText("是");
            tvUseStatus.setTag(1);
            tvUseStatus.setOnClickListener(view -> selectStatus());

            etContent = findViewById(R.id.et_content);
            llDetail = findViewById(R.id.ll_detail);

            if(data != null) {
                etName.setText(data.getName());

                tvGrade.setText(data.getGrade_name());
                tvGrade.setTag(data.getGrade_id());
                // Grade and type cannot be changed when editing. The type decides which detail
                // section exists.
                tvGrade.setEnabled(false);

                tvWorkType.setText(data.getWorkTypeStr());
                tvWorkType.setTag(data.getWork_type());
                tvWorkType.setEnabled(false);

                tvUseStatus.setTag(data.isUse_status() ? 1 : 0);
                tvUseStatus.setText(data.isUse_status() ? "是" : "否");

                etContent.setText(data.getContent());

                // Type 4 has a single date with lesson names and ids. The date is read as stored,
                // and the id list becomes the tag that is sent back on submit.
                if(data.getWork_type().equals(4)) {
                    addDateAndLesson();
                    tvWorkDate.setText(data.getWork_date());
                    tvLessonRest.setText(data.getLesson_rest_name_list());
                    tvLessonRest.setTag(data.getLesson_rest_id_list());
                } else if(data.getWork_type().equals(5)) {
                    addWeekLessonAndDate();

                    // Each id entry has the form weekIndex_lessonId and each name entry is a
                    // two-character weekday followed by the lesson name. For example, "2_15,2_16"
                    // gives week 2 and lesson ids "15,16", and "周三X" gives "周三" and "X". Submit
                    // rebuilds the same format.
                    List<String> weekRestIdList = CommonUtils.splitStrToStrList(data.getWeek_rest_id_list(), ",");
                    List<String> weekRestNameList = CommonUtils.splitStrToStrList(data.getWeek_rest_name_list(), ",");
                    Integer week = null;
                    String weekText = "";
                    List<String> lessonRestIdList = new ArrayList<>();
                    List<String> lessonRestNameList = new ArrayList<>();

                    for (String w : weekRestIdList) {
                        String[] idArr = w.split("_");
                        // All entries are expected to share one weekday. Each loop pass overwrites
                        // week and weekText, so the last entry decides.
                        week = Integer.valueOf(idArr[0]);
                        lessonRestIdList.add(idArr[1]);
                    }

                    for (String w : weekRestNameList) {
                        // Assumes every name is at least two characters long, because the first
                        // two characters are taken as the weekday text.
                        weekText = w.substring(0, 2);
                        lessonRestNameList.add(w.substring(2, w.length()));
                    }

                    tvWeek.setText(weekText);
                    tvWeek.setTag(week);

                    tvLessonRest.setTag(CommonUtils.join(",", lessonRestIdList));
                    tvLessonRest.setText(CommonUtils.join(",", lessonRestNameList));

                    tvWeekStartDate.setText(data.getWeekly_start_date());
                    tvWeekEndDate.setText(data.getWeekly_end_date());

                } else {
                    // Other types inflate the date section without a blank row and then add one
                    // row for each saved date pair.
                    List<GradeWork.WorkDetail> detailList = data.getWorkDetailList();

                    addDate4holiday(false);
                    for (GradeWork.WorkDetail detail : detailList) {
                        addSingleDateRow(detail);
                    }
                }
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // check only ensures that the name, grade and type are filled. Type-specific gaps
                // are checked further down, and only for type 5.
                CheckResult checkResult = check();
                if(checkResult.isOK()) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("name", etName.getText().toString());
                    // Sends whatever tag the grade picker or edit mode stored, without converting
                    // it.
                    param.put("gradeId", tvGrade.getTag());
                    param.put("gradeName", tvGrade.getText());
                    param.put("workType", tvWorkType.getTag());
                    param.put("useStatus", tvUseStatus.getTag());
                    param.put("content", etContent.getText().toString());

                    // The extra fields sent depend on the type tag. Type 4 sends one date plus
                    // lessons, type 5 sends the weekday, lesson lists and weekly range, and every
                    // other non-null type sends the holiday rows as JSON.
                    if(Integer.valueOf(4).equals(tvWorkType.getTag())) {
                        param.put("workDate", tvWorkDate.getText());
                        param.put("lessonRestIdList", tvLessonRest.getTag());
                        param.put("lessonRestNameList", tvLessonRest.getText());
                    }else if(Integer.valueOf(5).equals(tvWorkType.getTag())){
                        // Type 5 needs a weekday and at least one lesson. The request is not sent
                        // without them, and the popup stays open.
                        if (tvWeek.getTag() == null){
                            UiUtils.showInfo(getActivity().context,"请选择星期");
                            return;
                        }
                        // Holds the weekday index from selectWeek, where 0 is "周一" and 6 is "周天".
                        int weekInt = (Integer) tvWeek.getTag();
                        String weekText = tvWeek.getText().toString();
                        String lessonRestId = (String) tvLessonRest.getTag();
                        String lessonRestName = tvLessonRest.getText().toString();
                        if (!ValidateUtil.isStringValid(lessonRestId)){
                            UiUtils.showInfo(getActivity().context,"课节信息");
                            return;
                        }

                        // Rebuilds the weekIndex_lessonId pairs. For example, weekday 0 with
                        // lesson ids "15,16" gives "0_15,0_16", and names are prefixed with the
                        // weekday text in the same way.
                        List<String> weekRestlessonId = new ArrayList<>();
                        for (String s : CommonUtils.splitStrToStrList(lessonRestId,",")) {
                            weekRestlessonId.add(weekInt+"_"+s);
                        }
                        List<String> weekRestNameList = new ArrayList<>();
                        for (String s : CommonUtils.splitStrToStrList(lessonRestName,",")) {
                            weekRestNameList.add(weekText + s);
                        }
                        param.put("weekRestIdList", CommonUtils.join(",",weekRestlessonId));
                        param.put("weekRestNameList", CommonUtils.join(",",weekRestNameList));

                        param.put("weeklyStartDate", tvWeekStartDate.getText());
                        param.put("weeklyEndDate", tvWeekEndDate.getText());
                    } else if(tvWorkType.getTag() != null) {
                        // Holiday-style types send their date rows as a JSON array built from the
                        // visible rows.
                        param.put("detailJson", getDetailJson());
                    }

                    String url = "";
                    // Create goes to save. Edit adds the record id and goes to update.
                    if(data == null) {
                        url = "/gradeWork/workManage/save";
                    } else {
                        param.put("id", data.getId());
                        url = "/gradeWork/workManage/update";
                    }

                    NetUtils.request(getActivity().context, url, param, respond -> {
                        UiUtils.showSuccess(getActivity().context, "操作成功");
                        // Reloads the activity's table from page 1 before closing, so the saved
                        // row shows up.
                        getActivity().refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(getActivity().context, checkResult.getMsg());
                }
            });
        }

        private void selectGrade() {
            // Multi-select hands back the chosen ids and names as one value each. The names become
            // the label and the ids become the tag sent as gradeId.
            SelectorUtil.showMultiSelector(context, "请选择年级", gradeList, tvGrade.getText() == null ? "" : tvGrade.getText().toString(), (ids, names) -> {
                tvGrade.setText(names);
                tvGrade.setTag(ids);
            });
        }

        private void selectStatus() {
            // The position doubles as the stored status value, so "否" is 0 and "是" is 1, the same
            // codes that the list filter uses.
            String[] itemArray = {"否", "是"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvUseStatus.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择状态", itemArray, null, checkedPosition, false, (position, text) -> {
                tvUseStatus.setTag(position);
                tvUseStatus.setText(text);
            });
        }

        private void selectWeek(TextView tvWeek) {
            // The weekday index saved in the tag is the position in this array, and submit uses it
            // as the week part of each id pair.
            String[] itemArray = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvWeek.getText().toString(), itemArray);

            SelectorUtil.showSingleSelector(context, "请选择星期", itemArray, null, checkedPosition, false, (position, text) -> {
                tvWeek.setTag(position);
                tvWeek.setText(text);
            });
        }

        private void selectWorkType() {
            String[] itemArray = DataHandleUtil.list2StringArray(workTypeList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvWorkType == null ? "" : tvWorkType.getText().toString(), itemArray);

            // Changing the type clears the detail area and inflates the section for the new type.
            // A null type value leaves the area empty.
            SelectorUtil.showSingleSelector(context, "请选择类型", itemArray, null, checkedPosition, true, (position, text) -> {
                tvWorkType.setText(text);
                // The tag holds the type's Integer value, which submit compares with 4 and 5.
                tvWorkType.setTag(getActivity().workTypeList.get(position).getValue());

                llDetail.removeAllViews();
                Integer workType = getActivity().workTypeList.get(position).getValue();
                if(workType != null) {
                    if(workType.equals(4))
                        addDateAndLesson();
                    else if(workType.equals(5))
                        addWeekLessonAndDate();
                    else
                        addDate4holiday(true);
                }
            });
        }



        /**
         * Rebinds tvWorkDate and tvLessonRest to the new section's views, so the submit code reads
         * whichever section was inflated last.
         */
        private void addDateAndLesson() {
            LinearLayout llDateLesson = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grade_work_date_lesson, llDetail, false);
            llDetail.addView(llDateLesson);

            tvWorkDate = llDateLesson.findViewById(R.id.tv_work_date);
            tvWorkDate.setOnClickListener(view -> selectDate(tvWorkDate));
            tvLessonRest = llDateLesson.findViewById(R.id.tv_lesson_rest);
            tvLessonRest.setOnClickListener(view -> selectLessonRest(tvLessonRest));
        }

        /**
         * Binds the weekday, lesson and weekly start and end date views that the type-5 submit
         * branch reads.
         */
        private void addWeekLessonAndDate(){
            //type5  周类型工作安排
            LinearLayout llWeekLesson = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grade_work_week_lesson_date, llDetail, false);
            llDetail.addView(llWeekLesson);
            tvWeek = llWeekLesson.findViewById(R.id.tv_week);
            tvWeek.setOnClickListener(view -> selectWeek(tvWeek));
            tvLessonRest = llWeekLesson.findViewById(R.id.tv_lesson_rest);
            tvLessonRest.setOnClickListener(view -> selectLessonRest(tvLessonRest));
            tvWeekStartDate = llWeekLesson.findViewById(R.id.tv_weekly_start_date);
            tvWeekStartDate.setOnClickListener(view -> selectDate(tvWeekStartDate));
            tvWeekEndDate = llWeekLesson.findViewById(R.id.tv_weekly_end_date);
            tvWeekEndDate.setOnClickListener(view -> selectDate(tvWeekEndDate));
        }

        /**
         * New items start with one empty date row. Edit mode passes false and adds one row for
         * each saved detail instead.
         */
        private void addDate4holiday(boolean canAddOneRow) {
            LinearLayout llHoliday = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grade_work_date_4_holiday, llDetail, false);
            llDetail.addView(llHoliday);

            llHolidayDetail = llHoliday.findViewById(R.id.ll_date_detail);

            View btnAddDate = llHoliday.findViewById(R.id.btn_add_date);
            btnAddDate.setOnClickListener(view -> addSingleDateRow(null));

            if(canAddOneRow)
                addSingleDateRow(null);
        }

        /**
         * Each row has a work date, an optional replacement date and its own delete button that
         * removes just that row.
         */
        private void addSingleDateRow(GradeWork.WorkDetail detail) {
            LinearLayout llSingleDate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grade_work_date_4_holiday_detail, llHolidayDetail, false);
            llHolidayDetail.addView(llSingleDate);

            TextView workDate = llSingleDate.findViewById(R.id.work_date);
            workDate.setOnClickListener(v -> selectDate(workDate));

            TextView dateOfReplacement = llSingleDate.findViewById(R.id.date_of_replacement);
            dateOfReplacement.setOnClickListener(v -> selectDate(dateOfReplacement));

            if(detail != null) {
                String work_date = detail.getWork_date();
                // Keeps only the first 10 characters, the yyyy-MM-dd part, so longer stored
                // timestamps fit the date format that the picker writes. The stored string must be
                // at least 10 characters long.
                if(ValidateUtil.isStringValid(work_date))
                    workDate.setText(work_date.substring(0, 10));
                String date_of_replacement = detail.getDate_of_replacement();
                if(ValidateUtil.isStringValid(date_of_replacement))
                    dateOfReplacement.setText(date_of_replacement.substring(0, 10));
            }

            View deleteRow = llSingleDate.findViewById(R.id.delete_row);
            deleteRow.setOnClickListener(view -> llHolidayDetail.removeView(llSingleDate));
        }

        /**
         * Turns every row with a work date into one JSON object. Rows without a work date are
         * skipped. A replacement date adds makeUp 1. For example, one row with both dates and one
         * with only a work date give a two-element array where only the first has makeUp and
         * dateOfReplacement.
         */
        private String getDetailJson() {
            List<JSONObject> list = new ArrayList<>();

            for (int i = 0; i <= llHolidayDetail.getChildCount() - 1; i++) {
                View view = llHolidayDetail.getChildAt(i);
                if(view instanceof LinearLayout) {
                    LinearLayout llDetail = (LinearLayout) view;
                    TextView work_date = llDetail.findViewById(R.id.work_date);
                    if(ValidateUtil.isStringValid(work_date.getText().toString())) {
                        JSONObject jo = new JSONObject();
                        jo.put("workDate", work_date.getText().toString());

                        TextView dateOfReplacement = llDetail.findViewById(R.id.date_of_replacement);
                        if(ValidateUtil.isStringValid(dateOfReplacement.getText().toString())) {
                            jo.put("makeUp", 1);
                            jo.put("dateOfReplacement", dateOfReplacement.getText().toString());
                        }

                        list.add(jo);
                    }
                }
            }

            return JSON.toJSONString(list);
        }

        /**
         * Checks the fields in order and stops at the first empty one, so only one message is
         * shown at a time.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();

            if(TextUtils.isEmpty(etName.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先填写工作安排标题");
                return checkResult;
            }

            if(TextUtils.isEmpty(tvGrade.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择年级");
                return checkResult;
            }

            if(TextUtils.isEmpty(tvWorkType.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请选择类型");
                return checkResult;
            }

            checkResult.setOK(true);
            return checkResult;
        }

        private void selectDate(TextView textView) {
            // The picked date is written as yyyy-MM-dd text, the same format that getDetailJson
            // and the type 4 and 5 fields send.
            TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true, false, (date, v) -> {
                textView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            });
        }

        private void selectLessonRest(TextView textView) {
            // Sets the request and callback fields and then starts the request with startRequest.
            // The callback decides whether the picker opens.
            observable = RetrofitManager.builder().getService().selLessonsRest(Req);
            cb = respond -> {
                // Converts the response data to JSON and parses it again as a typed lesson list.
                List<LessonRest> lessonRestList = JSON.parseArray(JSON.toJSONString(respond.getData()), LessonRest.class);
                if (ValidateUtil.isListValid(lessonRestList)) {
                    // Preselects by the label's current names. The picked names go into the text
                    // and the ids into the tag, which the type-5 submit code reads as a
                    // comma-separated String.
                    UiUtils.showCustomPopup(getActivity().context, new MultiSelectBottomPopup( getActivity().context, "请选择课节",  lessonRestList,textView.getText().toString(), (idList, nameList) -> {
                        textView.setText(nameList);
                        textView.setTag(idList);
                    }));
                } else {
                    UiUtils.showInfo(getActivity().context, "查无课节");
                }
            };
            startRequest(true);
        }

        /**
         * Gives access to the outer activity's context, workTypeList and refresh from inside the
         * popup.
         */
        private GradeWorkActivity getActivity() {
            return GradeWorkActivity.this;
        }
    }

}
