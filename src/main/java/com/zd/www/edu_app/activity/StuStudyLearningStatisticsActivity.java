/*
 * Shows a paged table of per-student statistics filtered by grade, class, school year/term and
 * student name. On create it fetches the filter options and groups classes and year-terms under
 * their grade. It takes the first of each as the default filter and then loads page 1. Scrolling
 * to the end of the table loads the next page. The filter popup edits the shared filter fields
 * through option pickers, and its query button resets paging and reloads. The filter strings and
 * picker position indices are state shared by the popup, the picker callback and the request
 * builder.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.StuStatisticsList;
import com.zd.www.edu_app.bean.StuStatisticsParam;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

//学生学习统计
public class StuStudyLearningStatisticsActivity extends BaseActivity {
    /**
     * Created once, when the first page of a query arrives; later pages only replace its rows and
     * finish its load-more state.
     */
    private LockTableView mLockTableView;
    private LockTableData lockTableData;
    /**
     * Number of the next page to request; starts at 1, advances only after a page that passes the
     * list check, and is reset to 1 by a new query.
     */
    private int currentPage = 1;
    List<OptionalCourse2Audit> listOptionalCourse = new ArrayList<>();

    private LinearLayout llTableContainer;
    private BasePopupView popupFilter;

    /**
     * Filter values are sent as strings; ids are turned into text by concatenating with "", so
     * grade id 5 becomes "5". They become "" when the chosen grade has no classes or year-terms.
     */
    private String gradeId = "";
    private String gradeName = "";
    private String classId = "";
    private String className = "";
    private String schoolYear = "";
    private String schoolTerm = "";
    private String yearTermName = "";
    private String stuName = "";

    /**
     * Holds every row loaded for the current query, so each new page is appended and the whole
     * table is rebuilt from it.
     */
    List<StuStatisticsList> listStatistics = new ArrayList<>();

    /**
     * Indices into listGrade and into the selected grade's class and year-term lists; they
     * preselect the picker row, and the class and term indices go back to 0 whenever the grade
     * changes.
     */
    private int gradePosition = 0;
    private int classPosition = 0;
    private int yearTermPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide btn_filter and ll_table_container, which initView looks up.
        setView(R.layout.activity_optional_course_manage);
        initView();
        initData();
    }

    private void initView() {
        setTitle("学生课题统计");
        Button btnFilter = (Button) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);

        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // Sets up the status layout on the table container; getListData uses statusLayoutManager
        // to show the empty state when page 1 has no rows.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getConditionData();
    }

    private void getConditionData() {
        observable = RetrofitManager.builder().getService().getStuStatisticsParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to JSON text so fastjson can bind it to
                // StuStatisticsParam.
                String json = JSON.toJSONString(dcRsp.getData());
                StuStatisticsParam stuStatisticsParam = JSON.parseObject(json, StuStatisticsParam.class);
                // handleParam must finish before getListData, because the first request reads the
                // default ids it sets.
                handleParam(stuStatisticsParam);
                getListData(false);
            }
        };
        startRequest(true);
    }

    //处理参数
    private void handleParam(StuStatisticsParam stuStatisticsParam) {
        //年级列表、年级班级列表、年级学年学期列表分别包含相应筛选条件
        listGrade = stuStatisticsParam.getGradeList();
        // Classes and year-terms arrive as flat lists; the loop below attaches to each grade only
        // the entries whose grade id matches it.
        List<StuStatisticsParam.ClassListBean> listClass = stuStatisticsParam.getClassList();
        List<StuStatisticsParam.YearTermListBean> listYearTerm = stuStatisticsParam.getYearTermList();

        //为年级添加班级集合
        for (int i = 0; i < listGrade.size(); i++) {
            StuStatisticsParam.GradeListBean grade = listGrade.get(i);
            // This local int hides the String field of the same name; the field is assigned only
            // after the loop.
            int gradeId = grade.getId();

            List<StuStatisticsParam.ClassListBean> listC = new ArrayList<>();
            for (int j = 0; j < listClass.size(); j++) {
                StuStatisticsParam.ClassListBean classBean = listClass.get(j);
                if (classBean.getGrade_id() == gradeId) {
                    listC.add(classBean);
                }
            }
            grade.setListClass(listC);

            //为年级添加学年学期集合
            List<StuStatisticsParam.YearTermListBean> listY = new ArrayList<>();
            for (int j = 0; j < listYearTerm.size(); j++) {
                StuStatisticsParam.YearTermListBean yearTerm = listYearTerm.get(j);
                if (yearTerm.getGradeId() == gradeId) {
                    listY.add(yearTerm);
                }
            }
            grade.setListYearTerm(listY);
        }

        //初始生成默认参数
        gradeId = "" + listGrade.get(0).getId();
        gradeName = listGrade.get(0).getGrade_name();
        classId = "" + listGrade.get(0).getListClass().get(0).getId();
        className = listGrade.get(0).getListClass().get(0).getClass_name();
        schoolYear = "" + listGrade.get(0).getListYearTerm().get(0).getSchoolYear();
        schoolTerm = "" + listGrade.get(0).getListYearTerm().get(0).getSchoolTerm();
        yearTermName = listGrade.get(0).getListYearTerm().get(0).getYearTermText();
    }

    private void getListData(boolean showLoadingDialog) {
        //获取学生统计列表数据
        JSONObject jo = new JSONObject();
        // Pages hold 20 rows; pageNumber is the 1-based currentPage.
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("gradeId", gradeId);
        jo.put("classId", classId);
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        jo.put("stuName", stuName);

        // Req is the shared request object; its data is replaced with the current filter on every
        // list call.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getStuStatisticsList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<StuStatisticsList> listTemp = JSON.parseArray(json, StuStatisticsList.class);

                if (ValidateUtil.isListValid(listTemp)) {
                    // Page 1 clears earlier rows, so a new query replaces the table instead of
                    // appending to the previous result.
                    if (currentPage == 1) {
                        listStatistics.clear();
                    }
                    listStatistics.addAll(listTemp);
                    // Table data is generated from the whole accumulated list, not just the new
                    // page.
                    LockTableData lockTableData = DataHandleUtil.generateStuStatisticsTableData(listStatistics);
                    // The first page builds a new table view in the container; later pages end the
                    // load-more spinner and swap in the full row set.
                    if (currentPage == 1) {
                        initLockTableView(lockTableData);
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    currentPage++;

                } else {
                    // An empty first page shows the empty layout. An empty later page stops
                    // further load-more and tells the user there is no more data.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };
        startRequest(showLoadingDialog);

    }

    private void initLockTableView(LockTableData lockTableData) {
        // The rows given here are rendered when show() is called at the end of the builder chain.
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());

        // Locking the first row and first column keeps headers and the first column in view while
        // scrolling. Columns 0, 2 and 3 are fixed at 100, and the others are kept between 30 and
        // 500.
        mLockTableView.setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Pull-to-refresh is turned off below, so this only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Requests currentPage, which already points at the next page because it
                        // was advanced after the previous one.
                        getListData(true);
                    }
                })
                .show();

        // Set after show() so the scroll view allows load-more and blocks pull-to-refresh.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // A new popup is built on each click; popupFilter keeps it so its buttons and the
            // picker callback can reach and dismiss it.
            popupFilter = new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(new FilterPopup(context)).show();
        }
    }

    /**
     * Bottom sheet for editing the filter. As an inner class it reads and writes the activity's
     * filter fields directly.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_stu_statistics_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etStuName = (EditText) findViewById(R.id.et_stu_name);
            // Fields start from the current filter, so reopening the popup shows the last choices.
            etStuName.setText(stuName);

            TextView tvGrade = (TextView) findViewById(R.id.tv_grade);
            tvGrade.setText(gradeName);
            tvGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showOptionPicker picks its branch from the title text: this title contains
                    // 年级, the class title contains 班级, and the year-term title contains neither,
                    // so it falls to the last branch.
                    showOptionPicker("请选择年级", tvGrade, gradePosition, listGrade);
                }
            });

            TextView tvClass = (TextView) findViewById(R.id.tv_class);
            tvClass.setText(className);
            tvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the filter options have loaded, tapping class does nothing.
                    if (listGrade == null) {
                        return;
                    }
                    // The class choices come from the currently selected grade, so changing the
                    // grade changes what this picker offers.
                    List<StuStatisticsParam.ClassListBean> listClass = listGrade.get(gradePosition).getListClass();
                    showOptionPicker("请选择班级", tvClass, classPosition, listClass);
                }
            });

            TextView tvYearTerm = (TextView) findViewById(R.id.tv_year_term);
            tvYearTerm.setText(yearTermName);
            tvYearTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<StuStatisticsParam.YearTermListBean> listYearTerm = listGrade.get(gradePosition).getListYearTerm();
                    showOptionPicker("请选择学年学期", tvYearTerm, yearTermPosition, listYearTerm);
                }
            });

            ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing drops an edited student name, but picker choices are written to the
                    // fields as soon as they are confirmed, so they stay in effect.
                    popupFilter.dismiss();
                }
            });

            Button btnQuery = (Button) findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read only here. Resetting to page 1 makes the response clear the
                    // old rows and build a new table.
                    popupFilter.dismiss();
                    stuName = etStuName.getText().toString();
                    currentPage = 1;
                    getListData(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height; for a 2000 px window that is 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }

    /**
     * Rebuilt on every showOptionPicker call for the current title and list.
     */
    private OptionsPickerView pvOptions;
    /**
     * Null until the filter options load; after handleParam each grade bean carries its own class
     * and year-term lists.
     */
    private List<StuStatisticsParam.GradeListBean> listGrade;

    // 条件选择器
    public void showOptionPicker(String title, TextView tv, int selectedPosition, List<?> listData) {
        // 创建对象
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            // 选择后使用
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (title.contains("年级")) {
                    // options1 is the index of the confirmed row in the list passed to the picker.
                    gradePosition = options1;
                    gradeId = "" + listGrade.get(gradePosition).getId();
                    gradeName = listGrade.get(gradePosition).getGrade_name();
                    tv.setText(gradeName);
                    // A new grade resets class and term to the first entry of that grade, or to ""
                    // if its list is empty. The popup's class and term labels are updated through
                    // popupFilter so they match the new values.
                    classPosition = 0;
                    yearTermPosition = 0;
                    List<StuStatisticsParam.ClassListBean> classes = listGrade.get(gradePosition).getListClass();
                    List<StuStatisticsParam.YearTermListBean> terms = listGrade.get(gradePosition).getListYearTerm();
                    classId = classes.isEmpty() ? "" : "" + classes.get(0).getId();
                    className = classes.isEmpty() ? "" : classes.get(0).getClass_name();
                    schoolYear = terms.isEmpty() ? "" : "" + terms.get(0).getSchoolYear();
                    schoolTerm = terms.isEmpty() ? "" : "" + terms.get(0).getSchoolTerm();
                    yearTermName = terms.isEmpty() ? "" : terms.get(0).getYearTermText();
                    ((TextView) popupFilter.findViewById(R.id.tv_class)).setText(className);
                    ((TextView) popupFilter.findViewById(R.id.tv_year_term)).setText(yearTermName);
                } else if (title.contains("班级")) {
                    // The index points into the selected grade's class list, the same list the
                    // class picker was shown with.
                    classPosition = options1;
                    classId = "" + listGrade.get(gradePosition).getListClass().get(classPosition).getId();
                    className = listGrade.get(gradePosition).getListClass().get(classPosition).getClass_name();
                    tv.setText(className);
                } else {
                    // The year-term branch uses the selected grade's year-term list in the same
                    // way.
                    yearTermPosition = options1;
                    schoolYear = "" + listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getSchoolYear();
                    schoolTerm = "" + listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getSchoolTerm();
                    yearTermName = listGrade.get(gradePosition).getListYearTerm().get(yearTermPosition).getYearTermText();
                    tv.setText(yearTermName);
                }
            }
        })
                .setTitleText(title)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleSize(14)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(selectedPosition)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Scrolling the wheel changes nothing; only the confirmed selection updates
                    // the filter.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // Fills the single wheel with the given list and shows the picker.
        pvOptions.setPicker(listData);//条件选择器
        pvOptions.show();
    }
}
