/*
 * Shows one student's comprehensive archive on a single Android screen, as a SmartTable grid, an
 * HTML page in a WebView, or a set of ECharts charts. `initData` makes one request that fills the
 * archive list and every filter's option list, picks the first archive, and calls `getData`.
 * `getData` switches on the current archive's type code, shows the matching views through
 * `setViewsVisibility`, and calls one loader that posts a request and rebuilds the table or page
 * in its callback. The paging fields `page`, `lastPage` and `pageSize` and the filter fields are
 * shared by every loader. The filter popups write those fields and then reload through `getData`,
 * `scoreList` or `scoreReport`. Column definitions in `fields` (and `publish` for data tables)
 * must be loaded before the matching content request, so a fresh load of those types makes two
 * requests in sequence.
 */
package com.zd.www.edu_app.activity.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Tooltip;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.activity.score.StuScoreTraceAnalysisActivity;
import com.zd.www.edu_app.activity.student_physical.StuPhysicalReportActivity;
import com.zd.www.edu_app.bean.Archive;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.ScoreType;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.SmartTablePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 档案主界面
 */
@SuppressLint("InflateParams")
public class MyOverallProfileActivity extends BaseActivity {

    /**
     * Archive type codes compared with `Archive.getType()`; `getData` uses them as case labels,
     * while `findTableContentList` and `showFilter` repeat the same numbers as literals, so a
     * change here must be mirrored in those places.
     */
    private static final int OA_TYPE = 3, STUDENT_TYPE = 2,
            CREDIT_TYPE = 9, STUDENT_TABLE_TYPE = 7;

    /**
     * One table view is shared by every table-style archive; each loader replaces its whole
     * `TableData` rather than appending, so only the latest response is ever shown.
     */
    private SmartTable smartTable;
    /**
     * Receives the HTML strings of the base-info, quality-evaluation and career archives through
     * `loadData`.
     */
    private WebView webView;
    /**
     * `llTable`, `llPaging` and `llButton` (the filter row) are shown or hidden only through
     * `setViewsVisibility`, and `llChart` holds the inflated chart cards.
     */
    private LinearLayout llTable, llChart, llPaging, llButton;
    private ScrollView svChart;
    /**
     * The text of `tvSwitchTab` doubles as the selected sub-tab for types 102 and 105, because
     * `getData` and `showFilter` compare it against the tab labels; `tv1` and `tv2` are made
     * visible only for type 109.
     */
    private TextView tvSwitchTab, tv1, tv2;

    /**
     * Filled once by `initData` and offered by `selProfile`; the order of this list gives the
     * indexes used by the selector.
     */
    private List<Archive> archivesVoList;
    /**
     * Stays null until the first response arrives, which is why every click handler that reads it
     * returns early on null.
     */
    private Archive archive;// 当前档案
    /**
     * Index 0 is always the "all" entry with a null year and term, and the terms from the server
     * are appended after it, so sending that entry puts null year and term into the request.
     */
    private List<SchoolYearTerm> schoolYearTerms = new ArrayList<SchoolYearTerm>() {{
        add(new SchoolYearTerm("全部", null, null));
    }};
    /**
     * Starts on the "all" entry; types 103, 104 and 109 set it back to index 0 on each fresh load,
     * while the filter popups overwrite it as soon as a term is picked.
     */
    private SchoolYearTerm schoolYearTerm = schoolYearTerms.get(0);// 当前学年学期

    /**
     * Option lists from `initData`; `qualitySettings` is not sent by the server directly but is
     * replaced from the chosen publish item by `getQualitySetting`.
     */
    private List<IdNameBean> courseList, qualitySettings, qualityPublishs;
    /**
     * Default to the first entry of their list when that list is non-empty, and stay null
     * otherwise; `scoreReport` and the type 101 branch check for null before using them.
     */
    private IdNameBean course, qualitySetting, qualityPublish;

    /**
     * `attendanceTypeList` stays null until `initData` runs, while `attendanceStatuses` is created
     * once and then cleared and refilled in place by `getAttendanceStatus`.
     */
    private List<TextValue1> attendanceTypeList, attendanceStatuses = new ArrayList<>();
    private TextValue1 attendanceType, attendanceStatus;// 考勤种类，考勤状态

    /**
     * Both selections default to the first server entry; `studyList` sends a selection only when
     * it is non-null.
     */
    private List<TextValue2> studyAuditList, studyStatusList;
    private TextValue2 studyAuditStatus, studyStatus;//课题状态,研究状态

    /**
     * Like `schoolYearTerms`, index 0 is an "all" entry, here with a null id, and the server's
     * score types are appended after it.
     */
    private List<ScoreType> scoreTypes = new ArrayList<ScoreType>() {{
        add(new ScoreType(null, "全部"));
    }};
    private ScoreType scoreType = scoreTypes.get(0);

    /**
     * Each project adds a group of columns to the physical-health table, one per field, skipping
     * fields whose name ends in `_test_date`.
     */
    private List<PhysicalProject> healthProjectList;// 体质健康评价所有项目
    /**
     * `condition` feeds `findTableContentList`; `searchText` is reused as the title filter of the
     * career lists, the stall name of the canteen list and the book title of the borrow list; the
     * two dates serve canteen and book; `profileName` and `fileName` serve `signForWordList`.
     */
    private String condition, searchText, beginDate, endDate, profileName, fileName;//条件
    /**
     * `isAnd` is false until `resetCondition` first sets it to true, and it is sent only by
     * `findTableContentList`.
     */
    private boolean isAnd,//是否满足所有条件
            lastPage;//是否是最后一页
    /**
     * `page` starts at 0, but the first load always goes through `getData(true, …)`, which calls
     * `resetPaging` first, so the first request asks for page 1; `pageSize` of 20 is sent to every
     * paged endpoint except the association popups.
     */
    private int page,//当前页数
            studentId, pageSize = 20;//学生id
    private String studentName;

    private boolean isParent;
    /**
     * Boxed so it can stay null; every read goes through `Boolean.TRUE.equals`, so null behaves
     * like false and adds no date column.
     */
    private Boolean schoolInspect;

    /**
     * Filled by `findTableField` (only `fields`) or by `dataTableColumn` (both), and read by
     * whichever content builder runs next, so they always describe the archive that was loaded
     * last.
     */
    private JSONObject publish;
    private JSONArray fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_overall_profile);
        setTitle("我的综合档案");
        setRightText("选择档案");
        // Views are looked up before the request starts because the response callback reaches
        // `getData`, which touches the table, WebView and chart containers.
        initView();
        initData();
    }

    void initData() {
        // Sends no parameters; the callback unpacks the student identity, all filter option lists
        // and the archive list, then opens the first archive as a fresh load.
        NetUtils.request(context, "/student/studentArchives", null,
                map -> {
                    int areaId = (int) map.get("areaId");
                    // These casts unbox map values directly, so a response missing `studentId` or
                    // `isParent` throws inside the callback instead of loading defaults.
                    studentId = (int) map.get("studentId");
                    studentName = (String) map.get("studentName");
                    isParent = (boolean) map.get("isParent");
                    schoolInspect = (Boolean) map.get("schoolInspect");
                    archivesVoList = NetUtils.getListFromMap(map, "archivesVoList", Archive.class);
                    courseList = NetUtils.getListFromMap(map, "courseList", IdNameBean.class);
                    if (ValidateUtil.isListValid(courseList)) {
                        course = courseList.get(0);
                    }
                    List<SchoolYearTerm> terms = NetUtils.getListFromMap(map, "yearTermList", SchoolYearTerm.class);
                    if (ValidateUtil.isListValid(terms)) {
                        // Appended after the "all" entry, so index 0 remains the "all" choice that
                        // fresh loads fall back to.
                        schoolYearTerms.addAll(terms);
                    }
                    attendanceTypeList = NetUtils.getListFromMap(map, "attendanceTypeList", TextValue1.class);
                    if (ValidateUtil.isListValid(attendanceTypeList)) {
                        // The attendance type must be set before `getAttendanceStatus`, which
                        // reads its status list; passing null skips the label update because no
                        // filter popup exists yet.
                        attendanceType = attendanceTypeList.get(0);
                        getAttendanceStatus(null);
                    }
                    List<ScoreType> scoreTypeList = NetUtils.getListFromMap(map, "scoresTypes", ScoreType.class);
                    if (ValidateUtil.isListValid(scoreTypeList)) {
                        // Appended after the leading "all" score type, which keeps `scoreType` on
                        // that entry until the user picks another.
                        scoreTypes.addAll(scoreTypeList);
                    }
                    /*社团审核状态*/
                    List<TextValue2> assocAuditList = NetUtils.getListFromMap(map, "assocAuditList", TextValue2.class);
                    /*研究审核状态*/
                    studyAuditList = NetUtils.getListFromMap(map, "studyAuditList", TextValue2.class);
                    if (ValidateUtil.isListValid(studyAuditList)) {
                        studyAuditStatus = studyAuditList.get(0);
                    }
                    /*研究状态*/
                    studyStatusList = NetUtils.getListFromMap(map, "studyStatusList", TextValue2.class);
                    if (ValidateUtil.isListValid(studyStatusList)) {
                        studyStatus = studyStatusList.get(0);
                    }
                    /*综合评价*/
                    qualityPublishs = NetUtils.getListFromMap(map, "qualityPublishList", IdNameBean.class);
                    if (ValidateUtil.isListValid(qualityPublishs)) {
                        // The publish item must be chosen first because `getQualitySetting`
                        // derives the table list and default table from it.
                        qualityPublish = qualityPublishs.get(0);
                        getQualitySetting(null);
                    }
                    /*体质健康评价项目*/
                    healthProjectList = NetUtils.getListFromMap(map, "healthProjectList", PhysicalProject.class);

                    // The first archive becomes current and is loaded with `isNew` true, which
                    // resets paging and any per-type filter defaults in `getData`.
                    archive = archivesVoList.get(0);
                    getData(true, null);
                });
    }

    /**
     * 获得 考勤种类
     */
    private void getAttendanceStatus(TextView tvAttendanceStatus) {
        // Rebuilds the status options from scratch for the current attendance type: an "all" entry
        // with a null value first, then that type's own statuses. For example, a type offering
        // [late, absent] gives [all, late, absent], and the selection falls back to "all" each
        // time the type changes.
        attendanceStatuses.clear();
        attendanceStatuses.add(new TextValue1("全部", null));
        List<TextValue1> typeSel = attendanceType.getTypeSel();
        if (ValidateUtil.isListValid(typeSel)) {
            attendanceStatuses.addAll(typeSel);
        }
        attendanceStatus = attendanceStatuses.get(0);
        // The label is refreshed only when called from the attendance filter popup, which passes
        // its status view so the shown text matches the reset selection.
        if (tvAttendanceStatus != null) {
            tvAttendanceStatus.setText(attendanceStatus.getText());
        }
    }

    void getQualitySetting(TextView tvPublishContent) {
        // The table list comes from the selected publish item, so each publish item carries its
        // own tables; with none, `qualitySetting` becomes null and the type 101 branch then shows
        // the empty notice.
        qualitySettings = qualityPublish.getQualityTableList();
        if (ValidateUtil.isListValid(qualitySettings)) {
            qualitySetting = qualitySettings.get(0);
        } else {
            qualitySetting = null;
        }
        // Passed from the quality filter popup so the setting label follows the new default; an
        // empty string is shown when the publish item has no tables.
        if (tvPublishContent != null) {
            tvPublishContent.setText(qualitySetting == null ? "" : qualitySetting.getName());
        }
    }

    void viewTableContent(JSONObject jsonObject) {
        // Fetches the rendered document of one row from a custom-table archive, using the row's
        // own id together with the current archive's table id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", jsonObject.getInteger("id"));
        params.put("tableId", archive.getTableId());
        NetUtils.request(context, "/student/studentArchives/viewTableContent", params,
                map -> {
                    OAResult oaResult = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
                    OAHelper.viewContentWithResultJson(context, null, oaResult);
                });
    }

    void findTableContentList() {
        // Requests one page of rows for the current custom-table archive, sending the keyword
        // `condition` with its and/or flag as well as the paging fields.
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", archive.getTableId());
        params.put("studentId", studentId);
        params.put("condition", condition);
        params.put("isAnd", isAnd);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findTableContentList", params,
                map -> {
                    // `lastPage` is stored here so the next-page button in `getData` can refuse to
                    // step past the end without another request.
                    JSONArray array = NetUtils.getListInPage(map);
                    lastPage = NetUtils.isLastPage(map);
                    int type = archive.getType();
                    List<String> titles = new ArrayList<>();
                    //学校督查时增加日期列
                    if (Boolean.TRUE.equals(schoolInspect)) {
                        // The literal 3 is the same value as `OA_TYPE`, and it picks the label of
                        // the date column for that archive type.
                        titles.add(type == 3 ? "发起日期" : "添加日期");
                    }
                    titles.add("状态");
                    // Only fields flagged `is_view` become columns, in server order; the row loop
                    // below applies the same filter in the same order so each value lands under
                    // its header.
                    for (int i = 0; i < fields.size(); i++) {
                        JSONObject filedObj = fields.getJSONObject(i);
                        if (filedObj.getBoolean("is_view")) {
                            titles.add(filedObj.getString("name"));
                        }
                    }
                    // Each column's click gives a row position, which indexes into the `array`
                    // captured from this response, so a tap always refers to the page that is
                    // currently shown.
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看详情?", () -> viewTableContent(array.getJSONObject(position))), null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isJaValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            List<String> list = new ArrayList<>();
                            if (Boolean.TRUE.equals(schoolInspect)) {
                                list.add(jsonObject.getString("add_date"));
                            }
                            String status;
                            // For `OA_TYPE` the status comes from the `effect` flag, where true
                            // shows as finished and false or missing shows as in progress; other
                            // types show the server's `status_text`.
                            if (type == OA_TYPE) {
                                Boolean effect = jsonObject.getBoolean("effect");
                                status = Boolean.TRUE.equals(effect) ? "处理完成" : "处理中";
                            } else {
                                status = jsonObject.getString("status_text");
                            }
                            list.add(status);
                            for (int j = 0; j < fields.size(); j++) {
                                JSONObject filed = fields.getJSONObject(j);
                                if (filed.getBoolean("is_view")) {
                                    // The cell value is looked up by the field's `id`, so the row
                                    // JSON must use the field ids as keys.
                                    list.add(jsonObject.getString(filed.getString("id")));
                                }
                            }
                            datas.add(list);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    // The archive name becomes the table title; an empty page still sets a table
                    // with headers and no rows.
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void findTableField() {
        // Loads the column definitions for the current table; content is requested only when at
        // least one field comes back, otherwise the table keeps whatever it showed before.
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", archive.getTableId());
        NetUtils.request(context, "/student/studentArchives/findTableFieldView", params,
                map -> {
                    fields = NetUtils.getArray(map, "fields");
                    if (ValidateUtil.isListValid(fields)) {
                        findTableContentList();
                    }
                });
    }

    void baseInfo() {
        // Sends `mobileView` as true and loads the returned HTML as a UTF-8 page; this view has no
        // paging, filter or tab.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("mobileView", true);
        NetUtils.request(context, "/student/studentArchives/baseInfo", params,
                map -> webView.loadData((String) map.get("html"), "text/html; charset=UTF-8", null));
    }

    void qualityViewHtml() {
// qualityPublishId 发布项id required studentId 学生id required qualityTableId 综合表id required
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("qualityPublishId", qualityPublish.getId());
        params.put("qualityTableId", qualitySetting.getId());
        NetUtils.request(context, "/student/studentArchives/qualityViewHtml", params,
                map -> webView.loadData((String) map.get("html"), "text/html; charset=UTF-8", null));
    }


    void initView() {
        webView = findViewById(R.id.webView);
        llTable = findViewById(R.id.ll_table);
        smartTable = findViewById(R.id.smartTable);
        // Zoom is turned off; the two numbers are the zoom bounds passed to the library.
        smartTable.setZoom(false, 3, 0.2f);
        TableConfig config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, 0xff4DA8FF));
        config.setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)));
        config.setContentStyle(new FontStyle(context, 13, Color.BLACK));
        config.setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 10));
        config.setVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setHorizontalPadding(DensityUtil.dip2px(context, 5));
        config.setTableTitleStyle(new FontStyle(context, 16, getResources().getColor(R.color.black2)));
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        // The minimum table width is set to the window width so that tables with few columns still
        // fill the screen.
        config.setMinTableWidth(XPopupUtils.getWindowWidth(context));
        llPaging = findViewById(R.id.ll_paging);
        // These views route through this activity's `onClick`, while the popups below attach their
        // own lambda listeners.
        findViewById(R.id.tv_pre_page).setOnClickListener(this);
        findViewById(R.id.tv_next_page).setOnClickListener(this);
        tvSwitchTab = findViewById(R.id.tv_switch_tab);
        tvSwitchTab.setOnClickListener(this);
        svChart = findViewById(R.id.sv_chart);
        llChart = findViewById(R.id.ll_chart);
        tv1 = findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        llButton = findViewById(R.id.ll_button);
        findViewById(R.id.tv_filter).setOnClickListener(this);
    }

    /**
     * 设置 各个视图可见性
     * llPaging 只在 hasPage 为 true 时显示
     */
    void setViewsVisibility(boolean isTable, Boolean hasPage, boolean isWebView, boolean isChartView, boolean hasTab, boolean hasFilter) {
        llTable.setVisibility(isTable ? View.VISIBLE : View.GONE);
        // `hasPage` is boxed so callers can pass null for views without paging; null is treated
        // the same as false and hides the paging bar.
        llPaging.setVisibility(hasPage != null && hasPage ? View.VISIBLE : View.GONE);
        webView.setVisibility(isWebView ? View.VISIBLE : View.GONE);
        svChart.setVisibility(isChartView ? View.VISIBLE : View.GONE);
        tvSwitchTab.setVisibility(hasTab ? View.VISIBLE : View.GONE);
        llButton.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch below only acts on ids that this
        // screen owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pre_page:
                // `isNew` is false and `isNext` is false, so `getData` steps back one page and
                // keeps the current filters; the next line steps forward the same way.
                getData(false, false);
                break;
            case R.id.tv_next_page:
                getData(false, true);
                break;
            case R.id.tv_switch_tab:
                selTab();
                break;
            case R.id.tv_1:
                clickTv1();
                break;
            case R.id.tv_2:
                clickTv2();
                break;
            case R.id.tv_filter:
                showFilter();
                break;
            case R.id.tv_right:
                selProfile();
                break;
        }
    }

    void clickTv2() {
        // Only the archive of type 109 has a second button; other types ignore the tap.
        if (archive == null) return;
        if (archive.getType() == 109) {
            stuPhysicalHealthEvaluation();
        }
    }

    void stuPhysicalHealthEvaluation() {
        // Loads the evaluation grid for the selected term and shows it in a popup; an empty or
        // missing `datas` array shows a notice instead.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/stuPhysicalHealthEvaluation", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "datas");
                    if (!ValidateUtil.isListValid(array)) {
                        UiUtils.showKnowPopup(context, "查无评价数据");
                        return;
                    }
                    List<String> title = NetUtils.getListFromMap(map, "title", String.class);
                    List<List<String>> data = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each entry of `datas` is itself an array of cells; a null or empty inner
                        // array still adds an empty row so that row positions line up with the
                        // outer array.
                        JSONArray jsonArray = array.getJSONArray(i);
                        List<String> strings = new ArrayList<>();
                        if (ValidateUtil.isJaValid(jsonArray)) {
                            for (int j = 0; j < jsonArray.size(); j++) {
                                strings.add(jsonArray.getString(j));
                            }
                        }
                        data.add(strings);
                    }
                    UiUtils.showCustomPopup(context, new SmartTablePopup(context, "评价查看", "注：一般需要努力", title, data));
                });
    }


    void clickTv1() {
        // For type 109 this opens the physical report screen, passing the student's name and id
        // under the extra keys that screen reads.
        if (archive == null) return;
        if (archive.getType() == 109) {
            Intent intent = new Intent(context, StuPhysicalReportActivity.class);
            intent.putExtra("stuName", studentName);
            intent.putExtra("stuId", studentId);
            startActivity(intent);
        }
    }

    void selTab() {
        // Only types 102 and 105 have sub-tabs; for any other type the tap does nothing.
        if (archive == null) return;
        switch (archive.getType()) {
            case 102:
                selScoreTab();
                break;
            case 105:
                selCareerTab();
                break;
        }
    }

    void selCareerTab() {
        // The pre-checked entry is found by matching the current tab label, so the label texts
        // here must match those tested in `getData` and `showFilter`.
        String[] tabs = {"自我分析", "综合测试结果", "已完成生涯规划", "已完成导师任务"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvSwitchTab.getText().toString(), tabs);
        SelectorUtil.showSingleSelector(context, "请选择要查看的栏目", tabs, null, checkedPosition, true, (position, text) -> {
            tvSwitchTab.setText(text);
            switch (position) {
                // The first two tabs render HTML into the WebView and hide paging and the filter;
                // the last two are paged tables that start again at page 1 with the title search
                // cleared.
                case 0:
                    setViewsVisibility(false, null, true, false, true, false);
                    careerInfo(true);
                    break;
                case 1:
                    setViewsVisibility(false, null, true, false, true, false);
                    careerInfo(false);
                    break;
                case 2:
                    setViewsVisibility(true, true, false, false, true, true);
                    resetPaging();
                    resetText();
                    careerPlanList();
                    break;
                case 3:
                    setViewsVisibility(true, true, false, false, true, true);
                    resetPaging();
                    resetText();
                    careerTaskList();
                    break;
            }
        });
    }

    /*生涯任务列表*/
    void careerTaskList() {
        // `searchText` is sent as the task-title filter, and the page comes from the shared paging
        // fields.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("taskTitle", searchText);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findCareerTaskList", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("任务标题");
                    titles.add("状态");
                    titles.add("导师");
                    titles.add("发布时间");
                    titles.add("开始时间");
                    titles.add("结束时间");
                    titles.add("点评时间");
                    // A tap opens a confirm dialog and then the task detail for the row at that
                    // position on the page currently shown.
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看详情?", () -> careerTaskDetail(array.getJSONObject(position))), null);
                    List<List<String>> data = new ArrayList<>();
                    // With no rows the loop is skipped, and the table is still replaced with
                    // headers only.
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> list = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            list.add(jsonObject.getString("task_title"));
                            list.add(jsonObject.getString("completion_status_text"));
                            list.add(jsonObject.getString("teacher_name"));
                            list.add(jsonObject.getString("created_date"));
                            list.add(jsonObject.getString("begin_date"));
                            list.add(jsonObject.getString("end_date"));
                            list.add(jsonObject.getString("comment_date"));
                            data.add(list);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(data);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void careerTaskDetail(JSONObject jsonObject) {
        // Fetches one career task by its row id and shows its fields as title and content pairs in
        // a bottom list popup.
        Map<String, Object> params = new HashMap<>();
        params.put("id", jsonObject.getInteger("id"));
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/viewStuCareerTask", params,
                map -> {
                    JSONObject obj = NetUtils.getObject(map, "value");
                    // A missing `value` object shows a notice and returns without opening the
                    // popup.
                    if (obj == null) {
                        UiUtils.showKnowPopup(context, "查无详情");
                        return;
                    }
                    List<TitleContentBean> data = new ArrayList<>();
                    data.add(new TitleContentBean("任务标题", obj.getString("task_title")));
                    data.add(new TitleContentBean("导师", obj.getString("created_by")));
                    data.add(new TitleContentBean("任务详情", obj.getString("task_content")));
                    data.add(new TitleContentBean("任务状态", obj.getString("completion_status_text")));
                    data.add(new TitleContentBean("任务完成情况", obj.getString("completion_content")));
                    data.add(new TitleContentBean("导师点评", obj.getString("tutor_comment")));
                    data.add(new TitleContentBean("点评填写时间", obj.getString("comment_date")));
                    UiUtils.showCustomPopup(context, new BottomListPopup(context, "任务详情", data));
                });
    }

    /*生涯规划列表*/
    void careerPlanList() {
        // Same shape as `careerTaskList`, but `searchText` is sent as the plan-title filter.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("planTitle", searchText);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findCareerPlanList", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("规划标题");
                    titles.add("状态");
                    titles.add("开始时间");
                    titles.add("结束时间");
                    titles.add("添加时间");
                    // The confirm dialog leads to `careerPlanDetail` for the tapped row of the
                    // current page.
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看规划?", () -> careerPlanDetail(array.getJSONObject(position))), null);
                    List<List<String>> data = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> list = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            list.add(jsonObject.getString("plan_title"));
                            list.add(jsonObject.getString("completion_status_text"));
                            list.add(jsonObject.getString("begin_date"));
                            list.add(jsonObject.getString("end_date"));
                            list.add(jsonObject.getString("created_date"));
                            data.add(list);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(data);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void careerPlanDetail(JSONObject jsonObject) {
        // Fetches one career plan by its row id; the popup lists nine title and content pairs in a
        // fixed order.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("id", jsonObject.getInteger("id"));
        NetUtils.request(context, "/student/studentArchives/viewStuCareerPlan", params,
                map -> {
                    JSONObject obj = NetUtils.getObject(map, "value");
                    if (obj == null) {
                        UiUtils.showKnowPopup(context, "查无详情");
                        return;
                    }
                    List<TitleContentBean> data = new ArrayList<>();
                    data.add(new TitleContentBean("生涯规划标题", obj.getString("plan_title")));
                    data.add(new TitleContentBean("我的人生目标", obj.getString("stage_target")));
                    data.add(new TitleContentBean("我的人生榜样", obj.getString("stage_example")));
                    data.add(new TitleContentBean("当前现状", obj.getString("current_condition")));
                    data.add(new TitleContentBean("计划目标", obj.getString("plan_target")));
                    data.add(new TitleContentBean("实施计划", obj.getString("plan_detail")));
                    data.add(new TitleContentBean("完成情况", obj.getString("completion_content")));
                    data.add(new TitleContentBean("导师点评", obj.getString("tutor_comment")));
                    data.add(new TitleContentBean("点评填写时间", obj.getString("comment_date")));
                    UiUtils.showCustomPopup(context, new BottomListPopup(context, "规划详情", data));
                });
    }

    void careerInfo(boolean isAnalysis) {
        // One endpoint serves both career web tabs; `isAnalysis` chooses the self-analysis HTML or
        // the test-result page built from `testResult`.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/getStudentCareerInfo", params,
                map -> {
                    if (isAnalysis) {
                        webView.loadData((String) map.get("selfAnalysisHtml"), "text/html; charset=UTF-8", null);
                    } else {
                        JSONObject testResult = NetUtils.getObject(map, "testResult");
                        // When `testResult` is missing the WebView is left unchanged, so it keeps
                        // showing whatever page was loaded before.
                        if (testResult != null) {
                            String html = testResult.getString("resultHtml");
                            // Builds the page as a bold heading, then the result text in green,
                            // then the server's own result HTML appended after a line break.
                            String htmlResult = "<b>经《MBTI性格测试》测试，您的性格倾向于：</b></br><h style=color:green>" + testResult.getString("test_result") + "</h></br>" + html;
                            webView.loadData(htmlResult, "text/html; charset=UTF-8", null);
                        }
                    }
                });
    }

    void selScoreTab() {
        // The third label starts with a space, and `getData` compares against the same spaced
        // text, so both strings must stay identical or the tracking tab will never be recognised.
        String[] tabs = {"学业成绩查询", "学科成绩分析", " 成绩跟踪分析"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvSwitchTab.getText().toString(), tabs);

        SelectorUtil.showSingleSelector(context, "请选择要查看的栏目", tabs, null,
                checkedPosition, true, (position, text) -> {
                    tvSwitchTab.setText(text);
                    switch (position) {
                        case 0:
                            // The score list is not paged (`hasPage` false); the analysis tab
                            // shows charts instead of the table; the tracking tab is paged but has
                            // no filter.
                            setViewsVisibility(true, false, false, false, true, true);
                            scoreList();
                            break;
                        case 1:
                            setViewsVisibility(false, null, false, true, true, true);
                            scoreReport();
                            break;
                        case 2:
                            setViewsVisibility(true, true, false, false, true, false);
                            scoreReportList();
                            break;
                    }
                });
    }

    void scoreReport() {
        // Without a course there is nothing to chart, so the containers are cleared and a notice
        // is shown.
        if (course == null) {
            showEmpty("暂无数据：查无课程");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("courseId", course.getId());
        NetUtils.request(context, "/student/studentArchives/stuScoresReport", params,
                map -> {
                    // Old charts are removed first so that a new course replaces the cards rather
                    // than stacking under them; each wrapper that is missing is skipped by
                    // `addChartView`.
                    llChart.removeAllViews();
                    // The score wrapper uses a bar chart, while both rank wrappers use line
                    // charts, which `getEchartOption` turns into inverted rank axes.
                    addChartView(NetUtils.getObject(map, "wrapper1"), course.getName() + "分数", "bar");
                    addChartView(NetUtils.getObject(map, "wrapper2"), course.getName() + "年级排名", "line");
                    addChartView(NetUtils.getObject(map, "wrapper3"), course.getName() + "班级排名", "line");
                });
    }

    void addChartView(JSONObject jsonObject, String title, String chartType) {
        // A null wrapper adds no card at all, so the chart list can hold fewer than three cards.
        if (jsonObject == null) return;
        View view = getLayoutInflater().inflate(R.layout.view_echart, null, false);
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        EchartView echartView = view.findViewById(R.id.echart);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The option can only be applied after the chart's page has finished loading, so it is
        // pushed from `onPageFinished`; with no series the chart is hidden and the empty
        // placeholder is shown instead.
        if (ValidateUtil.isJaValid(jsonObject.getJSONArray("seriesDataList"))) {
            echartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    echartView.refreshEchartsWithOption(getEchartOption(jsonObject, chartType));
                }
            });
        } else {
            echartView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        llChart.addView(view);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    GsonOption getEchartOption(JSONObject jsonObject, String chartType) {
        // Builds the chart option from the wrapper's legend, x-axis and series arrays, with a
        // tooltip triggered along the axis so that hovering shows every series at that category.
        GsonOption option = new GsonOption();
        Object[] legendData = EchartUtil.jsonArray2ObjectArray(jsonObject.getJSONArray("legendDataList"));
        option.legend(legendData);
        Tooltip tooltip = option.tooltip();
        tooltip.trigger(Trigger.axis);

        ValueAxis valueAxis = new ValueAxis();
        // Rank charts flip the y axis so that first place sits at the top, and bound it by the
        // wrapper's `minIndex` and `maxIndex`. For example, a minimum of 1 and a maximum of 40
        // draws rank 1 at the top and rank 40 at the bottom, labelled by the rank format.
        if (chartType.equals("line")) {
            valueAxis.setInverse(true);//y轴为反向坐标轴
            valueAxis.setMax(jsonObject.get("maxIndex"));
            valueAxis.setMin(jsonObject.get("minIndex"));
            valueAxis.axisLabel().formatter("第{value}名");
        }
        option.yAxis(valueAxis);

        CategoryAxis category = new CategoryAxis();
        // The x axis line is not pinned to the value zero, because on an inverted rank axis the
        // zero line would not sit at the bottom of the plot.
        category.axisLine().onZero(false);
        category.boundaryGap(true);
        category.setAnimation(true);
        Object[] categoryData = EchartUtil.jsonArray2ObjectArray(jsonObject.getJSONArray("xAxisDataList"));
        category.data(categoryData);
        option.xAxis(category);

        AxisLabel axisLabel = new AxisLabel();
        category.setAxisLabel(axisLabel);
        // Category labels are rotated 55 degrees so that long names fit, and the bottom margin of
        // 30% below leaves room for them.
        category.getAxisLabel().rotate(55);

        // An interval of 0 draws every category label instead of letting the chart skip some.
        category.setInterval(0);

        Grid grid = option.grid().left("15%").bottom("30%");

        grid.top("15%");
        JSONArray seriesDataList = jsonObject.getJSONArray("seriesDataList");
        switch (chartType) {
            case "bar":
                // One series is built for each entry of `seriesDataList`, each with its values
                // labelled above the points or bars.
                Bar[] barArray = new Bar[seriesDataList.size()];
                for (int i = 0; i < seriesDataList.size(); i++) {
                    JSONObject obj = seriesDataList.getJSONObject(i);
                    Bar bar = new Bar();
                    bar.name(obj.getString("name")).data(EchartUtil.jsonArray2ObjectArray(obj.getJSONArray("data"))).itemStyle().normal().label().position(Position.top).show(true);
                    barArray[i] = bar;
                }
                option.series(barArray);
                break;
            case "line":
                Line[] lineArray = new Line[seriesDataList.size()];
                for (int i = 0; i < seriesDataList.size(); i++) {
                    JSONObject obj = seriesDataList.getJSONObject(i);
                    Line line = new Line();
                    line.name(obj.getString("name")).data(EchartUtil.jsonArray2ObjectArray(obj.getJSONArray("data"))).itemStyle().normal().label().position(Position.top).show(true);
                    lineArray[i] = line;
                }
                option.series(lineArray);
                break;
        }
        return option;
    }

    void scoreReportList() {
        // Loads one page of score-tracking reports; tapping a row opens the tracking analysis
        // screen with that report's id and the student id.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/stuScoresReportList", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    lastPage = NetUtils.isLastPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("标题");
                    titles.add("备注");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看详情?", () -> {
                        JSONObject jsonObject = array.getJSONObject(position);
                        Intent intent = new Intent(context, StuScoreTraceAnalysisActivity.class);
                        intent.putExtra("id", jsonObject.getInteger("id"));
                        intent.putExtra("studentId", studentId);
                        startActivity(intent);
                    }), null);
                    List<List<String>> data = new ArrayList<>();
                    if (ValidateUtil.isJaValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            List<String> item = new ArrayList<>();
                            item.add(jsonObject.getString("title"));
                            item.add(jsonObject.getString("note"));
                            data.add(item);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(data);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /**
     * Clears paging and the keyword condition only; the term, the search text and the other
     * per-type filters are kept.
     */
    void reset() {
        resetPaging();
        resetCondition();
    }

    void resetCondition() {
        condition = null;
        // Restores the and/or choice to "and", which is also what the keyword popup shows by
        // default.
        isAnd = true;
    }

    void resetPaging() {
        // Page 1 is the lowest page; `getData` refuses to step below it.
        page = 1;
        lastPage = false;
    }

    void resetText() {
        searchText = null;
    }

    void selProfile() {
        // An empty or missing archive list shows a notice instead of the selector.
        if (checkList(archivesVoList)) {
            String[] titles = DataHandleUtil.list2StringArray(archivesVoList);
            int checkedPosition = SelectorUtil.getCheckedPosition(archive.getName(), titles);
            SelectorUtil.showSingleSelector(context, "请选择要查看的档案", titles, null,
                    checkedPosition, true, (position, text) -> {
                        // Filters and paging are cleared before the new archive is set, so the
                        // fresh load that follows does not carry over the old keyword.
                        reset();
                        archive = archivesVoList.get(position);
                        // The two extra buttons exist only for type 109; for every other type they
                        // are hidden again.
                        if (archive.getType() == 109) {
                            tv1.setText("统计图表");
                            tv1.setVisibility(View.VISIBLE);
                            tv2.setText("评价查看");
                            tv2.setVisibility(View.VISIBLE);
                        } else {
                            tv1.setVisibility(View.GONE);
                            tv2.setVisibility(View.GONE);
                        }
                        getData(true, null);
                    });
        }
    }


    void getData(boolean isNew, Boolean isNext) {
        // Every branch below dereferences the current archive, so nothing runs before `initData`
        // has set it.
        if (archive == null) return;
        // `isNew` resets to page 1; otherwise a non-null `isNext` moves one page, and null reloads
        // the current page, which is how the filter popups apply new criteria. For example, on
        // page 3 with `lastPage` false, next gives page 4, while on page 1 previous only shows a
        // notice.
        if (isNew) {
            resetPaging();
        } else if (isNext != null) {
            if (isNext) {
                // `lastPage` comes from the previous response, so the bound is checked before any
                // request is sent.
                if (lastPage) {
                    UiUtils.showKnowPopup(context, "当前已经是最后一页了,暂无更多数据.");
                    return;
                }
                page++;
            } else {
                if (page == 1) {
                    UiUtils.showKnowPopup(context, "当前已经是第一页了.");
                    return;
                }
                page--;
            }
        }
        switch (archive.getType()) {
            // The base-info page does not depend on the term and has no paging, filter or tab.
            case 2:// 个人基本信息 学期无关
                setViewsVisibility(false, null, true, false, false, false);
                baseInfo();
                break;
            case OA_TYPE:
                setViewsVisibility(true, true, false, false, false, true);
                // A fresh load must fetch the column definitions first; paging and filtering reuse
                // `fields` and go straight to the content request.
                if (isNew) {
                    findTableField();
                } else {
                    findTableContentList();
                }
                break;
            case STUDENT_TABLE_TYPE:
                setViewsVisibility(true, true, false, false, false, true);
                if (isNew) {
                    findTableField();
                } else {
                    findTableContentList();
                }
                break;
            case CREDIT_TYPE:
                setViewsVisibility(true, true, false, false, false, true);
                if (isNew) {
                    findTableField();
                } else {
                    findTableContentList();
                }
                break;
            case 101:// 综合评价
                // The quality page is shown in the WebView with the filter row, and it loads only
                // when both a publish item and a table are chosen.
                setViewsVisibility(false, null, true, false, false, true);
                if (qualityPublish != null && qualitySetting != null) {
                    qualityViewHtml();
                } else {
                    showEmpty("查无数据");
                }
                break;
            case 102:// 学业成绩
                // A fresh load forces the first tab, and the tab label then decides which view is
                // reloaded. For example, after the user picks the tracking tab, paging calls
                // `getData(false, …)`, the label still matches, and `scoreReportList` runs instead
                // of `scoreList`.
                if (isNew) {
                    tvSwitchTab.setText("学业成绩查询");
                }
                if (" 成绩跟踪分析".equals(tvSwitchTab.getText().toString())) {
                    setViewsVisibility(true, true, false, false, true, false);
                    scoreReportList();
                } else {
                    setViewsVisibility(true, false, false, false, true, true);
                    scoreList();
                }
                break;
            case 103:// 选修成绩 学期相关
                setViewsVisibility(true, false, false, false, false, true);
                // A fresh load sends the term back to the "all" entry, while a filter reload keeps
                // the term chosen in the popup.
                if (isNew) {
                    schoolYearTerm = schoolYearTerms.get(0);
                }
                electivesScoreList();
                break;
            case 104:// 研究性学习 学期相关
                setViewsVisibility(true, false, false, false, false, true);
                if (isNew) {
                    schoolYearTerm = schoolYearTerms.get(0);
                }
                studyList();
                break;
            case 105:// 生涯规划
                // Same label-driven dispatch as type 102: a fresh load opens the self-analysis
                // page, and later reloads follow the tab currently shown.
                if (isNew) {
                    tvSwitchTab.setText("自我分析");
                }
                String careerTab = tvSwitchTab.getText().toString();
                if ("已完成生涯规划".equals(careerTab)) {
                    setViewsVisibility(true, true, false, false, true, true);
                    careerPlanList();
                } else if ("已完成导师任务".equals(careerTab)) {
                    setViewsVisibility(true, true, false, false, true, true);
                    careerTaskList();
                } else {
                    setViewsVisibility(false, null, true, false, true, false);
                    careerInfo(true);
                }
                break;
            case 106:// 社团管理
                // The association list has neither paging nor a filter row in this view.
                setViewsVisibility(true, false, false, false, false, false);
                assocList();
                break;
            case 107://考勤表
                // Visibility is set before the check, so with no attendance type the table area is
                // shown and then emptied by `showEmpty`.
                setViewsVisibility(true, true, false, false, false, true);
                if (attendanceType == null) {
                    showEmpty("查无数据");
                    return;
                }
                attendanceList();
                break;
            case 108://电子档案
                // Name filters are cleared only on a fresh load; `signForWordList` sets its own
                // view visibility.
                if (isNew) {
                    profileName = null;
                    fileName = null;
                }
                signForWordList();
                break;
            case 109://体质档案
                setViewsVisibility(true, true, false, false, false, true);
                if (isNew) {
                    schoolYearTerm = schoolYearTerms.get(0);
                }
                physicalHealthList();
                break;
            case 110://食堂消费记录
                // The canteen list is paged but has no filter row in this view; its text and date
                // filters are cleared on a fresh load.
                setViewsVisibility(true, true, false, false, false, false);
                if (isNew) {
                    searchText = null;
                    beginDate = null;
                    endDate = null;
                }
                canteenConsumeList();
                break;
            case 111://图书借阅记录
                setViewsVisibility(true, false, false, false, false, false);
                if (isNew) {
                    searchText = null;
                    beginDate = null;
                    endDate = null;
                }
                bookBorrowList();
                break;
            case 9999://数据表
                // Same two-step flow as the custom tables: the columns and publish settings are
                // loaded first, then the content uses them.
                setViewsVisibility(true, true, false, false, false, false);
                if (isNew) {
                    dataTableColumn();
                } else {
                    dataContentList();
                }
                break;
            case 1001:
                // These three record views take no filter; the door list is not paged.
                setViewsVisibility(true, true, false, false, false, false);
                temperatureList();//体温记录
                break;
            case 1002:
                setViewsVisibility(true, true, false, false, false, false);
                abnormalAccessList();//异常记录
                break;
            case 1003:
                setViewsVisibility(true, false, false, false, false, false);
                doorList();//门禁记录
                break;
        }
    }

    /*学生体质档案列表*/
    void physicalHealthList() {
        // Loads one page of physical-health records for the selected term; the table has fixed
        // base columns followed by one group per health project.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/stuPhysicalHealthList", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray dataList = NetUtils.getListInPage(map);
                    // The first column stays fixed while the table scrolls sideways, and "总分" is a
                    // parent header over two child columns keyed `field2` and `field3`.
                    List<Column> columns = new ArrayList<>();
                    Column statTimeColumn = new Column<>("学年学期", "field1");
                    statTimeColumn.setFixed(true);
                    columns.add(statTimeColumn);
                    Column total = new Column<>("总分", new Column<>("原始分", "field2"), new Column<>("加分", "field3"));
                    columns.add(total);
                    columns.add(new Column<>("总等级", "field4"));
                    columns.add(new Column<>("评价", "field5"));
                    //点击任意基础列查看评价
                    columns.forEach((Column item) ->
                            item.setOnColumnItemClickListener((column, value, prefix, position) -> {
                                // Only the base columns get this listener, because the project
                                // groups are added after the loop; rows without an evaluation
                                // ignore the tap.
                                JSONObject jsonObject = dataList.getJSONObject(position);
                                if (Boolean.TRUE.equals(jsonObject.getBoolean("has_evaluation")))
                                    UiUtils.showConfirmPopup(context, "查看评价?", () -> physicalHealthEvaluation(jsonObject));
                            }));

                    // Keys `field1` to `field5` are taken by the base columns, so project columns
                    // continue from `field6`. For example, a project with fields [run,
                    // run_test_date, jump] gives run as `field6` and jump as `field7`, and the
                    // test date is skipped.
                    int index = 5;
                    if (ValidateUtil.isListValid(healthProjectList)) {
                        for (int i = 0; i < healthProjectList.size(); i++) {
                            PhysicalProject physicalProject = healthProjectList.get(i);
                            List<Column> tempList = new ArrayList<>();
                            List<PhysicalProject.FieldsBean> fields = physicalProject.getFields();
                            if (ValidateUtil.isListValid(fields)) {
                                for (int j = 0; j < fields.size(); j++) {
                                    PhysicalProject.FieldsBean bean = fields.get(j);
                                    // The same `_test_date` rule is applied in the row loop below;
                                    // both loops must skip the same fields so that each value
                                    // stays under its column.
                                    if (bean.getField().endsWith("_test_date")) {
                                        continue;
                                    }
                                    index++;
                                    Column tempColumn = new Column<>(bean.getFieldName(), "field" + index);
                                    tempList.add(tempColumn);
                                }
                                // A project with no fields adds no group at all, and no cells are
                                // added for it in the row loop either.
                                Column tempFather = new Column<>(physicalProject.getText(), tempList);
                                columns.add(tempFather);
                            }
                        }
                    }
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            List<String> list = new ArrayList<>();
                            JSONObject jsonObject = dataList.getJSONObject(i);
                            list.add(jsonObject.getString("year_term_text"));
                            list.add(jsonObject.getString("total_score"));
                            list.add(jsonObject.getString("total_score_addition"));
                            list.add(jsonObject.getString("total_level"));
                            // The fifth cell shows whether the record has an evaluation, and the
                            // same flag gates the click above.
                            list.add(Boolean.TRUE.equals(jsonObject.getBoolean("has_evaluation")) ? "已评价" : "未评价");
                            if (ValidateUtil.isListValid(healthProjectList)) {
                                for (int j = 0; j < healthProjectList.size(); j++) {
                                    PhysicalProject physicalProject = healthProjectList.get(j);
                                    List<PhysicalProject.FieldsBean> fields = physicalProject.getFields();
                                    if (ValidateUtil.isListValid(fields)) {
                                        for (int k = 0; k < fields.size(); k++) {
                                            PhysicalProject.FieldsBean bean = fields.get(k);
                                            if (bean.getField().endsWith("_test_date")) {
                                                continue;
                                            }
                                            // Cells follow project order and then field order, the
                                            // same order in which the column keys were numbered.
                                            list.add(jsonObject.getString(bean.getField()));
                                        }
                                    }
                                }
                            }
                            datas.add(list);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void physicalHealthEvaluation(JSONObject jsonObject) {
        // Shows one evaluation as title and value pairs; `title[i]` pairs with `data[i]`, so
        // `data` must have at least as many entries as `title`.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("id", jsonObject.getInteger("id"));
        NetUtils.request(context, "/student/studentArchives/getPhysicalHealthEvaluation", params,
                map -> {
                    List<String> title = NetUtils.getListFromMap(map, "title", String.class);
                    List<String> data = NetUtils.getListFromMap(map, "data", String.class);
                    // If either list is missing or empty, a notice is shown instead of the popup.
                    if (ValidateUtil.isListValid(data) && ValidateUtil.isListValid(title)) {
                        List<TitleContentBean> datas = new ArrayList<>();
                        for (int i = 0; i < title.size(); i++) {
                            datas.add(new TitleContentBean(title.get(i), data.get(i)));
                        }
                        UiUtils.showCustomPopup(context, new BottomListPopup(context, "评价内容", datas));
                    } else {
                        UiUtils.showKnowPopup(context, "查无评价数据");
                    }
                });
    }

    /*食堂消费记录*/
    void canteenConsumeList() {
        Map<String, Object> params = new HashMap<>();
        // The stall-name filter comes from `searchText`, and the date range from the canteen
        // filter popup.
        params.put("studentId", studentId);
        params.put("mchName", searchText);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        NetUtils.request(context, "/student/studentArchives/findConsumeRecord", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("档口");
                    titles.add("金额");
                    titles.add("支付状态");
                    titles.add("支付时间");
                    titles.add("支付渠道");
                    titles.add("卡号(10进制)");
                    titles.add("卡号(16进制)");
                    List<Column> columns = SmartTableUtil.getCols(titles, null, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("mch_name"));
                            data.add(jsonObject.getString("order_amount_yuan"));
                            data.add(jsonObject.getString("pay_state"));
                            data.add(jsonObject.getString("pay_time"));
                            data.add(jsonObject.getString("pay_channel"));
                            data.add(jsonObject.getString("cardNo"));
                            data.add(jsonObject.getString("cardNo16"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    // The table title adds the server's `totalCount`, shown as the total amount
                    // spent.
                    TableData rowTableData = new TableData<>(archive.getName() + "(消费金额合计:" + map.get("totalCount") + "元)", rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /*图书借阅记录*/
    void bookBorrowList() {
        // This request sends no paging fields and never updates `lastPage`, and `getData` hides
        // the paging bar for this type.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("title", searchText);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        NetUtils.request(context, "/student/studentArchives/findBookBorrowHistory", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("书名");
                    titles.add("状态");
                    titles.add("借书时间");
                    titles.add("应还时间");
                    titles.add("归还时间");
                    titles.add("卡号(10进制)");
                    titles.add("卡号(16进制)");
                    List<Column> columns = SmartTableUtil.getCols(titles, null, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("title"));
                            data.add(jsonObject.getString("status"));
                            data.add(jsonObject.getString("checkoutTime"));
                            data.add(jsonObject.getString("dueDate"));
                            data.add(jsonObject.getString("checkInTime"));
                            data.add(jsonObject.getString("cardNo"));
                            data.add(jsonObject.getString("cardNo16"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /*数据表获取表列*/
    void dataTableColumn() {
        Map<String, Object> params = new HashMap<>();
        // `publishId` is the current archive's table id; the response supplies both the column
        // list and the publish settings used by `dataContentList`.
        params.put("studentId", studentId);
        params.put("publishId", archive.getTableId());
        NetUtils.request(context, "/student/studentArchives/findDataTableColumns", params,
                map -> {
                    fields = NetUtils.getArray(map, "fields");
                    publish = NetUtils.getObject(map, "publish");
                    // Content is requested only when columns exist; otherwise the table is cleared
                    // and a notice explains that there is no header.
                    if (ValidateUtil.isListValid(fields)) {
                        dataContentList();
                    } else {
                        showEmpty("查无数据：无表头");
                    }
                });
    }


    /*数据表加载数据*/
    void dataContentList() {
        // Loads one page of data-table rows using the columns from `dataTableColumn`, which must
        // have run for this archive first.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("publishId", archive.getTableId());
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findStudentDataContentList", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    lastPage = NetUtils.isLastPage(map);
                    List<String> titles = new ArrayList<>();
                    // A period column is added only when the publish's `fill_type` is present and
                    // differs from 1; the row loop repeats the same test so that cells stay
                    // aligned.
                    if (publish != null && publish.getInteger("fill_type") != null && publish.getInteger("fill_type") != 1) {
                        titles.add("周期时间");
                    }
                    titles.add("提交状态");
                    for (int i = 0; i < fields.size(); i++) {
                        JSONObject filedObj = fields.getJSONObject(i);
                        if (filedObj.getBoolean("is_view")) {
                            titles.add(filedObj.getString("name"));
                        }
                    }
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        JSONObject jsonObject = array.getJSONObject(position);
                        // Only rows whose `contentStatus` is 1 can be opened, and a tap on any
                        // other row does nothing.
                        if (jsonObject.getInteger("contentStatus") == 1) {
                            UiUtils.showConfirmPopup(context, "查看内容?", () -> viewContentHtml(jsonObject));
                        }
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isJaValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            List<String> list = new ArrayList<>();
                            if (publish != null && publish.getInteger("fill_type") != null && publish.getInteger("fill_type") != 1) {
                                list.add(jsonObject.getString("dateStr"));
                            }
                            // `contentStatus` 1 shows as submitted, and any other value as not
                            // submitted.
                            list.add(jsonObject.getInteger("contentStatus") == 1 ? "已提交" : "未提交");
                            for (int j = 0; j < fields.size(); j++) {
                                JSONObject filed = fields.getJSONObject(j);
                                if (filed.getBoolean("is_view")) {
                                    list.add(jsonObject.getString(filed.getString("id")));
                                }
                            }
                            datas.add(list);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /*查看填报内容*/
    void viewContentHtml(JSONObject jsonObject) {
        // Opens the submitted content of one data-table row through the shared document viewer.
        Map<String, Object> params = new HashMap<>();
        params.put("id", jsonObject.getInteger("id"));
        params.put("tableId", archive.getTableId());
        NetUtils.request(context, "/student/studentArchives/viewContentHtml", params,
                map -> {
                    OAResult oaResult = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
                    OAHelper.viewContentWithResultJson(context, null, oaResult);
                });
    }

    /*门禁记录*/
    void doorList() {
        // The door summary is not paged; tapping a door opens `DoorDetailPopup`, which pages
        // through that door's records itself.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/findDoorRecordStatsList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    List<String> titles = new ArrayList<>();
                    titles.add("门禁名称");
                    titles.add("开门次数");
                    titles.add("操作人");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        JSONObject expObj = array.getJSONObject(position);
                        UiUtils.showConfirmPopup(context, "查看详情?", () -> UiUtils.showCustomPopup(context, new DoorDetailPopup(expObj)));
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("doorName"));
                            data.add(jsonObject.getString("openCount"));
                            data.add(jsonObject.getString("relateName"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /*异常人员进出记录*/
    void abnormalAccessList() {
        // The operation list is built for each tap: the picture is always offered, and the form is
        // offered only when the row has a `content_id`, so position 1 exists only in that case.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findAbnormalAccessRecordList", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("进出类型");
                    titles.add("备注类型");
                    titles.add("记录时间");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        JSONObject jsonObject = array.getJSONObject(position);
                        List<String> items = new ArrayList<>();
                        items.add("查看登记图片");
                        if (jsonObject.getInteger("content_id") != null) {
                            items.add("查看表单");
                        }
                        selOperations(items, (itemPosition, text) -> {
                            switch (itemPosition) {
                                case 0:
                                    FileUtils.previewFile(context, jsonObject.getString("picture_path"), null);
                                    break;
                                case 1:
                                    viewOATable(jsonObject.getInteger("content_id"), jsonObject.getInteger("table_id"));
                                    break;
                            }
                        });
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("access_type_text"));
                            data.add(jsonObject.getString("mark_type_text"));
                            data.add(jsonObject.getString("create_date"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /*体温记录*/
    void temperatureList() {
        // Loads one page of temperature records; tapping a row asks for confirmation and then
        // fetches that record's picture.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findTemperatureRecordList", params,
                map -> {
                    lastPage = NetUtils.isLastPage(map);
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("温度类型");
                    titles.add("温度");
                    titles.add("日期");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看测温图片?", () -> viewTemperaturePicture(array.getJSONObject(position))), null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("type_text"));
                            data.add(jsonObject.getString("temp"));
                            data.add(jsonObject.getString("update_date"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void viewTemperaturePicture(JSONObject jsonObject) {
        // The picture URL is fetched only on demand; an empty or missing URL shows a notice
        // instead of the preview.
        Map<String, Object> params = new HashMap<>();
        params.put("id", jsonObject.getInteger("id"));
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/getTemperatureRecordPicture", params,
                map -> {
                    String url = (String) map.get("url");
                    if (ValidateUtil.isStringValid(url)) {
                        ImageUtil.previewImage(context, url);
                    } else {
                        UiUtils.showKnowPopup(context, "图片为空");
                    }
                });
    }

    /**
     * Lists the student's associations; each row offers the application form, the detail, the
     * member list and the activity list.
     */
    void assocList() {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/findStudentAssocList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    List<String> titles = new ArrayList<>();
                    titles.add("社团名称");
                    titles.add("社团类型");
                    titles.add("负责人");
                    titles.add("指导老师");
                    titles.add("社团状态");
                    titles.add("我的职务");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        List<String> items = new ArrayList<>();
                        items.add("查看申请表");
                        items.add("查看详情");
                        items.add("查看成员列表");
                        items.add("查看活动管理");
                        JSONObject jsonObject = array.getJSONObject(position);
                        selOperations(items, (itemPosition, text) -> {
                            switch (itemPosition) {
                                case 0:
                                    // The association's application form is opened by its
                                    // `relation_oa_id` without a table id.
                                    viewOATable(jsonObject.getInteger("relation_oa_id"), null);
                                    break;
                                case 1:
                                    assocDetail(jsonObject);
                                    break;
                                case 2:
                                    assocMemberList(jsonObject);
                                    break;
                                case 3:
                                    UiUtils.showCustomPopup(context, new AssocActPopup(jsonObject));
                                    break;
                            }
                        });
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("assoc_name"));
                            data.add(jsonObject.getString("assoc_type"));
                            data.add(jsonObject.getString("stu_name"));
                            data.add(jsonObject.getString("teacher_name"));
                            data.add(jsonObject.getString("assoc_state_text"));
                            data.add(jsonObject.getString("assoc_duty_text"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void assocMemberList(JSONObject jsonObject) {
        // Shows the association's active members in a table popup; an empty list shows a notice
        // instead.
        Map<String, Object> params = new HashMap<>();
        params.put("assocId", jsonObject.getInteger("id"));
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/findActiveMemberList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    if (!ValidateUtil.isListValid(array)) {
                        UiUtils.showKnowPopup(context, "查无成员");
                        return;
                    }
                    List<String> titles = new ArrayList<>();
                    titles.add("姓名");
                    titles.add("职务");
                    titles.add("入团时间");
                    List<List<String>> datas = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject member = array.getJSONObject(i);
                        List<String> item = new ArrayList<>();
                        item.add(member.getString("stuName"));
                        item.add(member.getString("dutyText"));
                        item.add(member.getString("joinDate"));
                        datas.add(item);
                    }
                    UiUtils.showCustomPopup(context, new SmartTablePopup(context, "社团成员列表", titles, datas));
                });
    }

    void assocDetail(JSONObject jsonObject) {
        // Shows the association detail as title and value pairs; when the `assoc` object is
        // missing, nothing is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("assocId", jsonObject.getInteger("id"));
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/viewAssocDetail", params,
                map -> {
                    JSONObject assocObj = NetUtils.getObject(map, "assoc");
                    if (assocObj == null) return;
                    List<TitleContentBean> data = new ArrayList<>();
                    data.add(new TitleContentBean("社团名称", assocObj.getString("assoc_name")));
                    data.add(new TitleContentBean("社团总人数", assocObj.getString("memberTotal")));
                    data.add(new TitleContentBean("社团负责人", assocObj.getString("stu_name")));
                    data.add(new TitleContentBean("负责人手机号", assocObj.getString("stu_phone")));
                    data.add(new TitleContentBean("社团成员", assocObj.getString("memberNameList")));
                    data.add(new TitleContentBean("社团状态", assocObj.getString("assoc_state_text")));
                    data.add(new TitleContentBean("指导老师", assocObj.getString("teacher_name")));
                    data.add(new TitleContentBean("社团宗旨", assocObj.getString("assoc_purpose")));
                    data.add(new TitleContentBean("社团类型", assocObj.getString("assoc_type")));
                    data.add(new TitleContentBean("主要活动形式", assocObj.getString("main_activity_form")));
                    data.add(new TitleContentBean("纳新主要年级", assocObj.getString("recruit_main_object")));
                    data.add(new TitleContentBean("纳新状态", assocObj.getString("open_recruit_text")));
                    data.add(new TitleContentBean("纳新时间", assocObj.getString("recruit_date_text")));
                    data.add(new TitleContentBean("计划纳新人数", assocObj.getString("recruit_num_text")));
                    data.add(new TitleContentBean("本次纳新允许申请人数", assocObj.getString("recruit_max_num_text")));
                    data.add(new TitleContentBean("本次纳新年级", assocObj.getString("recruit_object_name_text")));
                    UiUtils.showCustomPopup(context, new BottomListPopup(context, "社团详情", data));
                });
    }

    void attendanceList() {
        Map<String, Object> params = new HashMap<>();
        // The student key here is `student_id` rather than `studentId`; the status is sent only
        // when one is selected, and the "all" entry sends a null value.
        params.put("student_id", studentId);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        //考勤种类
        params.put("attendanceType", attendanceType.getValue());
        if (attendanceStatus != null) {
            params.put("type", attendanceStatus.getValue());
        }
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/findStuAttendanceList", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    lastPage = NetUtils.isLastPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("考勤状态");
                    // The header set depends on the attendance type value: 1, 2 and 3 each have
                    // their own columns, and any other value leaves only the status column.
                    switch (attendanceType.getValue()) {
                        case 1: {
                            titles.add("学科");
                            titles.add("日期");
                            titles.add("作息信息");
                            titles.add("年级");
                            titles.add("班级");
                            titles.add("考勤人");
                        }
                        break;
                        case 2: {
                            titles.add("所在宿舍");
                            titles.add("考勤日期");
                            titles.add("最后考勤人");
                        }
                        break;
                        case 3: {
                            titles.add("选修班名称");
                            titles.add("星期课节");
                            titles.add("日期");
                            titles.add("最后考勤人");
                        }
                    }
                    // The operations are chosen per row, and either one can appear without the
                    // other, so the choice is matched by its label text rather than by position.
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        JSONObject jsonObject = array.getJSONObject(position);
                        List<String> list = new ArrayList<>();

                        final String reason = jsonObject.getString("reason_for_leave");
                        if (jsonObject.getInteger("table_content_id") != null)
                            list.add("查看请假单");
                        if (ValidateUtil.isStringValid(reason))
                            list.add("查看请假理由");
                        selOperations(list, (itemPosition, text) -> {
                            switch (text) {
                                case "查看请假单":
                                    viewOATable(jsonObject.getInteger("table_content_id"), null);
                                    break;
                                case "查看请假理由":
                                    UiUtils.showKnowPopup(context, "请假理由", reason);
                                    break;
                            }
                        });
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            // Each branch adds the cells for its type in the same order as the
                            // headers chosen above.
                            switch (attendanceType.getValue()) {
                                case 1: {
                                    data.add(jsonObject.getString("type_text"));
                                    data.add(jsonObject.getString("course_name"));
                                    data.add(StringUtils.removeTimeText(jsonObject.getString("date")));
                                    data.add(jsonObject.getString("lessons_rest_name_str"));
                                    data.add(jsonObject.getString("grade_name"));
                                    data.add(jsonObject.getString("class_name"));
                                    data.add(jsonObject.getString("add_name"));
                                }
                                break;
                                case 2: {
                                    data.add(jsonObject.getString("attendance_type_str"));
                                    data.add(jsonObject.getString("residence_name"));
                                    data.add(StringUtils.removeTimeText(jsonObject.getString("date")));
                                    data.add(jsonObject.getString("last_update_name"));
                                }
                                break;
                                case 3: {
                                    data.add(jsonObject.getString("type_text"));
                                    data.add(jsonObject.getString("electives_class_name"));
                                    data.add(jsonObject.getString("week_rest_name"));
                                    data.add(StringUtils.removeTimeText(jsonObject.getString("date")));
                                    data.add(jsonObject.getString("update_name"));
                                }
                            }
                            // These three values are appended to every row after the type-specific
                            // cells.
                            data.add(jsonObject.getString("school_year_term"));
                            data.add(jsonObject.getString("word_name"));
                            data.add(jsonObject.getString("add_date"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    /**
     * `contentId` is a primitive int, so callers must pass a non-null value; `tableId` may be null
     * and is sent as given.
     */
    void viewOATable(int contentId, Integer tableId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("contentId", contentId);
        params.put("tableId", tableId);
        NetUtils.request(context, "/student/studentArchives/viewOaTable", params,
                map -> {
                    OAResult oaResult = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
                    OAHelper.viewContentWithResultJson(context, null, oaResult);
                });
    }

    void selOperations(List<String> operations, OnSelectListener listener) {
        // An empty list shows nothing, so a row with no available operation ignores the tap.
        if (!ValidateUtil.isListValid(operations)) return;
        String[] titles = DataHandleUtil.list2StringArray(operations);
        // A checked position of -1 starts with nothing selected, and false is passed where the
        // other selectors pass true.
        SelectorUtil.showSingleSelector(context, "请选择操作", titles, null, -1, false, listener);
    }

    void signForWordList() {
        // This loader sets its own visibility, which is why the type 108 branch in `getData` does
        // not.
        setViewsVisibility(true, true, false, false, false, true);
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("tableName", profileName);
        params.put("fileName", fileName);
        params.put("pageSize", pageSize);
        params.put("pageNumber", page);
        NetUtils.request(context, "/student/studentArchives/findSignForWordList", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    lastPage = NetUtils.isLastPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("档案名称");
                    titles.add("签章文件");
                    titles.add("签章时间");
                    // Both operations preview a file from the row: the stored document under its
                    // own name, or the signed page under a fixed title.
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        List<String> items = new ArrayList<>();
                        items.add("查看签章文件");
                        items.add("查看签章页面");
                        JSONObject jsonObject = array.getJSONObject(position);
                        selOperations(items, (itemPosition, text) -> {
                            switch (itemPosition) {
                                case 0:
                                    FileUtils.previewFile(context, jsonObject.getString("word_path"), jsonObject.getString("word_name"));
                                    break;
                                case 1:
                                    FileUtils.previewFile(context, jsonObject.getString("sign_path"), "签章页面");
                                    break;
                            }
                        });
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("table_name"));
                            data.add(jsonObject.getString("word_name"));
                            data.add(jsonObject.getString("add_date"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void studyList() {
        // Sends the audit and study status values only when they are selected, and the term from
        // the current selection; the response is read as a page but no paging fields are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        if (studyAuditStatus != null) {
            params.put("status", studyAuditStatus.getValue());
        }
        if (studyStatus != null) {
            params.put("studyStatusId", studyStatus.getValue());
        }
        //学期
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/findStudyProjectList", params,
                map -> {
                    JSONArray array = NetUtils.getListInPage(map);
                    List<String> titles = new ArrayList<>();
                    titles.add("研究性学习课题");
                    titles.add("归属学期");
                    titles.add("课题负责人");
                    titles.add("指导老师");
                    titles.add("课题组成员");
                    titles.add("课题申报文件");
                    titles.add("课题状态");
                    titles.add("研究状态");
                    titles.add("申请时间");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                        JSONObject obj = array.getJSONObject(position);
                        List<String> items = new ArrayList<>();
                        items.add("查看课题详情");
                        items.add("查看申报文件");
                        Integer projectsStatus = obj.getInteger("projects_status");
                        // The process records and lesson plans are offered only when
                        // `projects_status` is 2, so menu positions 2 and 3 exist only for those
                        // rows.
                        if (projectsStatus != null && projectsStatus == 2) {
                            items.add("查看过程记录");
                            items.add("查看课题教案");
                        }
                        selOperations(items, (itemPosition, text) -> {
                            switch (itemPosition) {
                                case 0:
                                    studyDetail(obj);
                                    break;
                                case 1:
                                    FileUtils.previewFile(context, obj.getString("apply_file"), obj.getString("apply_file_name"));
                                    break;
                                case 2:
                                    studyProcessRecordList(obj);
                                    break;
                                case 3:
                                    studyFileList(obj);
                                    break;
                            }
                        });
                    }, null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("study_title"));
                            data.add(jsonObject.getString("school_year_term"));
                            data.add(jsonObject.getString("study_master_name"));
                            data.add(jsonObject.getString("teacher_name"));
                            data.add(jsonObject.getString("member_name_list"));
                            data.add(jsonObject.getString("apply_file_name"));
                            data.add(jsonObject.getString("projects_status_text"));
                            data.add(jsonObject.getString("study_status_text"));
                            data.add(jsonObject.getString("add_date_text"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void studyProcessRecordList(JSONObject jsonObject) {
        // Lists the process records of one study project in a popup; tapping a record asks for
        // confirmation, then previews its file.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("projectsId", jsonObject.getInteger("id"));
        NetUtils.request(context, "/student/studentArchives/projectsRecordList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    if (!ValidateUtil.isListValid(array)) {
                        UiUtils.showKnowPopup(context, "查无过程记录");
                        return;
                    }
                    List<String> titles = new ArrayList<>();
                    titles.add("过程记录项目名称");
                    titles.add("记录的文件材料");
                    titles.add("备注");
                    titles.add("指导老师点评");
                    titles.add("记录人");
                    titles.add("记录时间");
                    List<List<String>> datas = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject record = array.getJSONObject(i);
                        List<String> item = new ArrayList<>();
                        item.add(record.getString("record_title"));
                        item.add(record.getString("record_file_name"));
                        item.add(record.getString("record_note"));
                        item.add(record.getString("record_comment"));
                        item.add(record.getString("student_name"));
                        item.add(record.getString("created_date"));
                        datas.add(item);
                    }
                    UiUtils.showCustomPopup(context, new SmartTablePopup(context, jsonObject.getString("study_title") + "的过程记录", titles, datas, position -> {
                        UiUtils.showConfirmPopup(context, "查看文件材料?", () -> {
                            JSONObject pickedRecord = array.getJSONObject(position);
                            FileUtils.previewFile(context, pickedRecord.getString("record_file"), pickedRecord.getString("record_file_name"));
                        });
                    }));
                });
    }

    void studyFileList(JSONObject jsonObject) {
        // Lists the lesson materials of one study project; tapping a row asks for confirmation,
        // then previews its attachment by URL and name.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("projectsId", jsonObject.getInteger("id"));
        NetUtils.request(context, "/student/studentArchives/studyFileList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    if (!ValidateUtil.isListValid(array)) {
                        UiUtils.showKnowPopup(context, "查无课题教案");
                        return;
                    }
                    List<String> titles = new ArrayList<>();
                    titles.add("标题");
                    titles.add("教案材料");
                    titles.add("备注");
                    titles.add("上传人");
                    List<List<String>> datas = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject material = array.getJSONObject(i);
                        List<String> item = new ArrayList<>();
                        item.add(material.getString("title"));
                        item.add(material.getString("attachment_name"));
                        item.add(material.getString("note"));
                        item.add(material.getString("created_by"));
                        datas.add(item);
                    }
                    UiUtils.showCustomPopup(context, new SmartTablePopup(context, jsonObject.getString("study_title") + "的课题教案材料", titles, datas, position -> {
                        UiUtils.showConfirmPopup(context, "查看教案材料?", () -> {
                            JSONObject pickedMaterial = array.getJSONObject(position);
                            FileUtils.previewFile(context, pickedMaterial.getString("attachment_url"), pickedMaterial.getString("attachment_name"));
                        });
                    }));
                });
    }

    void studyDetail(JSONObject jsonObject) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("projectsId", jsonObject.getInteger("id"));
        NetUtils.request(context, "/student/studentArchives/viewStudyProjects", params,
                map -> {
                });
    }

    void electivesScoreList() {
        // Lists the elective scores for the selected term; tapping a row opens that class's detail
        // screen.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        //学期
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/findElectivesScoreForStu", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    List<String> titles = new ArrayList<>();
                    titles.add("选修班级名称");
                    titles.add("课程名称");
                    titles.add("学期");
                    titles.add("任课教师");
                    titles.add("班内座号");
                    titles.add("成绩");
                    List<Column> columns = SmartTableUtil.getCols(titles, position -> UiUtils.showConfirmPopup(context, "查看选修教学班详情?", () -> electivesClassDetail(array.getJSONObject(position))), null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isJaValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            List<String> data = new ArrayList<>();
                            data.add(jsonObject.getString("class_name"));
                            data.add(jsonObject.getString("course_name"));
                            data.add(jsonObject.getString("school_year_term"));
                            data.add(jsonObject.getString("teacher_name_list"));
                            data.add(jsonObject.getString("electives_stu_seat_no"));
                            data.add(jsonObject.getString("total_score"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    void electivesClassDetail(JSONObject jsonObject) {
        // The class detail is serialised back to a JSON string and passed with a source marker
        // that the course detail screen reads.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("id", jsonObject.getInteger("electives_class_id"));
        NetUtils.request(context, "/student/studentArchives/electivesClassDetail", params,
                map -> {
                    ElectivesClassDetail detail = NetUtils.getObjFromMap(map, "value", ElectivesClassDetail.class);
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("from", "optional_course");
                    intent.putExtra("json", JSON.toJSONString(detail));
                    startActivity(intent);
                });
    }

    void scoreList() {
        // The "all" score type sends a null id, and the term follows the current selection.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        //成绩类别id
        params.put("scoresTypeId", scoreType.getId());
        //学期
        params.put("schoolYear", schoolYearTerm.getSchoolYear());
        params.put("schoolTerm", schoolYearTerm.getSchoolTerm());
        NetUtils.request(context, "/student/studentArchives/stuScoresList", params,
                map -> {
                    JSONArray array = NetUtils.getArray(map, "list");
                    List<String> titles = new ArrayList<>();
                    titles.add("成绩项名称");
                    titles.add("成绩类别");
                    titles.add("学科");
                    List<Column> columns = SmartTableUtil.getCols(titles,
                            position -> UiUtils.showConfirmPopup(context, "查看成绩详情?", () -> scoreDetail(array.getJSONObject(position))),
                            null);
                    List<List<String>> datas = new ArrayList<>();
                    if (ValidateUtil.isListValid(array)) {
                        for (int i = 0; i < array.size(); i++) {
                            List<String> data = new ArrayList<>();
                            JSONObject jsonObject = array.getJSONObject(i);
                            data.add(jsonObject.getString("project_name"));
                            data.add(jsonObject.getString("scoresTypeStr"));
                            data.add(jsonObject.getString("courseNameList"));
                            datas.add(data);
                        }
                    }
                    List rowList = SmartTableUtil.getRows(datas);
                    TableData rowTableData = new TableData<>(archive.getName(), rowList, columns);
                    smartTable.setTableData(rowTableData);
                });
    }

    private void scoreDetail(JSONObject jsonObject) {
        // Fetches the per-subject scores of one score item together with the teacher and parent
        // comments, and shows them in `ScoreDetailPopup`.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", jsonObject.getInteger("id"));
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/stuScoreView", params,
                map -> {
                    JSONArray value = NetUtils.getArray(map, "value");
                    UiUtils.showCustomPopup(context, new ScoreDetailPopup(value, (String) map.get("teacherComment"), (String) map.get("parentComment")));
                });
    }

    /**
     * Bottom popup that shows the two comments and a simple table built from the score rows passed
     * in.
     */
    class ScoreDetailPopup extends BottomPopupView {
        private JSONArray value;
        private String teacherComment, parentComment;

        public ScoreDetailPopup(JSONArray value, String teacherComment, String parentComment) {
            super(context);
            this.value = value;
            this.teacherComment = teacherComment;
            this.parentComment = parentComment;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_score_detail;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            ((TextView) findViewById(R.id.tv_parent_comment)).setText(parentComment);
            ((TextView) findViewById(R.id.tv_teacher_comment)).setText(teacherComment);
            // The table is filled from `generateTableData`, whose first row holds the headers.
            TableUtils.initSimpleTableView(context, findViewById(R.id.ll_table_container), generateTableData());
        }

        /**
         * Returns the header row followed by one row per score entry, each with the same twelve
         * cells in header order.
         */
        ArrayList<ArrayList<String>> generateTableData() {
            ArrayList<ArrayList<String>> data = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();//表头
            titles.add("学科");
            titles.add("成绩类型");
            titles.add("成绩");
            titles.add("赋分成绩");
            titles.add("成绩模块分数");
            titles.add("等级");
            titles.add("班级平均分");
            titles.add("班级排名");
            titles.add("班级排名升降");
            titles.add("年级平均分");
            titles.add("年级排名");
            titles.add("年级排名升降");
            data.add(titles);
            if (ValidateUtil.isListValid(value)) {
                for (int i = 0; i < value.size(); i++) {
                    JSONObject jsonObject = value.getJSONObject(i);
                    ArrayList<String> list = new ArrayList<>();
                    //学科
                    list.add(jsonObject.getString("course_name_text"));
                    Integer course_score_type = jsonObject.getInteger("course_score_type");
                    // Score type 1, 2 or 3 maps to its label, and a missing or unknown type shows
                    // "-".
                    String type = "-";
                    if (course_score_type != null) {
                        switch (course_score_type) {
                            case 1:
                                type = "分数";
                                break;
                            case 2:
                                type = "等第";
                                break;
                            case 3:
                                type = "分数+等第";
                                break;
                        }
                    }
                    list.add(type);
                    //成绩
                    list.add(jsonObject.getString("total_score"));
                    //赋分成绩
                    list.add(jsonObject.getString("change_score"));
                    //成绩模块
                    list.add(jsonObject.getString("module_score_list"));
                    //等级
                    list.add(jsonObject.getString("level_score"));
                    //班级平均分
                    list.add(Integer.valueOf(2).equals(course_score_type) ? "-" : jsonObject.getString("class_average"));
                    list.add(jsonObject.getString("classIndexValue"));
                    Integer class_index_up = jsonObject.getInteger("class_index_up");
                    String classIndexUp = "-";
                    // Rank changes are hidden for score type 2 and for missing values; otherwise a
                    // positive change shows an up arrow and a negative one a down arrow with the
                    // sign removed. For example, 3 gives "↑3", -2 gives "↓2" and 0 gives "0".
                    if (!Integer.valueOf(2).equals(course_score_type) && class_index_up != null) {
                        if (class_index_up > 0) {
                            classIndexUp = "↑" + class_index_up;
                        } else if (class_index_up < 0) {
                            classIndexUp = "↓" + (-class_index_up);
                        } else {
                            classIndexUp = class_index_up + "";
                        }
                    }
                    list.add(classIndexUp);
                    //年级平均分
                    list.add(Integer.valueOf(2).equals(course_score_type) ? "-" : jsonObject.getString("grade_average"));
                    list.add(jsonObject.getString("gradeIndexValue"));
                    //年级排名升降
                    Integer grade_index_up = jsonObject.getInteger("grade_index_up");
                    String gradeIndexUp = "-";
                    // Same rule as the class rank change, applied to the grade rank change.
                    if (!Integer.valueOf(2).equals(course_score_type) && grade_index_up != null) {
                        if (grade_index_up > 0) {
                            gradeIndexUp = "↑" + grade_index_up;
                        } else if (grade_index_up < 0) {
                            gradeIndexUp = "↓" + (-grade_index_up);
                        } else {
                            gradeIndexUp = grade_index_up + "";
                        }
                    }
                    list.add(gradeIndexUp);
                    data.add(list);
                }
            }
            return data;
        }
    }

    void showEmpty(String msg) {
        // Only the views currently shown are cleared, then the message is shown in a notice if one
        // was given.
        if (llChart.getVisibility() == View.VISIBLE) {
            llChart.removeAllViews();
        }
        if (llTable.getVisibility() == View.VISIBLE) {
            // Clearing fails when no table data has been set yet, and any exception here is
            // ignored so that the notice still appears.
            try {
                smartTable.getTableData().getColumns().clear();
                smartTable.getTableData().getT().clear();
                smartTable.notifyDataChanged();
            } catch (Exception ignored) {
            }
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.loadUrl("");
        }
        if (msg != null) {
            UiUtils.showKnowPopup(context, msg);
        }
    }

    void showFilter() {
        // The popup is chosen by archive type, and for types 102 and 105 also by the current tab
        // label; a tab without a matching case shows no popup.
        if (archive == null) return;
        String tab = tvSwitchTab.getText().toString();
        switch (archive.getType()) {
            case 7:
            case 3:
            case 9:
                UiUtils.showCustomPopup(context, new SearchKeywordFilterPopup());
                break;
            case 108://电子档案
                UiUtils.showCustomPopup(context, new SignForWordFilterPopup());
                break;
            case 106:
                //社团的筛选
                UiUtils.showCustomPopup(context, new SearchTextFilterPopup());
                break;
            case 105:
                switch (tab) {
                    case "已完成生涯规划":
                    case "已完成导师任务":
                        UiUtils.showCustomPopup(context, new SearchTextFilterPopup());
                        break;
                }
                break;
            case 107:
                UiUtils.showCustomPopup(context, new AttendanceListFilterPopup());
                break;
            case 110:
                UiUtils.showCustomPopup(context, new CanteenOrBookFilterPopup(true));
                break;
            case 111:
                UiUtils.showCustomPopup(context, new CanteenOrBookFilterPopup(false));
                break;
            case 109:
                //体质档案
                UiUtils.showCustomPopup(context, new PhysicalHealthFilterPopup());
                break;
            case 103:
                //选修成绩
                UiUtils.showCustomPopup(context, new ElectiveFilterPopup());
                break;
            case 104:
                //研究性学习
                UiUtils.showCustomPopup(context, new StudyFilterPopup());
                break;
            case 102:
                switch (tab) {
                    case "学业成绩查询":
                        UiUtils.showCustomPopup(context, new ScoreListFilterPopup());
                        break;
                    case "学科成绩分析":
                        UiUtils.showCustomPopup(context, new CourseFilterPopup());
                        break;
                }
                break;
            case 101:
                //综合评价
                UiUtils.showCustomPopup(context, new QualityListFilterPopup());
                break;
        }
    }


    boolean checkList(List<?> list) {
        // Shows a notice when the list is null or empty, so callers can simply skip their selector
        // when it returns false.
        if (ValidateUtil.isListValid(list)) {
            return true;
        } else {
            UiUtils.showKnowPopup(context, "查无数据");
            return false;
        }
    }

    /*==============================================================================================
    POPUP
    ==============================================================================================*/

    class DoorDetailPopup extends BottomPopupView {
        /**
         * These fields shadow the activity's `lastPage` and `smartTable`, so the popup pages and
         * draws on its own and never disturbs the main table.
         */
        private boolean lastPage;
        private SmartTable smartTable;
        private TextView tvType;
        /**
         * The "all" entry has a null id, so choosing it sends a null record type.
         */
        private List<IdNameBean> types = new ArrayList<IdNameBean>() {{
            add(new IdNameBean(null, "全部"));
            add(new IdNameBean(1, "刷卡"));
            add(new IdNameBean(2, "二维码"));
            add(new IdNameBean(3, "远程"));
            add(new IdNameBean(4, "刷脸"));
            add(new IdNameBean(5, "指纹"));
        }};
        private IdNameBean type = types.get(0);
        /**
         * The popup keeps its own page counter starting at 1, while `pageSize` comes from the
         * activity.
         */
        private int pageNumber = 1;
        private JSONObject data;

        public DoorDetailPopup(JSONObject data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_door_detail;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(String.format("%s的记录", data.getString("doorName")));
            smartTable = findViewById(R.id.smartTable);
            tvType = findViewById(R.id.tv_type);
            tvType.setOnClickListener(v -> selType());
            SmartTableUtil.initSmartTable(context, smartTable);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // The previous and next buttons check the same bounds as `getData`, but against the
            // popup's own counter and last-page flag.
            findViewById(R.id.tv_pre_page).setOnClickListener(v -> {
                if (pageNumber == 1) {
                    UiUtils.showKnowPopup(context, "当前已是第一页");
                    return;
                }
                pageNumber--;
                doorDetail();
            });
            findViewById(R.id.tv_next_page).setOnClickListener(v -> {
                if (lastPage) {
                    UiUtils.showKnowPopup(context, "当前已是最后一页");
                    return;
                }
                pageNumber++;
                doorDetail();
            });
            doorDetail();
        }

        void selType() {
            String[] typeText = DataHandleUtil.list2StringArray(types);
            int checkedPosition = SelectorUtil.getCheckedPosition(type.getName(), typeText);
            // Changing the record type restarts at page 1 and clears the last-page flag before
            // reloading.
            SelectorUtil.showSingleSelector(context, "请选择", typeText, null, checkedPosition, true, (position, text) -> {
                type = types.get(position);
                tvType.setText(type.getName());
                pageNumber = 1;
                lastPage = false;
                doorDetail();
            });
        }

        void doorDetail() {
            // Records are filtered by the door id of the summary row that was tapped, by the
            // student, and by the chosen record type.
            Map<String, Object> params = new HashMap<>();
            params.put("doorId", data.getInteger("doorId"));
            params.put("studentId", studentId);
            params.put("recordType", type.getId());
            params.put("pageSize", pageSize);
            params.put("pageNumber", pageNumber);
            NetUtils.request(context, "/student/studentArchives/findRecordByDoorIdAndOperateId", params,
                    map -> {
                        lastPage = NetUtils.isLastPage(map);
                        JSONArray array = NetUtils.getListInPage(map);
                        List<String> titles = new ArrayList<>();
                        titles.add("记录类型");
                        titles.add("记录时间");
                        titles.add("通过/禁止");
                        titles.add("门号");
                        titles.add("明细");
                        List<Column> columns = SmartTableUtil.getCols(titles);
                        // The row list stays empty when there are no records, so the table is
                        // still replaced and shows headers only.
                        List rowList = new ArrayList<>();
                        if (ValidateUtil.isListValid(array)) {
                            List<List<String>> datas = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                List<String> item = new ArrayList<>();
                                item.add(jsonObject.getString("type_text"));
                                item.add(jsonObject.getString("record_time"));
                                item.add(jsonObject.getString("valid_text"));
                                item.add(jsonObject.getString("door_no"));
                                item.add(jsonObject.getString("details"));
                                datas.add(item);
                            }
                            rowList = SmartTableUtil.getRows(datas);
                        }
                        TableData rowTableData = new TableData<>("", rowList, columns);
                        smartTable.setTableData(rowTableData);
                    });
        }
    }

    class AssocActRecordPopup extends BottomPopupView {
        private SmartTable smartTable;
        private TextView tvStu;
        /**
         * Unlike the other "all" entries, this one uses id 0, which is sent as `stuId` when no
         * member is chosen.
         */
        private List<IdNameBean> members = new ArrayList<IdNameBean>() {{
            add(new IdNameBean(0, "全部"));
        }};
        private IdNameBean member = members.get(0);
        private int assocId, assocActId;

        public AssocActRecordPopup(int assocId, int assocActId) {
            super(context);
            this.assocId = assocId;
            this.assocActId = assocActId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_assoc_act_record_list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            smartTable = findViewById(R.id.smartTable);
            tvStu = findViewById(R.id.tv_stu);
            tvStu.setOnClickListener(v -> selMember());
            SmartTableUtil.initSmartTable(context, smartTable);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // Both requests start together, so the member list may still be filling when the
            // records first load; the selector reads `members` only when tapped.
            assocParams();
            actRecordList();
        }

        void selMember() {
            String[] memberText = DataHandleUtil.list2StringArray(members);
            int checkedPosition = SelectorUtil.getCheckedPosition(member.getName(), memberText);
            SelectorUtil.showSingleSelector(context, "请选择", memberText, null, checkedPosition, true, (position, text) -> {
                member = members.get(position);
                tvStu.setText(member.getName());
                actRecordList();
            });
        }

        void assocParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("studentId", studentId);
            params.put("assocId", assocId);
            NetUtils.request(context, "/student/studentArchives/assocManageParams", params,
                    map -> {
                        List<IdNameBean> memberList = NetUtils.getListFromMap(map, "memberList", IdNameBean.class);
                        if (ValidateUtil.isListValid(memberList)) {
                            members.addAll(memberList);
                        }
                    });
        }

        /**
         * Always requests page 1 with up to 100 records; this popup has no paging controls.
         */
        void actRecordList() {
            Map<String, Object> params = new HashMap<>();
            params.put("studentId", studentId);
            params.put("assocId", assocId);
            params.put("assocActId", assocActId);
            params.put("stuId", member.getId());
            params.put("pageNumber", 1);
            params.put("pageSize", 100);
            NetUtils.request(context, "/student/studentArchives/assocActRecordManageList", params,
                    map -> {
                        JSONArray array = NetUtils.getListInPage(map);
                        List<String> titles = new ArrayList<>();
                        titles.add("活动记录标题");
                        titles.add("记录类型");
                        titles.add("参与人员");
                        titles.add("教师审核成绩");
                        titles.add("添加时间");
                        titles.add("审核时间");
                        titles.add("审核状态");
                        List<Column> columns = SmartTableUtil.getCols(titles,
                                position -> UiUtils.showConfirmPopup(context, "查看详情?",
                                        () -> viewOATable(array.getJSONObject(position).getInteger("relation_oa_id"), null)));
                        List rowList = new ArrayList<>();
                        if (ValidateUtil.isListValid(array)) {
                            List<List<String>> datas = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                List<String> item = new ArrayList<>();
                                item.add(jsonObject.getString("record_title"));
                                item.add(jsonObject.getString("record_type_text"));
                                item.add(jsonObject.getString("stu_name_list"));
                                item.add(jsonObject.getString("score_text"));
                                item.add(jsonObject.getString("add_date"));
                                item.add(jsonObject.getString("audited_date"));
                                item.add(jsonObject.getString("audit_state_text"));
                                datas.add(item);
                            }
                            rowList = SmartTableUtil.getRows(datas);
                        }
                        TableData rowTableData = new TableData<>("", rowList, columns);
                        smartTable.setTableData(rowTableData);
                    });
        }
    }

    class AssocActPopup extends BottomPopupView {
        private String actName;
        private int assocId;
        private EditText et;
        private SmartTable smartTable;
        private JSONObject data;

        public AssocActPopup(JSONObject data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_assoc_act_list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The association id is read once from the row that opened the popup, and it is reused
            // by every request and child popup.
            assocId = data.getInteger("id");
            smartTable = findViewById(R.id.smartTable);
            SmartTableUtil.initSmartTable(context, smartTable);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // This button opens the record popup with activity id 0 instead of a real activity id.
            findViewById(R.id.tv_no_act_record).setOnClickListener(v -> UiUtils.showCustomPopup(context, new AssocActRecordPopup(assocId, 0)));
            et = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> et.setText(""));
            // The search text is read only when the search button is tapped, so clearing the box
            // alone does not reload the list.
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                actName = et.getText().toString();
                assocActList();
            });
            assocActList();
        }

        void assocActList() {
            Map<String, Object> params = new HashMap<>();
            params.put("assocId", assocId);
            params.put("studentId", studentId);
            params.put("actName", actName);
            params.put("pageNumber", 1);
            params.put("pageSize", 100);
            NetUtils.request(context, "/student/studentArchives/assocActManageList", params,
                    map -> {
                        JSONArray array = NetUtils.getListInPage(map);
                        List<String> titles = new ArrayList<>();
                        titles.add("活动名称");
                        titles.add("状态");
                        titles.add("活动申请人");
                        titles.add("申请时间");
                        titles.add("审核时间");
                        List<Column> columns = SmartTableUtil.getCols(titles, position -> {
                            JSONObject obj = array.getJSONObject(position);
                            List<String> items = new ArrayList<>();
                            items.add("查看申请表");
                            Integer auditState = obj.getInteger("audit_state");
                            // The activity records are offered only when `audit_state` is 2, so
                            // menu position 1 exists only for those rows.
                            if (auditState != null && auditState == 2) {
                                items.add("查看活动记录");
                            }
                            selOperations(items, (itemPosition, text) -> {
                                switch (itemPosition) {
                                    case 0:
                                        viewOATable(obj.getInteger("relation_oa_id"), null);
                                        break;
                                    case 1:
                                        UiUtils.showCustomPopup(context, new AssocActRecordPopup(assocId, obj.getInteger("id")));
                                        break;
                                }
                            });
                        });
                        List rowList = new ArrayList<>();
                        if (ValidateUtil.isListValid(array)) {
                            List<List<String>> datas = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                List<String> item = new ArrayList<>();
                                item.add(jsonObject.getString("activity_name"));
                                item.add(jsonObject.getString("assoc_status_text"));
                                item.add(jsonObject.getString("stu_name"));
                                item.add(jsonObject.getString("apply_date"));
                                item.add(jsonObject.getString("audited_date"));
                                datas.add(item);
                            }
                            rowList = SmartTableUtil.getRows(datas);
                        }
                        TableData rowTableData = new TableData<>("", rowList, columns);
                        smartTable.setTableData(rowTableData);
                    });
        }
    }

    class PhysicalHealthFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm;

        public PhysicalHealthFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming reloads the current page through `getData(false, null)`; the term itself
            // has already been written when it was picked.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                getData(false, null);
            });
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", schoolYearTerm == null ? "" : schoolYearTerm.getYearTermText(), false, () -> {
                String[] schoolYearText = DataHandleUtil.list2StringArray(schoolYearTerms);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), schoolYearText);
                SelectorUtil.showSingleSelector(context, "请选择", schoolYearText, null, checkedPosition, true, (position, text) -> {
                    tvYearTerm.setText(text);
                    // Writes the shared term as soon as an entry is picked, so dismissing the
                    // popup without confirming still keeps the new term.
                    schoolYearTerm = schoolYearTerms.get(position);
                });
            });
        }
    }

    class SearchKeywordFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etKeyword;

        public SearchKeywordFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Reads the keyword and the and/or label, then restarts at page 1 before reloading.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                condition = etKeyword.getText().toString();
                // The and/or label is looked up by id inside the keyword field's parent layout,
                // and "并且" sets `isAnd` to true while any other text sets it to false.
                LinearLayout llCondition = (LinearLayout) etKeyword.getParent();
                TextView tvCondition = llCondition.findViewById(R.id.tv_condition);
                isAnd = tvCondition.getText().toString().equals("并且");
                resetPaging();
                getData(false, null);
            });
            etKeyword = JUtil.getEditTextForKeyword(context, llPopup, "关键字", condition, isAnd, false);
        }
    }

    class SignForWordFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etProfileName, etFileName;

        public SignForWordFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Copies both name filters, then restarts at page 1 before reloading.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                profileName = etProfileName.getText().toString();
                fileName = etFileName.getText().toString();
                resetPaging();
                getData(false, null);
            });
            etProfileName = JUtil.getEditText(context, llPopup, "档案名称", profileName, false);
            etFileName = JUtil.getEditText(context, llPopup, "文件名称", fileName, false);
        }
    }

    class AttendanceListFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm, tvAttendanceType, tvAttendanceStatus;

        public AttendanceListFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The term, type and status are all written as soon as they are picked, so confirming
            // only resets paging and reloads.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                resetPaging();
                getData(false, null);
            });
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", schoolYearTerm.getYearTermText(), false, () -> {
                String[] schoolYearText = DataHandleUtil.list2StringArray(schoolYearTerms);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), schoolYearText);
                SelectorUtil.showSingleSelector(context, "请选择", schoolYearText, null, checkedPosition, true, (position, text) -> {
                    tvYearTerm.setText(text);
                    schoolYearTerm = schoolYearTerms.get(position);
                });
            });
            //考勤种类
            tvAttendanceType = JUtil.getTextView(context, llPopup, "考勤种类", attendanceType == null ? "" : attendanceType.getText(), false, () -> {
                if (checkList(attendanceTypeList)) {
                    String[] typeText = DataHandleUtil.list2StringArray(attendanceTypeList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvAttendanceType.getText().toString(), typeText);
                    SelectorUtil.showSingleSelector(context, "请选择", typeText, null, checkedPosition, true, (position, text) -> {
                        tvAttendanceType.setText(text);
                        attendanceType = attendanceTypeList.get(position);
                        // A new attendance type rebuilds the status options and resets the status
                        // label to "all"; `tvAttendanceStatus` is assigned later in `onCreate`,
                        // but this runs only on a tap after that.
                        getAttendanceStatus(tvAttendanceStatus);
                    });
                }
            });
            //考勤状态
            tvAttendanceStatus = JUtil.getTextView(context, llPopup, "考勤状态", attendanceStatus == null ? "" : attendanceStatus.getText(), false, () -> {
                if (checkList(attendanceStatuses)) {
                    String[] statusText = DataHandleUtil.list2StringArray(attendanceStatuses);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvAttendanceStatus.getText().toString(), statusText);
                    SelectorUtil.showSingleSelector(context, "请选择", statusText, null, checkedPosition, true, (position, text) -> {
                        tvAttendanceStatus.setText(text);
                        attendanceStatus = attendanceStatuses.get(position);
                    });
                }
            });
        }
    }

    class QualityListFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvSetting, tvPublish;

        public QualityListFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming performs a fresh load, which resets paging and reloads the quality page
            // with the chosen publish item and table.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                getData(true, null);
            });
            //综合评价项
            tvPublish = JUtil.getTextView(context, llPopup, "发布项", qualityPublish == null ? "" : qualityPublish.getName(), false, () -> {
                if (checkList(qualityPublishs)) {
                    String[] listString = DataHandleUtil.list2StringArray(qualityPublishs);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), listString);
                    SelectorUtil.showSingleSelector(context, "请选择", listString, null, checkedPosition, true, (position, text) -> {
                        tvPublish.setText(text);
                        qualityPublish = qualityPublishs.get(position);
                        // Picking a publish item replaces the table options and resets the table
                        // label; `tvSetting` is created later in `onCreate` but exists by the time
                        // a tap runs.
                        getQualitySetting(tvSetting);
                    });
                }
            });
            //综合评价表
            tvSetting = JUtil.getTextView(context, llPopup, "总表设置项", qualitySetting == null ? "" : qualitySetting.getName(), false, () -> {
                if (checkList(qualitySettings)) {
                    String[] listString = DataHandleUtil.list2StringArray(qualitySettings);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvSetting.getText().toString(), listString);
                    SelectorUtil.showSingleSelector(context, "请选择", listString, null, checkedPosition, true, (position, text) -> {
                        tvSetting.setText(text);
                        qualitySetting = qualitySettings.get(position);
                    });
                }
            });
        }
    }

    class ScoreListFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm, tvScoreType;

        public ScoreListFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Calls `scoreList` directly instead of `getData`, so the view layout stays as it is
            // and only the score table reloads.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                resetPaging();
                scoreList();
            });
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", schoolYearTerm.getYearTermText(), false, () -> {
                String[] schoolYearText = DataHandleUtil.list2StringArray(schoolYearTerms);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), schoolYearText);
                SelectorUtil.showSingleSelector(context, "请选择", schoolYearText, null, checkedPosition, true, (position, text) -> {
                    tvYearTerm.setText(text);
                    schoolYearTerm = schoolYearTerms.get(position);
                });
            });
            //成绩类别
            tvScoreType = JUtil.getTextView(context, llPopup, "成绩类别", scoreType.getType_name(), false, () -> {
                String[] scoreTypeText = DataHandleUtil.list2StringArray(scoreTypes);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvScoreType.getText().toString(), scoreTypeText);
                SelectorUtil.showSingleSelector(context, "请选择", scoreTypeText, null, checkedPosition, true, (position, text) -> {
                    tvScoreType.setText(text);
                    scoreType = scoreTypes.get(position);
                });
            });
        }
    }

    class CourseFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvCourse;

        public CourseFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Reloads the chart cards for the chosen course directly, and `scoreReport` clears the
            // old cards first.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                scoreReport();
            });
            //学科
            tvCourse = JUtil.getTextView(context, llPopup, "学科", course == null ? "" : course.getName(), false, () -> {
                if (checkList(courseList)) {
                    String[] cTexts = DataHandleUtil.list2StringArray(courseList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvCourse.getText().toString(), cTexts);
                    SelectorUtil.showSingleSelector(context, "请选择", cTexts, null, checkedPosition, true, (position, text) -> {
                        tvCourse.setText(text);
                        course = courseList.get(position);
                    });
                }
            });
        }
    }

    class ElectiveFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm;

        public ElectiveFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Reloads the current page for the chosen term without resetting paging.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                getData(false, null);
            });
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", schoolYearTerm == null ? "" : schoolYearTerm.getYearTermText(), false, () -> {
                if (checkList(schoolYearTerms)) {
                    String[] schoolYearText = DataHandleUtil.list2StringArray(schoolYearTerms);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), schoolYearText);
                    SelectorUtil.showSingleSelector(context, "请选择", schoolYearText, null, checkedPosition, true, (position, text) -> {
                        tvYearTerm.setText(text);
                        schoolYearTerm = schoolYearTerms.get(position);
                    });
                }
            });
        }
    }

    class StudyFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvYearTerm, tvAuditStatus, tvStudyStatus;

        public StudyFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Reloads the study list with the chosen term and statuses, which are written as soon
            // as they are picked.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                getData(false, null);
            });
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期", schoolYearTerm == null ? "" : schoolYearTerm.getYearTermText(), false, () -> {
                if (checkList(schoolYearTerms)) {
                    String[] schoolYearText = DataHandleUtil.list2StringArray(schoolYearTerms);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), schoolYearText);
                    SelectorUtil.showSingleSelector(context, "请选择", schoolYearText, null, checkedPosition, true, (position, text) -> {
                        tvYearTerm.setText(text);
                        schoolYearTerm = schoolYearTerms.get(position);
                    });
                }
            });
            //课题状态
            tvAuditStatus = JUtil.getTextView(context, llPopup, "课题状态", studyAuditStatus == null ? "" : studyAuditStatus.getText(), false, () -> {
                if (checkList(studyAuditList)) {
                    String[] state = DataHandleUtil.list2StringArray(studyAuditList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), state);
                    SelectorUtil.showSingleSelector(context, "请选择", state, null, checkedPosition, true, (position, text) -> {
                        tvAuditStatus.setText(text);
                        studyAuditStatus = studyAuditList.get(position);
                    });
                }
            });
            //研究状态
            tvStudyStatus = JUtil.getTextView(context, llPopup, "研究状态", studyStatus == null ? "" : studyStatus.getText(), false, () -> {
                if (checkList(studyStatusList)) {
                    String[] state = DataHandleUtil.list2StringArray(studyStatusList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvStudyStatus.getText().toString(), state);
                    SelectorUtil.showSingleSelector(context, "请选择", state, null, checkedPosition, true, (position, text) -> {
                        tvStudyStatus.setText(text);
                        studyStatus = studyStatusList.get(position);
                    });
                }
            });
        }
    }

    class CanteenOrBookFilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText et;
        private TextView tvBeginDate, tvEndDate;
        boolean isCanteen;

        public CanteenOrBookFilterPopup(boolean isCanteen) {
            super(context);
            this.isCanteen = isCanteen;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Copies the text and both date labels into the shared filter fields, then reloads the
            // current page without resetting paging.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                this.dismiss();
                searchText = et.getText().toString();
                beginDate = tvBeginDate.getText().toString();
                endDate = tvEndDate.getText().toString();
                getData(false, null);
            });
            //档口
            et = JUtil.getEditText(context, llPopup, isCanteen ? "档口" : "书名", searchText, false);
            //交易日期
            tvBeginDate = JUtil.getTextView(context, llPopup, (isCanteen ? "下单" : "借书") + "开始时间", beginDate, false, "date");
            tvEndDate = JUtil.getTextView(context, llPopup, (isCanteen ? "下单" : "借书") + "结束时间", endDate, false, "date");
        }
    }

    class SearchTextFilterPopup extends BottomPopupView {
        private EditText et;
        private LinearLayout llPopup;

        public SearchTextFilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Stores the search text, but reloads only when the tab is shown and names one of the
            // two career lists; in any other case the text is just kept for later loads.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                searchText = et.getText().toString();
                if (tvSwitchTab.getVisibility() == View.VISIBLE) {
                    switch (tvSwitchTab.getText().toString()) {
                        case "已完成生涯规划":
                            setViewsVisibility(true, true, false, false, true, true);
                            careerPlanList();
                            break;
                        case "已完成导师任务":
                            setViewsVisibility(true, true, false, false, true, true);
                            careerTaskList();
                            break;
                    }
                }
            });
            //标题
            et = JUtil.getEditText(context, llPopup, "标题", searchText, false);
        }
    }
}
