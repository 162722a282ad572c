/*
 * Shows per-student project statistics in a scrolling table with a locked header row and first
 * column, filtered by grade, class, year-term and student name. First the filter options are
 * fetched and each grade's classes and year-terms are grouped under it. The first grade and its
 * first entries become the defaults, and then page one is requested. Further pages load through
 * the table's load-more, and each non-empty page is appended and the whole table rebuilt. The
 * filter popup writes selections straight into the activity's fields through showOptionPicker, and
 * its query button restarts from page one. The chart icon opens a chart for the selected school
 * year and term.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuStatisticsList;
import com.zd.www.edu_app.bean.StuStatisticsParam;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuStudyLearningStatisticsActivity extends BaseActivity {


    private LinearLayout llTableContainer;
    private LockTableView tableView;

    /**
     * The filter popup currently shown; showOptionPicker updates its class and year-term views
     * through it, and its close and query buttons dismiss it.
     */
    private BasePopupView popupFilter;

    /**
     * Next page to request, starting at 1; it rises only after a non-empty page and is reset to 1
     * by a new query.
     */
    private int currentPage = 1;

    /**
     * Selections are kept as strings and sent as they are; an empty string means that nothing is
     * selected at that level.
     */
    private String gradeId = "";
    private String gradeName = "";
    private String classId = "";
    private String className = "";
    private String schoolYear = "";
    private String schoolTerm = "";
    private String yearTermName = "";
    private String stuName = "";
    private List<StuStatisticsParam.GradeListBean> listGrade;

    private List<StuStatisticsList> listStatistics = new ArrayList<>();
    /**
     * Indexes into listGrade and into the selected grade's class and year-term lists; also used as
     * each picker's initial selection.
     */
    private int gradePosition = 0;
    private int classPosition = 0;
    private int yearTermPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_manage);

        initView();
        initData();
    }


    private void initView() {
        setTitle("学生课题统计");
        setRightIcon(R.mipmap.ic_chart);
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getConditionData();
    }

    private void getConditionData() {
        // Uses the observable and cb fields shared with the base class; the callback chains into
        // loading the first page, so the list request always carries the defaults chosen in
        // handleParam.
        observable = RetrofitManager.builder().getService().getStuStatisticsParam(Req);
        cb = rsp -> {
            // The response data is serialized and parsed again to turn the generic payload into
            // the typed bean.
            StuStatisticsParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuStatisticsParam.class);
            handleParam(param);
            getListData(false);
        };
        startRequest(true);
    }

    /**
     * Attaches to each grade the classes whose grade_id equals its id and the year-terms whose
     * gradeId equals it. For example, a class with grade_id 3 goes under grade 3. A class that
     * matches no grade is not reachable from any picker.
     */
    private void handleParam(StuStatisticsParam param) {
        listGrade = param.getGradeList();
        List<StuStatisticsParam.ClassListBean> listClass = param.getClassList();
        List<StuStatisticsParam.YearTermListBean> listYearTerm = param.getYearTermList();

        for (int i = 0; i < listGrade.size(); i++) {
            StuStatisticsParam.GradeListBean grade = listGrade.get(i);
            int gradeId = grade.getId();
            List<StuStatisticsParam.ClassListBean> listT = new ArrayList<>();
            for (int j = 0; j < listClass.size(); j++) {
                StuStatisticsParam.ClassListBean aClass = listClass.get(j);
                if (aClass.getGrade_id() == gradeId) {
                    listT.add(aClass);
                }
            }
            grade.setListClass(listT);

            List<StuStatisticsParam.YearTermListBean> listYT = new ArrayList<>();
            for (int j = 0; j < listYearTerm.size(); j++) {
                StuStatisticsParam.YearTermListBean yearTerm = listYearTerm.get(j);
                if (yearTerm.getGradeId() == gradeId) {
                    listYT.add(yearTerm);
                }
            }
            grade.setListYearTerm(listYT);
        }

        // Defaults to the first grade, its first class and its first year-term. This needs at
        // least one grade; a grade without classes or year-terms leaves those values empty.
        gradeId = listGrade.get(0).getId() + "";
        gradeName = listGrade.get(0).getGrade_name();
        if (!listGrade.get(0).getListClass().isEmpty()) {
            classId = listGrade.get(0).getListClass().get(0).getId() + "";
            className = listGrade.get(0).getListClass().get(0).getClass_name();
        }
        if (!listGrade.get(0).getListYearTerm().isEmpty()) {
            schoolYear = listGrade.get(0).getListYearTerm().get(0).getSchoolYear() + "";
            schoolTerm = listGrade.get(0).getListYearTerm().get(0).getSchoolTerm() + "";
            yearTermName = listGrade.get(0).getListYearTerm().get(0).getYearTermText();
        }
    }

    /**
     * Requests pages of 20 with the current page number and every filter field, and reports the
     * result through the table or the status layout.
     */
    private void getListData(boolean showLoading) {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);

        //组装筛选条件和参数
        params.put("gradeId", gradeId);
        params.put("classId", classId);
        params.put("schoolYear", schoolYear);
        params.put("schoolTerm", schoolTerm);
        params.put("stuName", stuName);

        // Req is shared with the base class, so its data has to be set before the service call
        // builds the observable.
        Req.setData(params);

        observable = RetrofitManager.builder().getService().getStuStatisticsList(Req);
        cb = rsp -> {
            List<StuStatisticsList> listData = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuStatisticsList.class);
            if (ValidateUtil.isListValid(listData)) {
                // Page one replaces the accumulated rows and later pages append to them; the table
                // data is always regenerated from the full list, so after two full pages it holds
                // 40 rows.
                if (currentPage == 1) {
                    listStatistics.clear();
                }
                listStatistics.addAll(listData);
                LockTableData tableData = DataHandleUtil.generateStuStatisticsTableData(listStatistics);
                if (currentPage == 1) {
                    // Page one builds a new table, including after a new query; later pages end
                    // the load-more spinner and swap in the regenerated rows.
                    initTableView(tableData);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData.getList());
                }
                // Advanced only after a non-empty page, so the next load-more asks for the
                // following page.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page ends loading and
                // turns off further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        startRequest(showLoading);
    }

    /**
     * Locks the first row and column, fixes columns 0, 2 and 3 at 100 and shows " - " for empty
     * cells. Pull-to-refresh is disabled, and load-more calls getListData with the page number the
     * last success already advanced.
     */
    private void initTableView(LockTableData tableData) {
        //初始化表格控件
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setNullableString(" - ")
                .setColumnWidth(0, 100)
                .setColumnWidth(2, 100)
                .setColumnWidth(3, 100)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        //下拉刷新时触发
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        //上拉加载时触发
                        getListData(true);
                    }
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right: {
                if (schoolYear == null || schoolTerm == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个学年学期");
                    return;
                }
                // The chart screen gets the selected year and term, with the year-term name
                // leading its explanation text.
                Intent intent = new Intent(context, ChartViewActivity.class);
                intent.putExtra("title", "完成进度");
                intent.putExtra("business", "study_completion");
                intent.putExtra("info", yearTermName + "\n占比说明：'班级各状态课题数' 除以 '班级参与课题总数'");
                intent.putExtra("schoolYear", schoolYear);
                intent.putExtra("schoolTerm", schoolTerm);
                startActivity(intent);
                break;
            }
            case R.id.btn_filter:
                // A new popup is built on every tap, so its fields are refilled from the current
                // selection fields.
                popupFilter = new XPopup.Builder(context).moveUpToKeyboard(true).asCustom(new FilterPopup(context)).show();
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            //学生姓名
            EditText etStuName = findViewById(R.id.et_stu_name);
            // The name field shows the last queried name; text typed here is only read when the
            // query button is pressed.
            etStuName.setText(stuName);

            //年级
            TextView tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeName);
            tvGrade.setOnClickListener(v -> showOptionPicker("请选择年级", tvGrade, gradePosition, listGrade));

            TextView tvClass = findViewById(R.id.tv_class);
            tvClass.setText(className);
            tvClass.setOnClickListener(v -> {
                // listGrade is null until the filter options have loaded, so a class tap before
                // then does nothing.
                if (listGrade == null) return;
                List<StuStatisticsParam.ClassListBean> listClass = listGrade.get(gradePosition).getListClass();
                showOptionPicker("请选择班级", tvClass, classPosition, listClass);
            });

            TextView tvYT = findViewById(R.id.tv_year_term);
            tvYT.setText(yearTermName);
            tvYT.setOnClickListener(v -> {
                List<StuStatisticsParam.YearTermListBean> listYT = listGrade.get(gradePosition).getListYearTerm();
                showOptionPicker("请选择学年学期", tvYT, yearTermPosition, listYT);
            });

            findViewById(R.id.iv_close).setOnClickListener(v -> popupFilter.dismiss());

            // Grade, class and year-term were already stored as they were picked; the query only
            // reads the name, resets to page one and reloads.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                popupFilter.dismiss();
                stuName = etStuName.getText().toString();
                currentPage = 1;
                getListData(false);
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_statistics_filter;
        }
    }

    /**
     * Chooses what to update by the title text: a title containing the grade word updates grade,
     * one with the class word updates class, anything else updates year-term. options1 indexes
     * into listSource, which must be the matching list for the current gradePosition.
     */
    public void showOptionPicker(String title, final TextView view, int selectedIndex, final List<?> listSource) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            if (title.contains("年级")) {
                // A new grade also moves class and year-term to that grade's first entries.
                gradePosition = options1;
                gradeId = listGrade.get(gradePosition).getId() + "";
                gradeName = listGrade.get(gradePosition).getGrade_name();
                view.setText(gradeName);
                classPosition = 0;
                yearTermPosition = 0;
                List<StuStatisticsParam.ClassListBean> classes = listGrade.get(gradePosition).getListClass();
                List<StuStatisticsParam.YearTermListBean> terms = listGrade.get(gradePosition).getListYearTerm();
                classId = classes.isEmpty() ? "" : classes.get(0).getId() + "";
                className = classes.isEmpty() ? "" : classes.get(0).getClass_name();
                schoolYear = terms.isEmpty() ? "" : terms.get(0).getSchoolYear() + "";
                schoolTerm = terms.isEmpty() ? "" : terms.get(0).getSchoolTerm() + "";
                yearTermName = terms.isEmpty() ? "" : terms.get(0).getYearTermText();
                ((TextView) popupFilter.findViewById(R.id.tv_class)).setText(className);
                ((TextView) popupFilter.findViewById(R.id.tv_year_term)).setText(yearTermName);
            } else if (title.contains("班级")) {
                // The index refers to the class list of the grade picked at the time the picker
                // opened.
                classPosition = options1;
                classId = listGrade.get(gradePosition).getListClass().get(classPosition).getId() + "";
                className = listGrade.get(gradePosition).getListClass().get(classPosition).getClass_name();
                view.setText(className);
            } else {
                yearTermPosition = options1;
                schoolYear = listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getSchoolYear() + "";
                schoolTerm = listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getSchoolTerm() + "";
                yearTermName = listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getYearTermText();
                view.setText(yearTermName);
            }
        })
                .setTitleText(title)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleSize(14)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(selectedIndex)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // The options are the given beans themselves, opened at selectedIndex.
        pvOptions.setPicker(listSource);
        pvOptions.show();
    }

}
