/*
 * Shows a weekly dormitory appraisal table for a chosen term and week, and lets the user mark or
 * unmark a dormitory as excellent, filter by dormitory type, term and week, publish the result as
 * a notice, and open a ranking screen. At startup the term list is loaded and the selected term
 * and week are picked, then getList fetches rows for selectDate and sexLimit and renders them in a
 * LockTableView. The week buttons, FilterPopup and AwardPopup all read and write the shared
 * yearTermSearch, weekSelectList, weekSearch and selectDate fields, and each week change sets
 * selectDate to that week's begin date. The filter, week, notice and order buttons do nothing
 * until the startup request has filled weekSelectList.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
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
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceResourceWeeklyCompareActivity extends BaseActivity {

    private Button btFilter, btNotice,btOrder;
    private TextView tvCurrentWeek;

    /**
     * Rows currently shown in the table; item clicks index into this list, so it must be replaced
     * together with the table data, as getList does.
     */
    private List<ResidenceWeeklyCompare> list = new ArrayList<>();
    private LinearLayout llTableContainer;
    private LockTableView tableView;

    /**
     * Dormitory type filter shared by FilterPopup and getList; an id of null means no limit, and 1
     * or 2 select the male or female dormitories.
     */
    private IdNameBean sexLimit = new IdNameBean();


    //年度学期周次
    private List<ResidenceDailyYearTerm> yearTermList;
    /**
     * Weeks of the term being browsed; it stays null until the startup response arrives, which is
     * what onClick checks before doing anything.
     */
    private List<ResidenceDailyYearTerm.weekSelect> weekSelectList;
    /**
     * The search pair tracks what the user is browsing, while the current pair keeps the startup
     * selection so the current-week button can restore it.
     */
    private ResidenceDailyYearTerm yearTermSearch, currentYearTerm;
    private ResidenceDailyYearTerm.weekSelect weekSearch, currentWeek;
    /**
     * Date sent to the server to pick the week; it starts as the server's selectDate and is later
     * replaced by the begin date of whichever week is chosen.
     */
    private String selectDate;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_weekly_compare);
        setTitle("文明宿舍评比");
        initView();
        initData();
    }

    private void initView() {
        btFilter = findViewById(R.id.btn_filter);
        btFilter.setOnClickListener(this);
        Button btPre = findViewById(R.id.btn_week_pre);
        btPre.setOnClickListener(this);
        Button btCurrent = findViewById(R.id.btn_week_current);
        btCurrent.setOnClickListener(this);
        Button btNext = findViewById(R.id.btn_week_next);
        btNext.setOnClickListener(this);

        btOrder=findViewById(R.id.btn_order);
        btOrder.setOnClickListener(this);
        btNotice=findViewById(R.id.btn_notice);
        btNotice.setOnClickListener(this);

        tvCurrentWeek = findViewById(R.id.tv_current_week);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Needs at least one term flagged selected, because get(0) on the filtered list throws
     * otherwise; if no week is flagged, the term's first week is used instead, and that fallback
     * needs a non-empty week list.
     */
    private void initData() {
        NetUtils.request(context,"/residence/dailyStatistics/weeklyAppraisalIndex", null,
                map -> {
                    selectDate = (String) map.get("selectDate");
                    yearTermList = NetUtils.getListFromMap(map,"yearTermList", ResidenceDailyYearTerm.class);
                    List<ResidenceDailyYearTerm> filterList  = yearTermList.stream().filter(ResidenceDailyYearTerm::isSelected).collect(Collectors.toList());
                    yearTermSearch = filterList.get(0);
                    currentYearTerm = filterList.get(0);

                    weekSelectList = yearTermSearch.getWeekSelectList();
                    List<ResidenceDailyYearTerm.weekSelect> weekSelectListFilter =  weekSelectList.stream().filter(ResidenceDailyYearTerm.weekSelect::isSelected).collect(Collectors.toList());
                    if(ValidateUtil.isListValid(weekSelectListFilter)){
                        weekSearch = weekSelectListFilter.get(0);
                        currentWeek = weekSelectListFilter.get(0);
                    } else {
                        weekSearch = weekSelectList.get(0);
                        currentWeek = weekSelectList.get(0);
                    }
                    // The label is set before the first getList so the week text and the loaded
                    // rows match.
                    tvCurrentWeek.setText(getWeekStr());

                    getList();
                });
    }

    /**
     * Builds the label shared by the main header, for example week 3 gives "第3周 " followed by its
     * date range.
     */
    private String getWeekStr() {
        return "第" +weekSearch.getWeekNumber()+"周 "+ weekSearch.getDateRangeStr();
    }

    /**
     * Sends the current selectDate and sexLimit id. A non-empty result creates the table once and
     * afterwards only swaps its data and ends any load-more spinner; an empty result shows the
     * empty layout and leaves the old table data in place.
     */
    private void getList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("selectDate", selectDate);
        paramMap.put("sexLimit", sexLimit.getId());
        NetUtils.request(context, "/residence/dailyStatistics/findResidenceWeeklyStatistics", paramMap,
                map -> {
                    list = NetUtils.getListFromMap(map, "list", ResidenceWeeklyCompare.class);
                    if(ValidateUtil.isListValid(list)) {
                        LockTableData lockTableData = DataHandleUtil.generateResidenceWeeklyCompareTable(list);
                        if (tableView == null) {
                            initTableView(lockTableData);
                        } else {
                            tableView.setTableDatas(lockTableData.getList());
                            tableView.getTableScrollView().loadMoreComplete();
                        }
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        setCustomEmpty("当前暂无数据");
                    }
                });
    }

    /**
     * Builds the table once and wires its listeners; later reloads reuse it through setTableDatas.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        ResidenceResourceWeeklyCompareActivity activity = this;
        tableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setColumnWidth(4, 75) //给指定列设置固定宽度
                .setMinColumnWidth(20) //各列宽度最小值
                .setMaxColumnWidth(70) //各列宽度最大值
                .setMaxRowHeight(10) //行最大高度
                .setMinRowHeight(20)//行最小高度
                .setTextViewSize(14) //单元格字体大小
                .setCellPadding(5) //设置单元格内边距
                .setNullableString("-") //空值替换值
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                        // Pull refresh is disabled below, so this only clears the refresh state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                       // Load more reloads the same week rather than a next page, and getList then
                       // calls loadMoreComplete on success.
                       getList();
                    }
                })
                .setOnItemClickListenter((view, position) ->
                        activity.selectOperation(list.get(position - 1)))
                .show(); //显示表格
        // Turned on after show so the load-more gesture works, while pull refresh stays off.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers exactly one action that depends on the current flag, so which can only be 0; the same
     * text is reused in the confirmation message.
     */
    private void selectOperation(ResidenceWeeklyCompare compare) {
        String[] selects = (compare.isExcellent()?new String[]{"取消文明宿舍"}:new String[]{"设为文明宿舍"});
        String text = selects[0];
        new XPopup.Builder(context).asCenterList("请选择操作", selects, (which, content) -> {
            switch (which){
                case 0:
                    UiUtils.showConfirmPopup(context, "确定"+text+"?",
                            () -> editExcellentResidence(compare));
                    break;
            }
                    }).show();
    }

    /**
     * Sends the opposite of the row's flag, so a row with excellent true is sent excellent false,
     * then reloads the table on success to show the new state.
     */
    private void editExcellentResidence(ResidenceWeeklyCompare compare) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ids", compare.getId());
        paramMap.put("excellent", !compare.isExcellent());
        NetUtils.request(context, "/residence/dailyStatistics/flagExcellentResidence", paramMap,
                map -> {
                   UiUtils.showSuccess(context, "操作成功");
                   getList();
                });
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; until weekSelectList is loaded, every case below
        // is skipped.
        super.onClick(view);
        if (weekSelectList == null) {
            return;
        }
        // Indexes the weeks by number for the previous and next buttons; Collectors.toMap throws
        // IllegalStateException if two weeks share a number.
        Map<Integer, ResidenceDailyYearTerm.weekSelect> weekSelectMap = weekSelectList.stream().collect(Collectors.toMap(ResidenceDailyYearTerm.weekSelect::getWeekNumber, weekSelect -> weekSelect));
        int weekNumber;
        switch (view.getId()){
            case R.id.btn_filter:
                FilterPopup popup = new FilterPopup();
                UiUtils.showCustomPopup(context, popup);
                break;
            case R.id.btn_week_pre:
                weekNumber = weekSearch.getWeekNumber();
                // Bounds assume weeks are numbered 1 to size with no gaps; at week 1 the week
                // stays the same but the list is still reloaded.
                if(weekNumber > 1) {
                    weekSearch = weekSelectMap.get(weekNumber - 1);
                    tvCurrentWeek.setText(getWeekStr());
                    selectDate = weekSearch.getBeginDate();
                }
                getList();
                break;
            case R.id.btn_week_next:
                weekNumber = weekSearch.getWeekNumber();
                // For example with 20 weeks, pressing next on week 20 leaves weekSearch unchanged
                // and only reloads.
                if(weekNumber < weekSelectList.size()) {
                    weekSearch = weekSelectMap.get(weekNumber + 1);
                    tvCurrentWeek.setText(getWeekStr());
                    selectDate = weekSearch.getBeginDate();
                }
                getList();
                break;
            case R.id.btn_week_current:
                // Restores the startup term as well as its week list, so previous and next work on
                // the right term after the filter has switched terms.
                yearTermSearch = currentYearTerm;
                weekSelectList = yearTermSearch.getWeekSelectList();
                weekSearch = currentWeek;
                tvCurrentWeek.setText(getWeekStr());
                selectDate = weekSearch.getBeginDate();
                getList();
                break;

            case R.id.btn_notice:
                //发布公告
                addNoticePopup();
                break;

            case R.id.btn_order:
                Intent intent = new Intent(context, ResidenceResourceWeeklyRankingActivity.class);
                // The ranking screen gets the whole term list as JSON, with request code 1.
                intent.putExtra("yearTermListJson", JSON.toJSONString(yearTermList));
                startActivityForResult(intent,1);
                break;
        }
    }

    private void addNoticePopup() {
        XPopup.Builder builder = new XPopup.Builder(context).autoFocusEditText(false);
        builder.asCustom(new AwardPopup(context)).show();
    }

    /**
     * Bottom sheet that publishes the current week's result as a notice; each selector keeps its
     * chosen index in the view tag, and submit sends those tags rather than the shown text.
     */
    public class AwardPopup extends BottomPopupView {
        private Context context;
        private EditText et_content;
        private TextView tv_top,tv_publish,tv_person_type,tv_begin_time,tv_end_time;
        public AwardPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("发布每周文明宿舍评比结果到公示公告");
            et_content = findViewById(R.id.et_content);
            // Prefills the title from the term and week being browsed, so it follows any filter or
            // week change made before opening.
            String text = yearTermSearch.getYearTermText() + " 第" + weekSearch.getWeekNumber() + "周" + weekSearch.getDateRangeStr() + "文明宿舍评比结果";
            et_content.setText(text);
            tv_top = findViewById(R.id.tv_top);
            // Initial tags match the default choices: not on top is index 0, publish is index 1
            // and all people is index 0.
            tv_top.setTag(0);
            tv_publish = findViewById(R.id.tv_publish);
            tv_publish.setTag(1);
            tv_person_type = findViewById(R.id.tv_person_type);
            tv_person_type.setTag(0);
            tv_begin_time = findViewById(R.id.tv_begin_time);
            tv_end_time = findViewById(R.id.tv_end_time);
            findViewById(R.id.tv_top).setOnClickListener(view -> selectTop());
            findViewById(R.id.tv_publish).setOnClickListener(view -> selectPublish());
            findViewById(R.id.tv_person_type).setOnClickListener(view -> selectPersonType());
            findViewById(R.id.tv_begin_time).setOnClickListener(view -> selectDateTime("开始时间", tv_begin_time));
            findViewById(R.id.tv_end_time).setOnClickListener(view -> selectDateTime("结束时间",tv_end_time));
            findViewById(R.id.btn_submit).setOnClickListener(view -> submit());
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
        }

        private void selectTop(){
            String[] selects=new String[]{"否","是"};
            // When the text is null, "否" is taken as the current choice so the selector opens with
            // index 0 checked.
            int checkPosition=SelectorUtil.getCheckedPosition(tv_top.getText()==null?"否":tv_top.getText().toString(),selects);
            SelectorUtil.showSingleSelector(context, "请选择类型", selects, null, checkPosition, true, (which, content) -> {
                tv_top.setText(content);
                tv_top.setTag(which);
            });
        }

        private void selectPublish(){
            String[] selects=new String[]{"否","是"};
            // Publishing defaults to "是", matching the initial tag 1.
            int checkPosition=SelectorUtil.getCheckedPosition(tv_publish.getText()==null?"是":tv_publish.getText().toString(),selects);
            SelectorUtil.showSingleSelector(context, "请选择类型", selects, null, checkPosition, true, (which, content) -> {
                tv_publish.setText(content);
                tv_publish.setTag(which);
            });
        }

        private void selectPersonType(){
            String[] selects=new String[]{"全部人员","仅限教师","仅限学生和家长"};
            // The tag becomes 0, 1 or 2 in the order of this array and is sent as viewType.
            int checkPosition=SelectorUtil.getCheckedPosition(tv_person_type.getText()==null?"全部人员":tv_person_type.getText().toString(),selects);
            SelectorUtil.showSingleSelector(context, "请选择类型", selects, null, checkPosition, true, (which, content) -> {
                tv_person_type.setText(content);
                tv_person_type.setTag(which);
            });
        }

        /**
         * The chosen time is written as text in yyyy-MM-dd HH:mm:ss and is sent as that text on
         * submit.
         */
        private void selectDateTime(String title, TextView textView){
            TimeUtil.selectDateTime((Activity) context, title, false, true, true,
                    (date, v) -> textView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"))
            );
        }

        /**
         * Uses the outer selectDate, so the notice is tied to the week being browsed; the popup
         * closes only after the request succeeds.
         */
        private void submit(){
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("selectDate", selectDate);
            paramMap.put("noticeTitle", et_content.getText());
            paramMap.put("top", tv_top.getTag());
            paramMap.put("publish", tv_publish.getTag());
            paramMap.put("viewType", tv_person_type.getTag());
            paramMap.put("startTime", tv_begin_time.getText());
            paramMap.put("endTime", tv_end_time.getText());
            NetUtils.request(context, "/residence/dailyStatistics/saveWeeklyNotice", paramMap,
                    map -> {
                        UiUtils.showSuccess(context, "操作成功");
                        dismiss();
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_compare_notice;
        }
    }

    /**
     * Filter sheet; term and week picks take effect on the shared fields and the header at once,
     * while the confirm button only reloads with them.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvType, tvTerm, tvWeek;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(ResidenceResourceWeeklyCompareActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定",
                    () -> {
                        getList();
                        popup.dismiss();
                    });

            tvType = JUtil.getTextView(context, llPopup, "宿舍类型",
                    sexLimit.getName() == null ? "全部" : sexLimit.getName(), false, () -> selectFloor());

            tvTerm = JUtil.getTextView(context, llPopup, "学期",
                    yearTermSearch == null ? "" : yearTermSearch.getYearTermText(), true, () -> selectYearTerm());

            tvWeek = JUtil.getTextView(context, llPopup, "周次",
                    "第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr(), true, () -> selectWeek());
        }

        private void selectFloor() {
            String[] types = new String[]{"全部","男生宿舍", "女生宿舍"};
            int checkPosition = SelectorUtil.getCheckedPosition(sexLimit.getName() == null ? "全部" : sexLimit.getName(), types);
            SelectorUtil.showSingleSelector(context, "请选择类型", types,
                    null, checkPosition, true, (which, content) -> {
                        tvType.setText(content);
                        // Index 0 "全部" clears the id so no type limit is sent; indexes 1 and 2 are
                        // sent as the id.
                        sexLimit.setId(which==0?null:which);
                        sexLimit.setName(content);
                    });
        }

        /**
         * The selector index maps straight into yearTermList because the array is built from it in
         * the same order.
         */
        private void selectYearTerm() {
            String[] yearTermArray = DataHandleUtil.list2StringArray(yearTermList.stream().map(ResidenceDailyYearTerm::getYearTermText).collect(Collectors.toList()));
            int checkPosition = SelectorUtil.getCheckedPosition(yearTermSearch.getYearTermText(), yearTermArray);
            SelectorUtil.showSingleSelector(context, "选择学期", yearTermArray,
                    null, checkPosition, true, (which, content) -> {
                tvTerm.setText(content);
                yearTermSearch = yearTermList.get(which);
                weekSelectList = yearTermSearch.getWeekSelectList();
                // Switching term resets to its first week, so that week list must not be empty;
                // currentYearTerm and currentWeek stay untouched.
                weekSearch = weekSelectList.get(0);
                tvWeek.setText("第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr());
                tvCurrentWeek.setText(getWeekStr());
                selectDate = weekSearch.getBeginDate();
            });
        }

        private void selectWeek() {
            // Labels use the same format as getWeekStr, so the current week's text can be found in
            // the array to pre-check it.
            String[] weekArray = DataHandleUtil.list2StringArray(weekSelectList.stream().map(weekItem -> "第" + weekItem.getWeekNumber() + "周 " + weekItem.getDateRangeStr()).collect(Collectors.toList()));
            int checkPosition = SelectorUtil.getCheckedPosition("第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr(), weekArray);
            SelectorUtil.showSingleSelector(context, "选择周次", weekArray,
                    null, checkPosition, true, (which, content) -> {
                tvWeek.setText(content);
                weekSearch = weekSelectList.get(which);
                tvCurrentWeek.setText(getWeekStr());
                selectDate = weekSearch.getBeginDate();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
