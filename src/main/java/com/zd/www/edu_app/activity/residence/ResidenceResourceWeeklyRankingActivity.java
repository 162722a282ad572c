/*
 * Shows a table of how often each dormitory earned the civilised-dormitory title, with rankings,
 * for one school term and one dormitory sex, using data fetched from the server. The term list
 * arrives as JSON in the launching intent, and the entry flagged as selected becomes the starting
 * term. getList sends the sex and term filters and turns the returned "list" into table rows. It
 * builds the table on the first non-empty response and replaces the rows on later ones. The bottom
 * filter popup writes its choices into the shared sexLimit and yearTermSearch fields, and its
 * confirm button runs a new query.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceDailyYearTerm;
import com.zd.www.edu_app.bean.ResidenceWeeklyRanking;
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

/**
 * 描述:    查看学期文明宿舍获得次数和排名
 */
public class ResidenceResourceWeeklyRankingActivity extends BaseActivity {
    private Button btFilter;
    /**
     * The term whose year and term are sent with every query; the popup's term picker replaces it.
     */
    private ResidenceDailyYearTerm yearTermSearch;
    /**
     * Sex filter sent as "sexLimit"; its id is the picker position plus one, and its name is what
     * the popup displays.
     */
    private IdNameBean sexLimit = new IdNameBean();
    private List<ResidenceDailyYearTerm> yearTermList;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows from the latest response, kept so that a tapped table row can be mapped back to its
     * bean.
     */
    private List<ResidenceWeeklyRanking> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_weekly_ranking);
        setTitle("查看学期文明宿舍获得次数和排名");
        initView();
        initData();
    }

    private void initView() {
        //表格布局
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container so that the loading, empty and success
        // states take its place.
        initStatusLayout(llTableContainer);
        //筛选按钮
        btFilter = findViewById(R.id.btn_filter);
        btFilter.setOnClickListener(this);
    }

    private void initData() {
        yearTermList = JSONArray.parseArray(getIntent().getStringExtra("yearTermListJson"), ResidenceDailyYearTerm.class);
        // The intent's list must contain at least one entry flagged as selected, because the first
        // match is taken with get(0).
        yearTermSearch = yearTermList.stream().filter(ResidenceDailyYearTerm::isSelected).collect(Collectors.toList()).get(0);
        // The default filter is the first picker option: position 0 gives id 1.
        sexLimit.setId(1);
        sexLimit.setName("男生宿舍");

        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("sexLimit", sexLimit.getId());
        map.put("year", yearTermSearch.getSchoolYear());
        map.put("term", yearTermSearch.getSchoolTerm());
        // An empty or missing "list" shows the custom empty view instead of updating the table.
        NetUtils.request(context, "/residence/dailyStatistics/findWeeklyStatistics", map, rsp -> {
            list = NetUtils.getListFromMap(rsp, "list", ResidenceWeeklyRanking.class);
            if (ValidateUtil.isListValid(list)) {
                LockTableData lockTableData = DataHandleUtil.generateResidenceWeeklyRankingTable(list);
                // The table is created once. Later responses, from the filter or from load-more,
                // replace all its rows and end the load-more spinner so that it can fire again.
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

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        // The locked first row is not a data row, which is why the click handler below subtracts
        // one before indexing list.
        tableView.setLockFristRow(true)   //是否锁定第一行
                .setLockFristColumn(true)  //是否锁定第一列
                .setColumnWidth(4, 150) //下标为4的列宽度是150
                .setMinColumnWidth(20)  //最小的列宽度
                .setMaxColumnWidth(70)  //最大列宽
                .setMaxRowHeight(10)    //最大行高
                .setMinRowHeight(20)    //最小行高
                .setTextViewSize(14)//单元格字体大小
                .setCellPadding(5)  //单元格间隔
                .setNullableString("-")//空值替换成"-"
                .setTableContentTextColor(R.color.black2)  //字体颜色
                .setOnItemSeletor(R.color.colorPrimaryLight)//行背景颜色选中色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        // Load-more repeats the same full query rather than asking for a next
                        // page, and the response replaces every row.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Table position 1 maps to list index 0, skipping the first row.
                    selectOperation(list.get(position - 1));
                })
                .show(); //显示表格,此方法必须调用
        // Only the load-more gesture is active; with pull-refresh off, onRefresh just ends its
        // spinner.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    /**
     * 选择操作
     */
    private void selectOperation(ResidenceWeeklyRanking residenceWeeklyRanking) {
    }

    private class FilterPopup extends BottomPopupView {
        private TextView tvType, tvTerm;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(ResidenceResourceWeeklyRankingActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Picking values only stores them in the shared fields; the query runs here with
            // whatever is stored, and then the popup closes.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getList();
                dismiss();
            });
            // The fallback label "全部" appears only if the name is null; initData sets a name, so
            // the label starts as 男生宿舍.
            tvType = JUtil.getTextView(context, llPopup, "宿舍类型", sexLimit.getName() == null ? "全部" : sexLimit.getName(), true, this::selectFloor);
            tvTerm = JUtil.getTextView(context, llPopup, "学期", yearTermSearch == null ? "" : yearTermSearch.getYearTermText(), true, this::selectYearTerm);
        }

        private void selectFloor() {
            String[] strings = new String[]{"男生宿舍", "女生宿舍"};
            // Preselects the current sex in the picker, falling back to the first option.
            int checkedPosition = SelectorUtil.getCheckedPosition(sexLimit.getName() == null ? "男生宿舍" : sexLimit.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择类型",
                    strings, null, checkedPosition, true, (position, text) -> {
                        tvType.setText(text);
                        // Converts the picker index to the server id: position 0 gives id 1 (男生宿舍)
                        // and position 1 gives id 2 (女生宿舍).
                        sexLimit.setId(position + 1);
                        sexLimit.setName(text);
                    });
        }

        private void selectYearTerm() {
            // The labels follow yearTermList order, so the chosen position indexes that same list
            // when the term is stored.
            String[] strings = DataHandleUtil.list2StringArray(yearTermList.stream().map(ResidenceDailyYearTerm::getYearTermText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermSearch.getYearTermText(), strings);
            SelectorUtil.showSingleSelector(context, "选择学期", strings, null, checkedPosition, true, (position, text) -> {
                tvTerm.setText(text);
                yearTermSearch = yearTermList.get(position);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

    }

}
