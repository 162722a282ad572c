/*
 * Shows a paged table of grade work arrangements, filtered by term, week, grade, work type and
 * title. initData first loads the filter choices from "/gradeWork/workView" and picks defaults. It
 * then calls getList, which pages through "/gradeWork/workView/list" 20 rows at a time, adding to
 * list and redrawing the table. The *Search fields hold the current filter and are shared by the
 * filter popup, the week buttons and getList. Every filter change ends in refresh, which restarts
 * from page 1. Tapping a row opens a bottom sheet with that arrangement's details.
 */
package com.zd.www.edu_app.activity.grade_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.GradeWork;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceDailyYearTerm;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GradeWorkViewActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private TextView tvCurrentWeekShow;
    private List<ResidenceDailyYearTerm> yearTermList;
    private List<ResidenceDailyYearTerm.weekSelect> weekSelectList;
    /**
     * Next page to request: starts at 1, goes up only after a non-empty page arrives, and is reset
     * to 1 by refresh.
     */
    private int currentPage = 1;
    /**
     * Every row loaded so far across pages, in table order, so a clicked table row can be mapped
     * back to its bean.
     */
    private List<GradeWork> list = new ArrayList<>();
    /**
     * When true, the server-marked week becomes the initial week filter; otherwise the blank
     * weekSelect from the field initializer is kept.
     */
    private boolean defaultCurrentWeek;
    private List<Grade> gradeList;
    private List<ValueTextBean> workTypeList;
    /**
     * The search beans start empty so getList and the popup can call their getters before the user
     * picks anything.
     */
    private ResidenceDailyYearTerm yearTermSearch = new ResidenceDailyYearTerm();
    private Grade gradeSearch = new Grade();
    private ResidenceDailyYearTerm.weekSelect weekSearch = new ResidenceDailyYearTerm.weekSelect();
    private ValueTextBean workTypeSearch = new ValueTextBean();
    private ValueTextBean statusSearch = new ValueTextBean();
    private String titleSearch;
    /**
     * Week entries keyed by week number, with 0 for the "全部" entry; the week buttons jump through
     * it, and it is rebuilt whenever weekSelectList changes.
     */
    private Map<Integer,ResidenceDailyYearTerm.weekSelect> weekMap;
    /**
     * Number of the week the server flags as selected; null when none is flagged, which makes the
     * current-week button do nothing.
     */
    private Integer currentWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_open_lesson_view_list);
        setTitle("年级工作安排查看");
        // Read before initData, because the request callback decides the initial week from it.
        defaultCurrentWeek = getIntent().getBooleanExtra("defaultCurrentWeek", false);
        initView();
        initData();
    }

    private void initView() {

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        tvCurrentWeekShow = findViewById(R.id.tv_current_week);
        // The activity is the click listener for all four buttons; onClick dispatches on the view
        // id.
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_pre_week).setOnClickListener(this);
        findViewById(R.id.btn_current_week).setOnClickListener(this);
        findViewById(R.id.btn_next_week).setOnClickListener(this);
    }

    private void initData() {
        NetUtils.request(context, "/gradeWork/workView", null, data -> {
            gradeList = NetUtils.getListFromMap(data, "gradeList", Grade.class);
            Integer selGradeId = (Integer) data.get("selGradeId");
            // Preselects the grade whose id equals selGradeId, falling back to an empty Grade when
            // no entry matches.
            if (selGradeId != null) {
                gradeSearch = gradeList.stream().filter(v -> v.getId().equals(selGradeId)).findFirst().orElse(new Grade());
            }

            yearTermList = NetUtils.getListFromMap(data, "yearTermList", ResidenceDailyYearTerm.class);
            // The first term returned is the default, so the response must hold at least one term.
            yearTermSearch = yearTermList.get(0);
            weekSelectList = yearTermSearch.getWeekSelectList();
            // Adds a week-0 "全部" entry unless one is already there. The list belongs to the term
            // bean, and selectYearTerm runs the same check, so a term chosen twice is not prefixed
            // twice. With 18 weeks the list becomes 19 entries: index 0 is "全部" and weeks 1–18
            // follow.
            if (!weekSelectList.get(0).getDateRangeStr().equals("全部")){
                weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部",false));
            }

            // Only the first flagged week is used if the server flags more than one.
            List<ResidenceDailyYearTerm.weekSelect> selected = weekSelectList.stream().filter(ResidenceDailyYearTerm.weekSelect::isSelected).collect(Collectors.toList());
            if (ValidateUtil.isListValid(selected)){
                ResidenceDailyYearTerm.weekSelect weekSelect = selected.get(0);
                currentWeek = weekSelect.getWeekNumber();
                if (defaultCurrentWeek) weekSearch = weekSelect;
            }
            fillWeekShow();
            weekMap = CommonUtils.toMap(weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);

            workTypeList = NetUtils.getListFromMap(data, "workTypeList", ValueTextBean.class);
            // The first page is requested only after the filter defaults are set, since getList
            // reads them all.
            getList();
        });
    }

    private void fillWeekShow() {
        // Week 0 is the "all weeks" choice, so the term text is shown in place of a date range.
        if (weekSearch.getWeekNumber() == 0){
            tvCurrentWeekShow.setText(yearTermSearch.getYearTermText()+" 全部周次" );
        }else{
            tvCurrentWeekShow.setText("第" + weekSearch.getWeekNumber() +"周" + weekSearch.getDateRangeStr());
        }
    }

    public void getList() {

        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("schoolYear", yearTermSearch.getSchoolYear());
        params.put("schoolTerm", yearTermSearch.getSchoolTerm());

        // The week filter is sent as the week's begin and end dates, not as its number.
        params.put("beginDate", weekSearch.getBeginDate());
        params.put("endDate", weekSearch.getEndDate());
        params.put("gradeId", gradeSearch.getId());
        params.put("workType", workTypeSearch.getValue());
        params.put("name", titleSearch);
        params.put("useStatus", statusSearch.getValue());

        NetUtils.request(context, "/gradeWork/workView/list", params, pageData -> {
            List<GradeWork> thisList = NetUtils.getListInPage(pageData, GradeWork.class);
            if (ValidateUtil.isListValid(thisList)){
                // 第一页 清空
                if (currentPage == 1) list.clear();
                list.addAll(thisList);
                // 渲染
                LockTableData tableData = DataHandleUtil.generateGradeWorkTableData(list);
                // The table is created on the first non-empty result; after that its data is
                // swapped and the load-more spinner is stopped.
                if (tableView == null){ initTableView(tableData); }
                else {tableView.setTableDatas(tableData.getList()); tableView.getTableScrollView().loadMoreComplete();}
                currentPage ++;
                statusLayoutManager.showSuccessLayout();
            }else {
                // An empty first page shows the empty layout. An empty later page means the end
                // was reached, so load-more is closed with no-more set.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {tableView.getTableScrollView().loadMoreComplete(); tableView.getTableScrollView().setNoMore(true);}
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(20)//设置最小列宽
                .setMaxColumnWidth(300)//设置最大列宽
                .setMaxRowHeight(100)
                .setMinRowHeight(30)//设置最小行高
                .setTextViewSize(14) //单位sp
                .setCellPadding(5)//设置表格内边距（紧贴单元格边缘的空白区域）
                .setNullableString("-") //没有值的单元默认显示字符
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置Item的按压色（即手指触摸Item时显示的颜色）
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mCurrentAllData) {
                        // Pull-to-refresh is disabled below, so this only ends any refresh state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mCurrentAllData) {
                        // Load-more fetches the page in currentPage, which the previous success
                        // already advanced.
                        getList();
                    }
                })
                .setOnItemClickListenter((item, position) -> selectOperation(list.get(position - 1)))
                .show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);//是否开启加载更多功能
        tableView.getTableScrollView().setPullRefreshEnabled(false);//是否开启下拉刷新功能

    }

    private void selectOperation(GradeWork bean) {
        viewDetail(bean);
    }

    /**
     * Collects label/value pairs for the detail sheet; a null totalDay is shown as an empty
     * string.
     */
    private void viewDetail(GradeWork bean) {
        List<TitleContentBean> listTitleContent = new ArrayList<>();
        listTitleContent.add(new TitleContentBean("年级", bean.getGrade_name()));
        listTitleContent.add(new TitleContentBean("工作安排标题", bean.getName()));
        listTitleContent.add(new TitleContentBean("类型", bean.getWorkTypeStr()));
        listTitleContent.add(new TitleContentBean("工作安排内容", bean.getContent()));
        listTitleContent.add(new TitleContentBean("工作安排日期", bean.getWorkDateHtml()));
        listTitleContent.add(new TitleContentBean("天数",bean.getTotalDay()==null ? "" : bean.getTotalDay() + ""));


        BottomListPopup popup = new BottomListPopup(context, "详情", listTitleContent);
        UiUtils.showCustomPopup(context, popup);
    }


    /**
     * Callers set the search fields first; this resets paging and clears no-more so load-more
     * works again after a prior end.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView!=null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }



    /**
     * A non-static inner popup that writes the activity's search fields directly. The pickers
     * change those fields at once, but the table reloads only when the confirm button runs
     * refresh.
     */
    public class FilterPopup extends BottomPopupView {
        LinearLayout llPopup;
        private TextView tvYearTerm,tvWeek,tvGrade,tvWorkType;
        EditText etTitle;

        public FilterPopup() {
            super(GradeWorkViewActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The title is read only on confirm, and the week label is redrawn before reloading so
            // it matches the new filter.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outerActivity().titleSearch = etTitle.getText().toString();
                outerActivity().fillWeekShow();
                outerActivity().refresh();
                dismiss();
            });
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", yearTermSearch.getYearTermText(),false, this::selectYearTerm);
            // A week with no begin date is shown as "全部".
            tvWeek = JUtil.getTextView(context, llPopup, "周次", weekSearch.getBeginDate()==null ? "全部" : "第"+weekSearch.getWeekNumber()+"周"+weekSearch.getDateRangeStr(),false, this::selectWeek);
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeSearch.getName()==null ? "全部" : gradeSearch.getName(),false, this::selectGrade);

            etTitle = JUtil.getEditText(context, llPopup, "工作标题", titleSearch, false);
            tvWorkType = JUtil.getTextView(context, llPopup, "类型", workTypeSearch.getText()==null ? "全部" : workTypeSearch.getText(),false, this::selectWorkType);

        }

        /**
         * Picking a term swaps in that term's week list, resets the week filter to its index-0
         * "全部" entry, and recomputes currentWeek and weekMap for the week buttons.
         */
        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)){
                UiUtils.showKnowPopup(context, "查无数据");
                return;}
            String[] arr = DataHandleUtil.list2StringArray(yearTermList.stream().map(v -> v.getYearTermText()).collect(Collectors.toList()));
            // The preselected row is found by matching the label currently shown against the
            // choices.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (integer, s) -> {
                tvYearTerm.setText(s);
                outerActivity().yearTermSearch = yearTermList.get(integer);

                outerActivity().weekSelectList = outerActivity().yearTermSearch.getWeekSelectList();
                if (!outerActivity().weekSelectList.get(0).getDateRangeStr().equals("全部")){
                    outerActivity().weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部",false));
                }
                outerActivity().weekSearch = outerActivity().weekSelectList.get(0);

                // Cleared first so that, in a term with no flagged week, the current-week button
                // does nothing.
                outerActivity().currentWeek = null;
                List<ResidenceDailyYearTerm.weekSelect> selected = outerActivity().weekSelectList.stream().filter(ResidenceDailyYearTerm.weekSelect::isSelected).collect(Collectors.toList());
                if (ValidateUtil.isListValid(selected)){
                    ResidenceDailyYearTerm.weekSelect weekSelect = selected.get(0);
                    outerActivity().currentWeek = weekSelect.getWeekNumber();
                }
                outerActivity().weekMap = CommonUtils.toMap(outerActivity().weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);


            });
        }

        private void selectWeek() {
            if (!ValidateUtil.isListValid(weekSelectList)){UiUtils.showKnowPopup(context, "查无数据"); return;}
            // Labels are built from weekSelectList in order, so the picked index also indexes
            // weekSelectList.
            String[] arr = DataHandleUtil.list2StringArray(weekSelectList.stream().map(v->{
                if (v.getWeekNumber()==0){
                    return "全部";
                }else{
                    return "第" + v.getWeekNumber() +"周 "+ v.getDateRangeStr();
                }
            }).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition("第" + weekSearch.getWeekNumber() +"周 "+ weekSearch.getDateRangeStr(), arr);
            SelectorUtil.showSingleSelector(context, "选择周次", arr, null, checkedPosition, true, (integer, s) -> {
                tvWeek.setText(s);
                // Only the filter field changes here; the week label at the top is redrawn on
                // confirm.
                outerActivity().weekSearch = weekSelectList.get(integer);
            });
        }

        // 选择年级
        private void selectGrade() {
            if (!ValidateUtil.isListValid(gradeList)){UiUtils.showKnowPopup(context, "查无数据");return;}
            String[] arr = DataHandleUtil.list2StringArray(gradeList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (integer, s) -> {
                tvGrade.setText(s);
                outerActivity().gradeSearch = gradeList.get(integer);
            });
        }

        // 选择类型
        private void selectWorkType() {
            if (!ValidateUtil.isListValid(workTypeList)){UiUtils.showKnowPopup(context, "查无数据");return;}
            String[] arr = DataHandleUtil.list2StringArray(workTypeList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvWorkType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (integer, s) -> {
                tvWorkType.setText(s);
                outerActivity().workTypeSearch = workTypeList.get(integer);
            });
        }

        /**
         * Returns the enclosing activity whose search fields the popup's callbacks assign.
         */
        private GradeWorkViewActivity outerActivity() {return GradeWorkViewActivity.this;}


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_current_week:
                // Does nothing when the current term has no server-flagged week.
                if (currentWeek == null) break;
                weekSearch = weekMap.get(currentWeek);
                fillWeekShow();
                refresh();
                break;
            case R.id.btn_pre_week:
                int no1 = weekSearch.getWeekNumber();
                // Steps back one week but stops at 0: from week 1 it moves to the "全部" entry, and
                // at 0 it stays there.
                if (no1 > 0){no1--;}else {no1 = 0;}
                weekSearch = weekMap.get(no1);
                fillWeekShow();
                refresh();
                break;
            case R.id.btn_next_week:
                // 列表首项为"全部"(第0周)，最大周次为 size - 1
                int no = weekSearch.getWeekNumber();
                // With 19 entries (weeks 0–18), week 17 moves to 18, and week 18 stays at 18.
                // Lookup by number through weekMap assumes weeks are numbered consecutively from
                // 1.
                if (no < weekSelectList.size() - 1){no++;}else {no = weekSelectList.size() - 1;}
                weekSearch = weekMap.get(no);
                fillWeekShow();
                refresh();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
