/*
 * Shows score statistics for one exam project as sortable SmartTable tables, plain scrolling
 * tables or per-class bar charts, with a project selector to move between views. Start-up runs two
 * chained requests: first the default class type, then the popup parameters. The parameters fill
 * the course lists, record whether administrative and 走班 data exist, and load the first view.
 * Every later choice of project, class type, course or class sets the inherited request data,
 * observable and callback fields and then calls startRequest, and the callback stores the response
 * in fields. The string in projectName decides which builder, sort rule, click action and buttons
 * apply, so the names put into listProject must match the switch cases exactly.
 */
package com.zd.www.edu_app.activity.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DynamicCol;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.ScoreListResult;
import com.zd.www.edu_app.bean.ScoreParam;
import com.zd.www.edu_app.bean.ScoreResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Marked for API level 24 and up, which makes Android lint flag callers on lower levels. Most
 * fields cache the last server response for a mode, so choosing another class re-renders without a
 * new request.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ScoreTableActivity extends BaseActivity {

    private Button btnCourse;
    private Button btnClass;
    private RadioGroup rg;
    private Button btnClassType;
    private SmartTable smartTable;
    private ScrollView scrollView;
    private LinearLayout llContainer;
    /**
     * Read from the launching intent, defaulting to 0, and sent as projectId in every request.
     */
    private int projectId;
    /**
     * Wrapper object of the last rate/rank or top-list response. setChartContent reads its series,
     * x-axis and legend lists from it, so the chart reflects whichever of those requests ran last.
     */
    private JSONObject wrapper;
    private String projectName;
    /**
     * Rows of the rate/rank response, one JSON object per row, read by generateSortableTableData1
     * through the field names in jaColumns.
     */
    private JSONArray dataList;
    /**
     * Element 0 of the top-list columns array: the classes, each with a field used as class id and
     * a title used as class name.
     */
    private JSONArray jaClass;
    /**
     * Top-list rows, whose keys embed a class id, such as stuName followed by the id, so one row
     * carries values for several classes.
     */
    private JSONArray topViewList;
    private List<ScoreParam.CourseListBean> listAllCourse;
    private ScoreParam.Course courseSearchBean;
    /**
     * 走班 student rows keyed by class id as a string; each value is an array of row objects.
     */
    private JSONObject classIdScoreListMap;
    private List<ScoreParam.TopCourseSearchVosBean> listCourse4Top;
    private ScoreParam.TopCourseSearchVosBean courseBean4Top;
    private List<ScoreParam.Course> listCourseSearch;
    private ScoreParam.CourseListBean allCourseBean;
    private List<ScoreListResult.WrapperBean.ColumnsBean> columns4Cs;
    private List<BaseInfoStruct> listClass4Top;
    private BaseInfoStruct classBean4Top;
    private int courseSearchPosition;
    private JSONArray stageViewList;
    /**
     * 1 for the top of the ranking and 0 for the bottom; sent with the top-list request.
     */
    private int topType;
    private List<ScoreResult.Column> listColumn;
    private BaseStruct classBean4Admin;
    /**
     * Server default class type; when true, selectProject starts the rate, rank and score-range
     * requests on the 走班 endpoints.
     */
    private Boolean selWalkType;
    /**
     * Administrative-class rows keyed by class id as a string; a selected class id of 0 combines
     * all entries.
     */
    private Map<String, JSONArray> contentMap;
    private List<ScoreListResult.WrapperBean.ClassListBean> listClass4Cs;
    private ScoreListResult.WrapperBean.ClassListBean classBean4Cs;
    private boolean existClass;
    /**
     * Set once in getParam, true only when both kinds of class exist; it makes the class type
     * button the selector for rate, rank and range views.
     */
    private boolean existBoth;
    private boolean existCs;
    private List<BaseStruct> listClass;
    /**
     * Column definitions shared by the top-list, rate/rank and score-range modes; each of those
     * requests overwrites it, and isSortable reads it in the rate/rank mode.
     */
    private JSONArray jaColumns;
    /**
     * Rows for the plain table built in llContainer, header row first.
     */
    private ArrayList<ArrayList<String>> list4Table = new ArrayList<>();
    private List<String> listProject = new ArrayList<>();
    private int projectPosition = 0;
    private int coursePosition4Top = 0;
    private int allCoursePosition = 1;
    /**
     * Preselected entry of the class type selector, 0 for administrative and 1 for 走班, set on each
     * project choice.
     */
    private int classTypePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_score_table);
        // Views must be bound before initData, because its request callbacks write to the buttons,
        // the table and the container.
        initView();
        initData();
    }

    private void initView() {
        btnCourse = findViewById(R.id.btn_course);
        btnCourse.setOnClickListener(this);
        btnClass = findViewById(R.id.btn_class);
        btnClass.setOnClickListener(this);
        btnClassType = findViewById(R.id.btn_class_type);
        btnClassType.setOnClickListener(this);
        findViewById(R.id.btn_project).setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        llContainer = findViewById(R.id.ll_container);
        rg = findViewById(R.id.rg);
        // The toggle is only shown for rate/rank views; picking the chart hides the table and
        // rebuilds every bar chart from wrapper each time.
        rg.setOnCheckedChangeListener((group, id) -> {
            switch (id) {
                case R.id.rb_table:  //表格
                    smartTable.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    break;
                case R.id.rb_chart: //图表
                    smartTable.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    setChartContent();
                    break;
            }
        });
        smartTable = findViewById(R.id.smartTable);
        // Clicking a sortable column title sorts by that column and flips the direction on each
        // click; other columns ignore the click.
        smartTable.setOnColumnClickListener(columnInfo -> {
            if (isSortable(columnInfo.column.getColumnName()))
                smartTable.setSortColumn(columnInfo.column, !columnInfo.column.isReverseSort());
        });
        // Styling shared by every SmartTable render, with dp sizes converted to px; the table
        // title and both sequence bars are hidden, so the first visible row is the column titles.
        TableConfig config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, 0xFF4DA8FF))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.blue_light)))
                .setContentStyle(new FontStyle(context, 13, Color.BLACK))
                //设置上下间距
                .setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10))
                //设置左右间距
                .setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 4))
                .setVerticalPadding(DensityUtil.dip2px(context, 8))
                .setHorizontalPadding(DensityUtil.dip2px(context, 3))
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false);
    }

    private void setChartContent() {
        // Old charts are cleared first, so a missing wrapper or an empty x axis leaves the
        // container blank.
        llContainer.removeAllViews();
        if (wrapper == null) return;

        JSONArray seriesDataList = wrapper.getJSONArray("seriesDataList");
        JSONArray xAxisDataList = wrapper.getJSONArray("xAxisDataList");
        JSONArray legendDataList = wrapper.getJSONArray("legendDataList");

        if (!ValidateUtil.isJaValid(xAxisDataList)) return;
        // One bar chart per x-axis entry and one bar per legend entry, the height coming from
        // series i at position j. For example two x entries and three legends give two charts of
        // three bars, and the second chart's first bar is data[1] of series 0.
        for (int j = 0; j < xAxisDataList.size(); j++) {
            String xData = xAxisDataList.getString(j);
            List<EchartItem> eItems = new ArrayList<>();
            for (int i = 0; i < legendDataList.size(); i++) {
                Object o;
                o = legendDataList.get(i);
                String legData = o == null ? "" : (String) o;
                float yData = Float.parseFloat(getCount(seriesDataList, j, i));
                eItems.add(new EchartItem(legData, yData));
            }
            EchartUtil.addBar(context, llContainer, xData + "的" + projectName, eItems, true);
        }
    }

    private void initTableView() {
        // The plain table lives in llContainer inside the scroll view, so the SmartTable and the
        // toggle are hidden.
        setContentViewsVisibilityNew(true, false, false);
        TableUtils.initTableViewWithClick(context, llContainer, list4Table, position -> {  //全班成绩排名前列和倒数的重点关注的学生
            // Only the top and bottom rankings react to row clicks. position indexes topViewList,
            // and the name and id keys get the selected class id appended, matching how
            // generateTopScoreTableData picks columns.
            if (projectName.equals("成绩排名前列") || projectName.equals("成绩排名倒数")) {  //成绩排名前列  成绩排名倒数
                if (classBean4Top == null) return;
                String unit = classBean4Top.getId();
                if (!ValidateUtil.isJaValid(topViewList)) return;
                JSONObject jo = topViewList.getJSONObject(position);
                String stuName = jo.getString("stuName" + unit);
                Integer stuId = jo.getInteger("stuId" + unit);
                UiUtils.showConfirmPopup(context, "是否查看" + stuName + "的成绩分析？", () -> {
                    Intent intent = new Intent(context, StuScoreActivity.class);
                    intent.putExtra("stuName", stuName);
                    intent.putExtra("stuId", stuId);
                    intent.putExtra("fromStat", true);
                    startActivity(intent);
                });
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The intent's projectName only sets the title; the view mode is chosen later by getParam.
        setTitle(intent.getStringExtra("projectName"));
        projectId = intent.getIntExtra("projectId", 0);
        JSONObject data = new JSONObject();
        data.put("projectId", projectId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findDefaultClassType(Req);
        // getParam is started from this callback, so the popup parameters are requested only after
        // selWalkType has been stored.
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            selWalkType = jo.getBoolean("defaultWalkType");
            getParam();
        };
        startRequest(true);
    }

    private void initProjectOption() {
        // The order here is the selector order. The first two entries appear only when their data
        // exists, so projectPosition indexes a list whose length depends on existClass and
        // existCs.
        if (existClass) listProject.add("所有成绩");
        if (existCs) listProject.add("科目成绩列表");
        listProject.add("成绩排名前列");
        listProject.add("成绩排名倒数");
        listProject.add("及格率");
        listProject.add("优秀率");
        listProject.add("平均分");
        listProject.add("分数段人数");
        listProject.add("班级排名升降");
    }

    private void getParam() {
        JSONObject data = new JSONObject();
        data.put("projectId", projectId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().scoresStatisticsPopup(Req);
        cb = rsp -> {
            ScoreParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), ScoreParam.class);
            // On success the first entry of each course list becomes the default selection. The
            // first view is administrative scores when they exist, otherwise 走班 subject scores;
            // when neither exists nothing is loaded.
            if (param.isIsOk()) {
                listAllCourse = param.getAllCourseList();
                if (ValidateUtil.isListValid(listAllCourse)) allCourseBean = listAllCourse.get(0);
                listCourseSearch = param.getCourseSearchVos();
                if (ValidateUtil.isListValid(listCourseSearch)) courseSearchBean = listCourseSearch.get(0);
                listCourse4Top = param.getTopCourseSearchVos();
                if (ValidateUtil.isListValid(listCourse4Top)) courseBean4Top = listCourse4Top.get(0);
                existClass = param.isExistClass();
                existCs = param.isExistCs();
                initProjectOption();
                if (existClass) {
                    projectName = "所有成绩";
                    getAdminClassScoreData();
                } else if (existCs) {
                    projectName =  "科目成绩列表";
                    getCsClassScoreData();
                }
                if (existClass && existCs) existBoth = true;
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    private void setEmpty() {
        // Clears both the plain table container and the SmartTable data, leaving visibility as the
        // caller set it.
        llContainer.removeAllViews();
        SmartTableUtil.clearTableData(smartTable);
    }

    private void getCsClassScoreData() {
        // Needs allCourseBean, set in getParam or selectAllCourse. The response gives columns, the
        // class list and per-class rows; the class button shows only when classes came back, and
        // the first class is selected before the table is built.
        JSONObject data = new JSONObject();  //走班制
        data.put("projectId", projectId);
        data.put("courseId", allCourseBean.getCourseId());
        data.put("courseType", allCourseBean.getCourseType());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findStuScoreForCs(Req);
        cb = rsp -> {
            ScoreListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ScoreListResult.class);
            if (result.isIsOk()) {
                ScoreListResult.WrapperBean wrapper = result.getWrapper();
                columns4Cs = wrapper.getColumns();
                listClass4Cs = wrapper.getClassList();
                classIdScoreListMap = wrapper.getClassIdScoreListMap();
                btnClass.setVisibility(ValidateUtil.isListValid(listClass4Cs) ? View.VISIBLE : View.GONE);
                if (ValidateUtil.isListValid(listClass4Cs)) {
                    classBean4Cs = listClass4Cs.get(0);
                }
                initSortableTableView();
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    private void getAdminClassScoreData() {
        JSONObject data = new JSONObject();   //非走班制
        data.put("projectId", projectId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findStuScoreForAdmin(Req);
        cb = rsp -> {
            ScoreResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ScoreResult.class);
            if (result != null) {
                listClass = result.getClassList();
                btnClass.setVisibility(ValidateUtil.isListValid(listClass) ? View.VISIBLE : View.GONE);
                if (ValidateUtil.isListValid(listClass)) {
                    if (listClass.size() != 0) classBean4Admin = listClass.get(0);
                }
                // A null selection here means no class could be chosen, so the table is cleared
                // instead of rendered.
                if (classBean4Admin == null) {
                    setEmpty();
                    return;
                }
                listColumn = result.getColumns();
                contentMap = result.getClassIdScoreListMap();
                initSortableTableView();
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    private void getTopScoreData() {
        JSONObject data = new JSONObject();
        data.put("projectId", projectId);
        data.put("topType", topType);
        // Needs courseBean4Top, set in getParam or selectCourse4Top.
        data.put("courseId", courseBean4Top.getCourseId());
        data.put("courseType", courseBean4Top.getCourseType());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findTopTenNew(Req);
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (jo.getBoolean("isOk")) {
                wrapper = jo.getJSONObject("wrapper");
                topViewList = wrapper.getJSONArray("topViewList");
                JSONArray columnsArray = wrapper.getJSONArray("columns");
                // The columns array holds the class list at index 0 and the score columns at index
                // 1. The class list is rebuilt on each response and the first class is selected
                // again before the rows are generated.
                if (ValidateUtil.isJaValid(columnsArray)) {
                    jaClass = columnsArray.getJSONArray(0);
                    jaColumns = columnsArray.getJSONArray(1);

                    if (!ValidateUtil.isJaValid(jaClass)) {
                        setEmpty();
                        return;
                    }

                    listClass4Top = new ArrayList<>();
                    for (int i = 0; i < jaClass.size(); i++) {
                        JSONObject joClass = jaClass.getJSONObject(i);
                        listClass4Top.add(new BaseInfoStruct(joClass.getString("field"), joClass.getString("title")));
                    }
                    classBean4Top = listClass4Top.get(0);

                    list4Table = generateTopScoreTableData();
                    if (ValidateUtil.isListValid(list4Table)) {
                        initTableView();
                    } else {
                        setEmpty();
                    }
                } else setEmpty();
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    /**
     * Builds a header row of titles, then one row per entry of topViewList. Only columns whose
     * field contains the selected class id, not as part of a longer number, are used.
     */
    private ArrayList<ArrayList<String>> generateTopScoreTableData() {
        String unit = classBean4Top.getId();
        ArrayList<ArrayList<String>> content = new ArrayList<>();
        ArrayList<String> firstLine = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        // With no score columns the result has no header row either.
        if (!ValidateUtil.isJaValid(jaColumns)) return content;

        for (int i = 0; i < jaColumns.size(); i++) {
            JSONObject jo = jaColumns.getJSONObject(i);
            // With class id 12, fields score12 and stuName12 match, while score123 and x112 do
            // not, because the characters next to the id must be non-digits or the ends of the
            // string. Pattern.quote keeps any regex characters in the id literal.
            if (jo.getString("field").matches("(.*\\D)?" + Pattern.quote(unit) + "(\\D.*)?")) {
                firstLine.add(jo.getString("title"));
                fields.add(jo.getString("field"));
            }
        }
        content.add(firstLine);

        if (ValidateUtil.isJaValid(topViewList)) {
            for (int i = 0; i < topViewList.size(); i++) {
                JSONObject jo = topViewList.getJSONObject(i);
                ArrayList<String> data = new ArrayList<>();
                if (ValidateUtil.isListValid(fields)) {
                    for (int k = 0; k < fields.size(); k++) {
                        String field = fields.get(k);
                        String value = jo.getString(field);
                        // Drops a trailing decimal point followed only by zeros, so 90.0 becomes
                        // 90 while 90.5 and 90.50 are kept.
                        if (value != null) value = value.replaceAll("\\.0+$", "");
                        data.add(value);
                    }
                }
                content.add(data);
            }
        }

        return content;
    }

    /**
     * type is 1 for pass rate, 2 for excellence rate, 3 for average and 4 for class rank change,
     * as mapped in the project, class type and course selectors. The 走班 endpoint also needs the
     * selected search course.
     */
    private void getRateOrRankData(boolean isAdmin, int type) {  //及格率  优秀率  平均分
        JSONObject data = new JSONObject();
        Req.setData(data);
        data.put("projectId", projectId);
        data.put("type", type);

        if (isAdmin) {
            observable = RetrofitManager.builder().getService().findScoresAverage(Req);
        } else {
            data.put("courseId", courseSearchBean.getCourseId());    //走班制一个班的一个学科需要
            data.put("courseType", courseSearchBean.getCourseType());
            observable = RetrofitManager.builder().getService().findScoresAverageForCs(Req);
        }

        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // When the wrapper fails isJoValid the current view is left as it is. An empty
            // csColumns clears the view; otherwise the table is rebuilt from csColumns and
            // dataList.
            if (jo.getBoolean("isOk")) {
                wrapper = jo.getJSONObject("wrapper");
                if (ValidateUtil.isJoValid(wrapper)) {
                    jaColumns = wrapper.getJSONArray("csColumns");
                    dataList = wrapper.getJSONArray("dataList");
                    if (!ValidateUtil.isJaValid(jaColumns)) setEmpty(); else initSortableTableView();
                }
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    private void setContentViewsVisibilityNew(boolean showScroll, boolean showTable, boolean showRadio) {
        scrollView.setVisibility(showScroll ? View.VISIBLE : View.GONE);
        smartTable.setVisibility(showTable ? View.VISIBLE : View.GONE);
        rg.setVisibility(showRadio ? View.VISIBLE : View.GONE);
        // Resetting the toggle to the table keeps it in step with the table just shown after a new
        // load.
        if (showRadio) rg.check(R.id.rb_table);
    }

    /**
     * Numeric key for sorting. Null, blank and "-" count as 0, and percent signs and up/down
     * arrows are removed, so "85.5%" gives 85.5 and "3↑" gives 3.
     */
    private float getFloatValue(String o) {
        if (o == null) return 0f;
        String t = o.trim();
        if (t.equals("") || t.equals("-")) return 0f;
        if (t.contains("%")) t = t.replace("%", "");
        if (t.contains("↑")) t = t.replace("↑", "");
        if (t.contains("↓")) t = t.replace("↓", "");
        return Float.parseFloat(t);
    }

    private void initSortableTableView() {
        List<DynamicCol> cols = new ArrayList<>();
        List<Column> titleList = new ArrayList<>();
        // Puts larger numbers first: the comparator returns -1 when the first value is larger, so
        // "90%" precedes "85.5%". Equal values, including two blanks, compare as 0.
        Comparator<String> comparator = (o1, o2) -> {
            float value1 = getFloatValue(o1);
            float value2 = getFloatValue(o2);
            if (value1 == value2) return 0;
            else if (value1 > value2) return -1;
            else return 1;
        };
        // projectName picks the builder and the visibility, and only the rate/rank views show the
        // table/chart toggle. Any other project name adds no columns.
        if (projectName.equals("及格率") || projectName.equals("优秀率") || projectName.equals("平均分") || projectName.equals("班级排名升降")) {  //非走班制
            setContentViewsVisibilityNew(false, true,  true);
            generateSortableTableData1(titleList, cols, comparator);
        } else if (projectName.equals("所有成绩")) {
            setContentViewsVisibilityNew(false, true,  false);
            generateSortableTableData2(titleList, cols, comparator);
        } else if (projectName.equals("科目成绩列表")) { //走班制
            setContentViewsVisibilityNew(false, true,  false);
            generateSortableTableData3(titleList, cols, comparator);
        }

        // Keeps the first column in place while the table scrolls sideways.
        if (titleList.size() > 0) titleList.get(0).setFixed(true);
        final TableData<DynamicCol> tableData = new TableData<>("表格名", cols, titleList);
        int px10 = DensityUtils.dp2px(context, 10);
        tableData.setTitleDrawFormat(new TitleImageDrawFormat(px10, px10, 2, 10) {
            @Override
            protected Context getContext() {
                return ScoreTableActivity.this;
            }
            @Override
            protected int getResourceID(Column column) {
                // The icon shows sort state. The current sort column gets one icon when reversed
                // and another when not, other sortable columns get a neutral icon, and 0 means no
                // icon.
                if (isSortable(column.getColumnName())) {
                    if (tableData.getSortColumn() == column) {
                        setDirection(2);
                        if (column.isReverseSort()) {
                            return R.mipmap.ic_sort_1;
                        } else {
                            return R.mipmap.ic_sort_2;
                        }
                    } else {
                        return R.mipmap.ic_sort_0;
                    }
                } else {
                    return 0;
                }
            }

        });
        smartTable.setTableData(tableData);
        smartTable.performClick();
        // runOnUiThread runs the redraw at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread(() -> smartTable.invalidate());
    }

    private void generateSortableTableData3(List<Column> titleList, List<DynamicCol> cols, Comparator<String> comparator) {
        List<DynamicCol> serverRows = new ArrayList<>();
        // Column i is bound to the key field(i+1), and the row values below are stored at the same
        // 1-based index, so titles and cells line up by position, not by the server's field names.
        if (ValidateUtil.isListValid(columns4Cs)) {  //标题
            for (int i = 0; i < columns4Cs.size(); i++) {
                ScoreListResult.WrapperBean.ColumnsBean c = columns4Cs.get(i);
                Column column = new Column<>(c.getTitle(), "field" + (i + 1));
                titleList.add(column);
                if (c.isSortable()) column.setComparator(comparator);
            }
            if (titleList.size() > 0) {
                for (int i = 0; i < titleList.size(); i++) {
                    // Every column gets the same cell click handler. The clicked row object
                    // cols.get(row) is mapped through serverRows.indexOf to its position in the
                    // server array, and the JSON record at that position is offered for analysis.
                    titleList.get(i).setOnColumnItemClickListener((column, value, o, row) -> {
                        String unit = "" + classBean4Cs.getId();
                        JSONArray content = classIdScoreListMap.getJSONArray(unit);
                        if (ValidateUtil.isJaValid(content)) {
                            JSONObject jo = content.getJSONObject(serverRows.indexOf(cols.get(row)));  //班级
                            viewStuScoreAnalysis(jo);
                        }
                    });
                }
            }
        }
        // Rows are added only when a class is selected and the map has a non-empty array for its
        // id; otherwise the table has titles only.
        if (classBean4Cs == null || classIdScoreListMap == null) return;
        String unit = "" + classBean4Cs.getId();
        JSONArray content = classIdScoreListMap.getJSONArray(unit);
        if (!ValidateUtil.isJaValid(content)) return;
        for (int i = 0; i < content.size(); i++) {  //内容
            JSONObject jo = (JSONObject) content.get(i);  //班级
            DynamicCol onClassCol = new DynamicCol();
            for (int k = 0; k < columns4Cs.size(); k++) {
                String score = jo.getString(columns4Cs.get(k).getField());
                handleUnitText(score);
                DynamicCol.setFieldValue(onClassCol, k + 1, score);
            }
            cols.add(onClassCol);
            serverRows.add(onClassCol);
        }
    }

    private void generateSortableTableData2(List<Column> titleList, List<DynamicCol> cols, Comparator<String> comparator) {
        List<DynamicCol> serverRows = new ArrayList<>();
        if (ValidateUtil.isListValid(listColumn)) {  //标题
            for (int i = 0; i < listColumn.size(); i++) {
                ScoreResult.Column c = listColumn.get(i);
                Column column = new Column<>(c.getTitle(), "field" + (i + 1));
                titleList.add(column);
                if (c.isSortable()) column.setComparator(comparator);
            }
            if (titleList.size() > 0) {
                for (int i = 0; i < titleList.size(); i++) {
                    titleList.get(i).setOnColumnItemClickListener((column, value, o, row) -> {
                        String unit = "" + classBean4Admin.getId();
                        JSONArray content = new JSONArray();
                        // Class id 0 stands for all classes, and their rows are joined in the
                        // map's key order. The build below joins them the same way, so a clicked
                        // row's index matches as long as contentMap is not replaced in between.
                        if (unit.equals("0")) {  //选了所有班级
                            for (String key : contentMap.keySet()) {
                                JSONArray classRows = contentMap.get(key);
                                content.addAll(classRows);
                            }
                        } else {
                            content = contentMap.get(unit);
                        }
                        if (ValidateUtil.isJaValid(content)) {
                            JSONObject jo = content.getJSONObject(serverRows.indexOf(cols.get(row)));  //班级
                            viewStuScoreAnalysis(jo);
                        }
                    });
                }
            }
        }
        if (classBean4Admin == null) return;
        String unit = "" + classBean4Admin.getId();
        JSONArray content = new JSONArray();
        if (unit.equals("0")) {
            for (String key : contentMap.keySet()) {
                JSONArray classRows = contentMap.get(key);
                content.addAll(classRows);
            }
        } else {
            content = contentMap.get(unit);
        }
        if (!ValidateUtil.isJaValid(content)) return;
        for (int i = 0; i < content.size(); i++) {  //内容
            JSONObject jo = (JSONObject) content.get(i);  //班级
            DynamicCol onClassCol = new DynamicCol();
            for (int k = 0; k < listColumn.size(); k++) {
                String score = jo.getString(listColumn.get(k).getField());
                handleUnitText(score);
                DynamicCol.setFieldValue(onClassCol, k + 1, score);
            }
            cols.add(onClassCol);
            serverRows.add(onClassCol);
        }
    }

    private void generateSortableTableData1(List<Column> titleList, List<DynamicCol> cols, Comparator<String> comparator) {
        List<String> listField = new ArrayList<>();
        // Columns come from jaColumns in order, and their field names are kept in listField so
        // each dataList row is read in the same order.
        for (int i = 0; i < jaColumns.size(); i++) {  //标题
            JSONObject joColumn;
            joColumn = (JSONObject) jaColumns.get(i);
            listField.add(joColumn.getString("field"));
            Column column = new Column<>(joColumn.getString("title"), "field" + (i + 1));
            titleList.add(column);
            Boolean sortable = joColumn.getBoolean("sortable");
            if (sortable != null && sortable) {
                // Class rank change columns get no comparator even when marked sortable, matching
                // isSortable.
                if (!projectName.equals("班级排名升降")) column.setComparator(comparator);
            }
        }
        if (!ValidateUtil.isJaValid(dataList)) return;
        for (int i = 0; i < dataList.size(); i++) {  //内容
            JSONObject jo = dataList.getJSONObject(i);
            DynamicCol onClassCol = new DynamicCol();
            for (int k = 0; k < listField.size(); k++) {
                String score = jo.getString(listField.get(k));
                handleUnitText(score);
                DynamicCol.setFieldValue(onClassCol, k + 1, score);
            }
            cols.add(onClassCol);
        }
    }

    private void handleUnitText(String score) {
        if(!ValidateUtil.isStringValid(score) || score.equals("-")) return;
        if (score.length() == 1) score = "0" + score;
    }

    /**
     * Asks for confirmation, then opens StuScoreActivity with the row's stuName and stuId and
     * fromStat set to true. The top-list click builds the same intent from keys with the class id
     * appended.
     */
    private void viewStuScoreAnalysis(JSONObject jo) {
        String stuName = jo.getString("stuName");
        Integer stuId = jo.getInteger("stuId");
        UiUtils.showConfirmPopup(context, "是否查看" + stuName + "的成绩分析?", () -> {
            Intent intent = new Intent(context, StuScoreActivity.class);
            intent.putExtra("stuName", stuName);
            intent.putExtra("stuId", stuId);
            intent.putExtra("fromStat", true);
            startActivity(intent);
        });
    }

    /**
     * Finds the column by its shown title in the current mode's data and returns its sortable
     * flag. Class rank change is never sortable, unknown titles or modes give false, and when two
     * columns share a title the first decides.
     */
    private boolean isSortable(String colName) {
        if (projectName.equals("及格率") || projectName.equals("优秀率") || projectName.equals("平均分") || projectName.equals("班级排名升降")) {  //非走班制
            if (!ValidateUtil.isJaValid(jaColumns)) return false;
            for (int i = 0; i < jaColumns.size(); i++) {
                JSONObject jo = (JSONObject) jaColumns.get(i);
                if (jo.getString("title").equals(colName)) {
                    Boolean sortable = jo.getBoolean("sortable");
                    if(sortable != null && sortable && !projectName.equals("班级排名升降")) return true;
                    return false;
                }
            }
        } else if (projectName.equals("所有成绩")) {
            if (!ValidateUtil.isListValid(listColumn)) return false;
            for (ScoreResult.Column c : listColumn) {
                if (colName.equals(c.getTitle())) return c.isSortable();
            }
        } else if (projectName.equals("科目成绩列表")) {  //走班制
            if (!ValidateUtil.isListValid(columns4Cs)) return false;
            for (ScoreListResult.WrapperBean.ColumnsBean c : columns4Cs) {
                if (c.getTitle().equals(colName)) return c.isSortable();
            }
        }
        return false;
    }
    
    /**
     * Reads data[columnIndex] of seriesDataList[dataIndex] as a string. An empty list, a null or
     * empty value, or any exception while reading gives "0".
     */
    private String getCount(JSONArray seriesDataList, int columnIndex, int dataIndex) {
        String s = "0";
        try {
            for (int i = 0; i < seriesDataList.size(); i++) {
                Object o = ((JSONObject) seriesDataList.get(dataIndex)).getJSONArray("data").get(columnIndex);
                s = o == null ? "0" : (String) o;
            }
        } catch (Exception e) {
            s = "0";
        }
        return s.equals("") ? "0" : s;
    }

    private void getScoreRangeCount(boolean isAdmin) {
        // Shows the plain table container before loading; the 走班 request also sends the selected
        // search course.
        setContentViewsVisibilityNew(true, false, false);
        JSONObject data = new JSONObject();
        data.put("projectId", projectId);
        Req.setData(data);
        if (isAdmin) {
            observable = RetrofitManager.builder().getService().findScoresStage(Req);
        } else {  //走班制需要学科id和类型
            data.put("courseType", courseSearchBean.getCourseType());
            data.put("courseId", courseSearchBean.getCourseId());
            observable = RetrofitManager.builder().getService().findScoresStageForCs(Req);
        }
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (jo.getBoolean("isOk")) {
                JSONObject stageWrapper = jo.getJSONObject("wrapper");
                jaColumns = stageWrapper.getJSONArray("columns");
                stageViewList = stageWrapper.getJSONArray("stageViewList");
                // An empty stageViewList clears the view; otherwise list4Table gets one header row
                // plus one row per stage entry.
                if (ValidateUtil.isJaValid(stageViewList)) {
                    list4Table = generateScoreRangeCountTableData();
                    if (ValidateUtil.isListValid(list4Table)) {
                        initTableView();
                    } else setEmpty();
                } else {
                    setEmpty();
                }
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    /**
     * Uses every column, unlike the top list, which filters by class id, and trims trailing .0
     * values the same way.
     */
    private ArrayList<ArrayList<String>> generateScoreRangeCountTableData() {
        ArrayList<ArrayList<String>> content = new ArrayList<>();
        ArrayList<String> firstLine = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        for (int i = 0; i < jaColumns.size(); i++) {
            JSONObject jo = (JSONObject) jaColumns.get(i);
            firstLine.add(jo.getString("title"));
            fields.add(jo.getString("field"));
        }
        content.add(firstLine);
        for (int i = 0; i < stageViewList.size(); i++) {
            JSONObject jo = (JSONObject) stageViewList.get(i);
            ArrayList<String> data = new ArrayList<>();
            for (int k = 0; k < fields.size(); k++) {
                String field = fields.get(k);
                String value = jo.getString(field);
                if (value != null) value = value.replaceAll("\\.0+$", "");
                data.add(value);
            }
            content.add(data);
        }
        return content;
    }

    private ArrayList<ArrayList<String>> generateAdminScoreTableData() {
        ArrayList<ArrayList<String>> content = new ArrayList<>();
        ArrayList<String> firstLine = new ArrayList<>();
        if (!ValidateUtil.isListValid(listColumn)) return content;
        for (int i = 0; i < listColumn.size(); i++) {
            firstLine.add(listColumn.get(i).getTitle());
        }
        content.add(firstLine);

        if (classBean4Admin == null) return content;
        String unit = "" + classBean4Admin.getId();
        JSONArray contentArray = contentMap.get(unit);
        if (!ValidateUtil.isJaValid(contentArray)) return content;
        for (int i = 0; i < contentArray.size(); i++) {
            JSONObject jo = (JSONObject) contentArray.get(i);
            ArrayList<String> data = new ArrayList<>();
            for (int k = 0; k < listColumn.size(); k++) {
                String field = listColumn.get(k).getField();
                String value = jo.getString(field);
                if (value != null) value = value.replaceAll("\\.0+$", "");
                data.add(value);
            }
            content.add(data);
        }
        return content;
    }

    private ArrayList<ArrayList<String>> generateCsScoreTableData() {
        ArrayList<ArrayList<String>> content = new ArrayList<>();
        ArrayList<String> firstLine = new ArrayList<>();
        for (int i = 0; i < columns4Cs.size(); i++) {
            firstLine.add(columns4Cs.get(i).getTitle());
        }
        content.add(firstLine);
        if (classBean4Cs == null || classIdScoreListMap == null) return content;
        String unit = "" + classBean4Cs.getId();
        JSONArray contentArray = classIdScoreListMap.getJSONArray(unit);
        if (!ValidateUtil.isJaValid(contentArray)) return content;
        for (int i = 0; i < contentArray.size(); i++) {
            JSONObject jo = (JSONObject) contentArray.get(i);
            ArrayList<String> data = new ArrayList<>();
            for (int k = 0; k < columns4Cs.size(); k++) {
                String field = columns4Cs.get(k).getField();
                String value = jo.getString(field);
                if (value != null) value = value.replaceAll("\\.0+$", "");
                data.add(value);
            }
            content.add(data);
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_project:  //成绩统计项目
                selectProject();
                break;
            case R.id.btn_class:  //班级
                selectClass();
                break;
            case R.id.btn_class_type:  //班级类型
                selectClassType();
                break;
            case R.id.btn_course:  //学科
                selectCourse();
                break;
        }
    }

    /**
     * pos 0 means administrative classes and hides the course button; pos 1 means 走班 and shows it.
     * The choice reloads the current rate, rank or score-range view, and any other project name
     * only changes the button.
     */
    private void selectClassType() {
        String[] arr = new String[]{"行政班", "走班"};
        boolean courseVisible = btnCourse.getVisibility() == View.VISIBLE;
        int position = classTypePosition;
        SelectorUtil.showSingleSelector(context, "请选择班级类型", arr, null, position, true, (pos, item) -> {
            if (item.equals("行政班")) btnCourse.setVisibility(View.GONE); else btnCourse.setVisibility(View.VISIBLE);
            boolean isAdmin = pos == 0;
            switch (projectName) {  //及格率  优秀率  平均分  分数段人数  班级排名升降
                case "及格率":
                    getRateOrRankData(isAdmin,  1);
                    break;
                case "优秀率":
                    getRateOrRankData(isAdmin,  2);
                    break;
                case "平均分":
                    getRateOrRankData(isAdmin,  3);
                    break;
                case "分数段人数":
                    getScoreRangeCount(isAdmin);
                    break;
                case "班级排名升降":
                    getRateOrRankData(isAdmin,  4);
                    break;
            }
        });
    }

    private void selectCourse() {
        // Top and bottom rankings use the top course list, 科目成绩列表 uses the full course list, and
        // every other project uses the search course list.
        switch (projectName) {
            case "成绩排名前列":
                selectCourse4Top();
                break;
            case "成绩排名倒数":
                selectCourse4Top();
                break;
            case "科目成绩列表":
                selectAllCourse();
                break;
            default:
                selectSearchCourse();
                break;
        }
    }

    private void selectSearchCourse() {
        if (ValidateUtil.isListValid(listCourseSearch)) {
            String[] arr = DataHandleUtil.list2StringArray(listCourseSearch);
            int position = courseSearchPosition;
            // The chosen course is remembered, and the current statistic reloads on the 走班
            // endpoint, because only those requests take a course.
            SelectorUtil.showSingleSelector(context, "请选择学科", arr, null, position, true, (pos, value) -> {
                courseSearchPosition = pos;
                courseSearchBean = listCourseSearch.get(pos);
                switch (projectName) {
                    case "及格率":
                        getRateOrRankData(false,  1);
                        break;
                    case "优秀率":
                        getRateOrRankData(false, 2);
                        break;
                    case "平均分":
                        getRateOrRankData(false, 3);
                        break;
                    case "分数段人数":
                        getScoreRangeCount(false);
                        break;
                    case "班级排名升降":
                        getRateOrRankData(false, 4);
                        break;
                }
            });
        } else {
            UiUtils.showInfo(context, "查无学科");
        }
    }

    private void selectAllCourse() {
        if (ValidateUtil.isListValid(listAllCourse)) {
            String[] arr = DataHandleUtil.list2StringArray(listAllCourse);
            int position = allCoursePosition;
            SelectorUtil.showSingleSelector(context, "请选择学科", arr, null, position, true, (pos, value) -> {
                allCoursePosition = pos;
                allCourseBean = listAllCourse.get(pos);
                // The old class list and selection are dropped before the reload, so no table is
                // built for a class from the previous course.
                listClass4Cs.clear();
                classBean4Cs = null;
                getCsClassScoreData();
            });
        } else {
            UiUtils.showInfo(context, "查无学科");
        }
    }

    private void selectCourse4Top() {
        if (ValidateUtil.isListValid(listCourse4Top)) {
            String[] arr = DataHandleUtil.list2StringArray(listCourse4Top);
            int position = coursePosition4Top;
            SelectorUtil.showSingleSelector(context, "请选择学科", arr, null, position, true, (pos, value) -> {
                coursePosition4Top = pos;
                courseBean4Top = listCourse4Top.get(pos);
                // The top list reloads with the current topType, so top and bottom rankings keep
                // their direction when the course changes.
                getTopScoreData();
            });
        } else {
            UiUtils.showInfo(context, "查无学科");
        }
    }

    private void selectProject() {
        String[] arr = DataHandleUtil.list2StringArray(listProject);
        SelectorUtil.showSingleSelector(context, "请选择成绩统计项", arr, null, projectPosition, true, (pos, value) -> {
            projectPosition = pos;
            projectName = value;
            // Administrative endpoints are used when administrative classes exist and the server
            // default is not 走班. For example existClass true with defaultWalkType false gives
            // isAdmin true and preselects 0 in the class type selector, while a 走班-only project
            // gives false.
            boolean isAdmin = (existClass || existBoth) && !selWalkType;   //没有走班的情况直接查行政班 或者 都有的情况 但默认行政班的不走班的情况
            classTypePosition = isAdmin ? 0 : 1;
            // Each case loads data and sets the buttons. The full score lists show class
            // selection, the 科目成绩列表 view and both rankings also show course selection, and the
            // rate, rank and range views defer to setButtonVisibilityByExistClass.
            switch (value) {
                case "所有成绩":
                    setButtonVisibility(false, true, false);
                    getAdminClassScoreData();
                    break;
                case "科目成绩列表":
                    setButtonVisibility(true, true, false);
                    getCsClassScoreData();
                    break;
                case "成绩排名前列":
                    topType = 1;
                    getTopScoreData();
                    setButtonVisibility(true, true, false);
                    break;
                case "成绩排名倒数":
                    topType = 0;
                    getTopScoreData();
                    setButtonVisibility(true, true, false);
                    break;
                case "及格率":
                    getRateOrRankData(isAdmin,  1);
                    setButtonVisibilityByExistClass();
                    break;
                case "优秀率":
                    getRateOrRankData(isAdmin,  2);
                    setButtonVisibilityByExistClass();
                    break;
                case "平均分":
                    getRateOrRankData(isAdmin,  3);
                    setButtonVisibilityByExistClass();
                    break;
                case "分数段人数":
                    getScoreRangeCount(isAdmin);
                    setButtonVisibilityByExistClass();
                    break;
                case "班级排名升降":
                    getRateOrRankData(isAdmin,  4);
                    setButtonVisibilityByExistClass();
                    break;
            }
        });
    }

    /**
     * With both class kinds the class type button is the only selector; with administrative
     * classes only, none is shown; with 走班 only, the course button is shown. The class button is
     * hidden in every case.
     */
    private void setButtonVisibilityByExistClass() {
        if(existBoth) {
            btnClassType.setVisibility(View.VISIBLE);
            btnClass.setVisibility(View.GONE);
            btnCourse.setVisibility(View.GONE);
        } else if(existClass) {
            btnClassType.setVisibility(View.GONE);
            btnCourse.setVisibility(View.GONE);
        } else if(existCs) {
            btnClassType.setVisibility(View.GONE);
            btnCourse.setVisibility(View.VISIBLE);
        }
        btnClass.setVisibility(View.GONE);
    }

    private void setButtonVisibility(boolean courseVisibility, boolean classVisibility, boolean classTypeVisibility) {
        btnCourse.setVisibility(courseVisibility ? View.VISIBLE : View.GONE);
        btnClass.setVisibility(classVisibility ? View.VISIBLE : View.GONE);
        btnClassType.setVisibility(classTypeVisibility ? View.VISIBLE : View.GONE);
    }

    private void selectClass() {
        // Nothing happens before a project has been set.
        if (!ValidateUtil.isStringValid(projectName)) return;
        // A class choice re-renders from data already loaded. The full score lists rebuild the
        // SmartTable from the cached maps, and the rankings regenerate list4Table from
        // topViewList, which holds every class's columns. The current selection is preselected by
        // matching its name.
        switch (projectName) {  //班级的id  成绩的标题会用到   班级的名称需要显示
            case "所有成绩":
                if (ValidateUtil.isListValid(listClass)) {
                    String[] arr = DataHandleUtil.list2StringArray(listClass);
                    int checkedPosition = SelectorUtil.getCheckedPosition(classBean4Admin == null ? "" : classBean4Admin.getName(), arr);
                    SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (pos, value) -> {
                        classBean4Admin = listClass.get(pos);
                        initSortableTableView();
                    });
                } else {
                    UiUtils.showInfo(context, "查无班级");
                }
                break;
            case "科目成绩列表":
                if (ValidateUtil.isListValid(listClass4Cs)) {
                    String[] arr = DataHandleUtil.list2StringArray(listClass4Cs);
                    int checkedPosition = SelectorUtil.getCheckedPosition(classBean4Cs == null ? "" : classBean4Cs.getName(), arr);
                    SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (pos, value) -> {
                        classBean4Cs = listClass4Cs.get(pos);
                        initSortableTableView();
                    });
                } else {
                    UiUtils.showInfo(context, "查无班级");
                }
                break;
            case "成绩排名前列":
            case "成绩排名倒数":
                if (ValidateUtil.isListValid(listClass4Top)) {
                    String[] arr = DataHandleUtil.list2StringArray(listClass4Top);
                    int checkedPosition = SelectorUtil.getCheckedPosition(classBean4Top == null ? "" : classBean4Top.getName(), arr);
                    SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (pos, value) -> {
                        classBean4Top = listClass4Top.get(pos);
                        list4Table = generateTopScoreTableData();
                        if (ValidateUtil.isListValid(list4Table)) {
                            initTableView();
                        } else {
                            setEmpty();
                        }
                    });
                } else {
                    UiUtils.showInfo(context, "查无班级");
                }
                break;
        }
    }
}
