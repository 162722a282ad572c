/*
 * Shows completion and summary charts for one of several business types, picked by the "business"
 * intent extra, as ECharts options drawn in EchartBarView cards inside llContainer. onCreate reads
 * the extra and calls preGetData. For canteen consumption, book borrowing and student fill,
 * preGetData first loads filter defaults; for the other businesses it only copies ids from the
 * intent. Either way it ends in getChartData, which builds the request body, picks the endpoint
 * and installs the cb handler that parses the response into result and dispatches to a set*Chart
 * method. Each set*Chart inflates cards and, once a card's page has finished loading, pushes an
 * option built by a matching option method. Filters live in activity fields: FilterPopup edits
 * them and refetches, while the grade selector only hides or shows cards that are already built.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One activity serves every chart business, keyed by the business string. Most state sits in
 * fields that preGetData, getChartData, the cb handler, the grade selector and FilterPopup all
 * read and write. A new business therefore usually needs a branch in each of those switches.
 */
@SuppressLint("InflateParams")
public class ChartViewActivity extends BaseActivity {

    //食堂消费
    private static final String CANTEEN_CONSUMPTION = "canteen_consumption";
    //借还记录
    private static final String BOOK_BORROWING = "book_borrowing";
    //按项目查看的完成情况
    private static final String QUALITY_VIEW = "quality_view_completion";
    //学习的完成情况
    private static final String STUDY = "study_completion";
    //走班安排的完成情况
    private static final String WALK = "walk_class_completion";
    //选修班的完成情况
    private static final String ELECTIVE = "elective_class_completion";
    //学生填报的完成情况
    private static final String STU_FILL = "stu_fill_status";
    //课程测试的提交与批改情况
    private static final String TEST = "course_test";
    //报送进度
    private static final String DATA_REPORT = "data_report";

    /**
     * Parent of every chart card. Each render clears it before adding cards, and
     * refreshChartsByGrade walks its children to toggle their visibility.
     */
    private LinearLayout llContainer;
    /**
     * Filter button. preGetData hides it for walk-class and course-test; onClick has no action for
     * walk-class and no case for course-test.
     */
    private Button btn;
    /**
     * Shows the info extra above completion charts. Only the completion chart methods make it
     * visible, so canteen and book screens never show it.
     */
    private TextView tvInfo;

    /**
     * Ids read from the intent in preGetData, with -1 when the extra is absent. getChartData puts
     * them into the request body as they are, so -1 reaches the server when a caller omits one.
     */
    private int qualityPublishId;
    private int qualityProjectId;
    private int tableId;
    private int courseTestId;
    private int reportPublishId;
    /**
     * Raw string from the intent, sent unchanged as daySearch in the data-report request.
     */
    private String daySearch;

    /**
     * Study and elective read these from the intent; student fill takes year and term from
     * yearTermBean instead.
     */
    private String schoolYear;
    private String schoolTerm;
    /**
     * Date range for the canteen and book requests. It starts from beginDefault/endDefault in the
     * condition response, and FilterPopup overwrites it on confirm with whatever its date views
     * show.
     */
    private String beginDate;
    private String endDate;
    /**
     * Selected year-term for student fill: the first entry flagged selected in the condition
     * response, otherwise the first entry. It stays null when the list is empty or missing, and
     * getChartData then sends year and term as null.
     */
    private SchoolYearTerm yearTermBean;
    private List<SchoolYearTerm> schoolYearTerms;
    /**
     * Class types from the student-fill condition response, shown by the popup selector.
     * classTypeBean follows the same selection rule as yearTermBean.
     */
    private List<TextValue1> classTypeList;
    private TextValue1 classTypeBean;

    /**
     * Canteen statistics dimensions. Id 4 switches both the endpoint (weeklyChart) and the chart
     * builder, id 1 draws line series, and ids 2 and 3 draw bars. The names are what the selector
     * lists and what its checked position is matched against.
     */
    List<IdNameBean> statsTypes = new ArrayList<IdNameBean>() {
        {
            add(new IdNameBean(1, "按时间维度"));
            add(new IdNameBean(2, "按档口维度"));
            add(new IdNameBean(3, "按年级(学生数据)"));
            add(new IdNameBean(4, "按周次"));
        }
    };
    /**
     * Starts at the first entry, id 1, so the first canteen load is by time and drawn as lines.
     */
    private IdNameBean statsType = statsTypes.get(0);
    /**
     * Stall names from the canteen condition response, with "全部" put at index 0 when the list is
     * valid. mchName starts at index 0, and getChartData sends "全部" as null, which means no stall
     * filter.
     */
    private List<String> mchNames;
    private String mchName;

    /**
     * Business key from the intent. Every switch in the activity and popup compares against it,
     * and a value matching no constant makes getChartData return without sending anything.
     */
    private String business;
    private String info;
    /**
     * Last response data re-parsed into a fastjson JSONObject by cb. The grade-grouped chart
     * methods and getGradeData read it from here, while the canteen and book methods receive it as
     * a parameter.
     */
    private JSONObject result;

    /**
     * Grades for the selector and for card titles. Index 0 is always the "全部" entry, whose id is
     * null, and getGradeData replaces the whole list on every grade-grouped response.
     */
    private List<Grade> grades = new ArrayList<Grade>() {
        {
            add(new Grade("全部", null));
        }
    };
    /**
     * Walk-class filter ids from the intent, sent as gradeId and projectId; -1 when the extra is
     * absent.
     */
    private int projectId;
    private int gradeId;
    /**
     * Selected grade; a null id means all grades. The object outlives each replacement of grades,
     * which is safe because the chart methods and refreshChartsByGrade compare only its id.
     */
    private Grade gradeBean = grades.get(0);

    /**
     * The views and business must be set before preGetData runs, because preGetData hides btn for
     * some businesses and switches on business. A missing title extra falls back to the default
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_chart_view);
        llContainer = findViewById(R.id.container);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        business = getIntent().getStringExtra("business");
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "查看图表" : title);
        preGetData();
    }

    /**
     * Two start paths. Canteen, book and student fill first request filter defaults with a DcReq
     * built from the logged-in user, and call getChartData from onNext. Every other business
     * copies its extras into fields and calls getChartData at once. In the first group, a response
     * whose head code is not 0, an error or an exception inside onNext leaves the screen without a
     * chart request.
     */
    private void preGetData() {
        Observable<DcRsp> observable = null;
        // Used only for the condition request; getChartData fills the inherited Req instead.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        switch (business) {
            case CANTEEN_CONSUMPTION:
                observable = RetrofitManager.builder().getService().getCateenSummaryChartCondition(dcReq);
                break;
            case BOOK_BORROWING:
                observable = RetrofitManager.builder().getService().getBookSummaryCondition(dcReq);
                break;
            case QUALITY_VIEW:
                info = getIntent().getStringExtra("info");
                qualityPublishId = getIntent().getIntExtra("qualityPublishId", -1);
                qualityProjectId = getIntent().getIntExtra("qualityProjectId", -1);
                break;
            case STUDY:
                info = getIntent().getStringExtra("info");
                schoolYear = getIntent().getStringExtra("schoolYear");
                schoolTerm = getIntent().getStringExtra("schoolTerm");
                break;
            case WALK:
                btn.setVisibility(View.GONE);
                info = getIntent().getStringExtra("info");
                gradeId = getIntent().getIntExtra("gradeId", -1);
                projectId = getIntent().getIntExtra("projectId", -1);
                break;
            case ELECTIVE:
                info = getIntent().getStringExtra("info");
                schoolYear = getIntent().getStringExtra("schoolYear");
                schoolTerm = getIntent().getStringExtra("schoolTerm");
                break;
            case STU_FILL:
                info = getIntent().getStringExtra("info");
                tableId = getIntent().getIntExtra("tableId", -1);
                // The student-fill condition request carries tableId under the camel-case key,
                // while the chart request later sends it as table_id.
                JSONObject data = new JSONObject();
                data.put("tableId", tableId);
                dcReq.setData(data);
                observable = RetrofitManager.builder().getService().findYearTerm(dcReq);
                break;
            case TEST:
                btn.setVisibility(View.GONE);
                info = getIntent().getStringExtra("info");
                courseTestId = getIntent().getIntExtra("courseTestId", -1);
                break;
            case DATA_REPORT:
                info = getIntent().getStringExtra("info");
                reportPublishId = getIntent().getIntExtra("reportPublishId", -1);
                daySearch = getIntent().getStringExtra("daySearch");
                break;
        }
        if (observable == null) {
            getChartData();
        } else {
            // The request runs on a new thread and results come back on the main thread, because
            // onNext writes fields that views read and getChartData leads to view changes.
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(DcRsp dcRsp) {
                            // Any exception below, such as a missing key or a cast failure, is
                            // caught and dropped. getChartData is then not reached, so no chart
                            // request is sent.
                            try {
                                if (dcRsp.getRsphead().getCode() == 0) {
                                    switch (business) {
                                        case CANTEEN_CONSUMPTION:
                                            beginDate = (String) JSONUtils.getValue(dcRsp.getData(), "beginDefault");
                                            endDate = (String) JSONUtils.getValue(dcRsp.getData(), "endDefault");
                                            // getList result for mchNames; when it is invalid no
                                            // "全部" is added, and the get(0) below then depends on
                                            // the list having at least one element.
                                            mchNames = JSONUtils.getList(dcRsp.getData(), "mchNames", String.class);
                                            if (ValidateUtil.isListValid(mchNames)) {
                                                // Prepending makes index 0 the no-filter choice. For
                                                // example, ["A","B"] becomes ["全部","A","B"], mchName
                                                // becomes "全部", and the request sends mchName null.
                                                mchNames.add(0, "全部");
                                            }
                                            mchName = mchNames.get(0);
                                            break;
                                        case BOOK_BORROWING:
                                            beginDate = (String) JSONUtils.getValue(dcRsp.getData(), "beginDefault");
                                            endDate = (String) JSONUtils.getValue(dcRsp.getData(), "endDefault");
                                            break;
                                        case STU_FILL:
                                            schoolYearTerms = JSONUtils.getList(dcRsp.getData(), "schoolYearTerm", SchoolYearTerm.class);
                                            if (ValidateUtil.isListValid(schoolYearTerms)) {
                                                // The first entry flagged selected wins; later
                                                // flagged entries are ignored, and with none flagged
                                                // the first entry is used.
                                                for (SchoolYearTerm bean : schoolYearTerms) {
                                                    if (bean.isSelected()) {
                                                        yearTermBean = bean;
                                                        break;
                                                    }
                                                }
                                                if (yearTermBean == null) {
                                                    yearTermBean = schoolYearTerms.get(0);
                                                }
                                            }
                                            classTypeList = JSONUtils.getList(dcRsp.getData(), "classTypeList", TextValue1.class);
                                            if (ValidateUtil.isListValid(classTypeList)) {
                                                for (TextValue1 bean : classTypeList) {
                                                    if (bean.isSelected()) {
                                                        classTypeBean = bean;
                                                        break;
                                                    }
                                                }
                                                if (classTypeBean == null) {
                                                    classTypeBean = classTypeList.get(0);
                                                }
                                            }
                                            break;
                                    }
                                    // Runs only on code 0 and after the defaults are stored,
                                    // because the canteen branch of getChartData calls
                                    // mchName.equals and the others read the dates and beans set
                                    // here.
                                    getChartData();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
        }

    }


    /**
     * Only the filter button is handled. Canteen, book and student fill open FilterPopup; quality,
     * study, elective and data report open the grade selector; walk-class does nothing; any other
     * business falls through with no action.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                switch (business) {
                    case CANTEEN_CONSUMPTION:
                        UiUtils.showCustomPopup(context, new FilterPopup());
                        break;
                    case BOOK_BORROWING:
                        UiUtils.showCustomPopup(context, new FilterPopup());
                        break;
                    case QUALITY_VIEW:
                    case STUDY:
                    case ELECTIVE:
                    case DATA_REPORT:
                        selectGrade();
                        break;
                    case STU_FILL:
                        UiUtils.showCustomPopup(context, new FilterPopup());
                        break;
                    case WALK:
                        break;
                }
                break;
        }
    }

    /**
     * Lists grades by name with gradeBean preselected. Picking one stores it and then only toggles
     * card visibility through refreshChartsByGrade, with no new request. This works because every
     * card built by those four businesses is tagged with its grade key.
     */
    private void selectGrade() {
        String[] strings = DataHandleUtil.list2StringArray(grades);
        // The checked position is found by matching gradeBean's name against the listed strings,
        // so the previous choice is highlighted even after grades has been rebuilt.
        int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean.getName(), strings);
        SelectorUtil.showSingleSelector(context, "请选择年级", strings, null, checkedPosition, true, (index, item) -> {
            gradeBean = grades.get(index);
            switch (business) {
                case QUALITY_VIEW:
                case STUDY:
                case ELECTIVE:
                case DATA_REPORT:
                    refreshChartsByGrade();
                    break;
            }
        });
    }


    /**
     * Builds a new body object, attaches it to the inherited Req and fills it per business. It
     * then stores the matching service call in the inherited observable and assigns the response
     * handler cb before calling startRequest(true). A business with no case returns before cb is
     * assigned or any request is started.
     */
    private void getChartData() {
        JSONObject data = new JSONObject();
        // The body is attached before it is filled; the same object is then filled by the puts
        // below.
        Req.setData(data);
        switch (business) {
            case CANTEEN_CONSUMPTION:
                data.put("statsType", statsType.getId());
                // "全部" is mapped to null so that no stall filter is sent; mchName must already
                // hold a value here.
                data.put("mchName", mchName.equals("全部") ? null : mchName);
                data.put("beginDate", beginDate);
                data.put("endDate", endDate);
                // The weekly dimension (id 4) uses its own endpoint. The handler checks the same
                // id again to pick setCanteenConsumptionChart4Week, so the two checks must stay in
                // step.
                if (statsType.getId() == 4) {
                    observable = RetrofitManager.builder().getService().weeklyChart(Req);
                } else {
                    observable = RetrofitManager.builder().getService().getCanteenSummaryChartData(Req);
                }
                break;
            case BOOK_BORROWING:
                data.put("beginDate", beginDate);
                data.put("endDate", endDate);
                observable = RetrofitManager.builder().getService().getBookSummaryData(Req);
                break;
            case QUALITY_VIEW:
                data.put("qualityPublishId", qualityPublishId);
                data.put("qualityProjectId", qualityProjectId);
                observable = RetrofitManager.builder().getService().getQualityCompletionData(Req);
                break;
            case STUDY:
                data.put("schoolYear", schoolYear);
                data.put("schoolTerm", schoolTerm);
                observable = RetrofitManager.builder().getService().getCompletionChartData(Req);
                break;
            case WALK:
                data.put("gradeId", gradeId);
                data.put("projectId", projectId);
                observable = RetrofitManager.builder().getService().findArrangeCompletionChart(Req);
                break;
            case ELECTIVE:
                data.put("schoolYear", schoolYear);
                data.put("schoolTerm", schoolTerm);
                observable = RetrofitManager.builder().getService().findElectiveCompletionChart(Req);
                break;
            case STU_FILL:
                // Student fill uses snake_case keys. A null bean sends null for class type, year
                // and term.
                data.put("table_id", tableId);
                data.put("class_type", classTypeBean == null ? null : classTypeBean.getValue());
                data.put("year", yearTermBean == null ? null : yearTermBean.getSchoolYear());
                data.put("term", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
                observable = RetrofitManager.builder().getService().getCompletionChartData4StuFill(Req);
                break;
            case TEST:
                data.put("courseTestId", courseTestId);
                observable = RetrofitManager.builder().getService().getCompletionChartData4CourseTest(Req);
                break;
            case DATA_REPORT:
                data.put("publishId", reportPublishId);
                data.put("daySearch", daySearch);
                observable = RetrofitManager.builder().getService().completionChartData(Req);
                break;
            default:
                return;
        }
        // Response handler. It clears the container and turns rsp.getData() into a fastjson
        // JSONObject by serialising it and parsing it back. The grade-grouped branches call
        // getGradeData before their chart method, because titles come from grades, and student
        // fill also iterates grades.
        cb = rsp -> {
            llContainer.removeAllViews();
            result = JSON.parseObject(JSON.toJSONString(rsp.getData()));

            switch (business) {
                case CANTEEN_CONSUMPTION:
                    if (statsType.getId() == 4) {
                        setCanteenConsumptionChart4Week(result);
                    } else {
                        setCanteenConsumptionChart(result);
                    }
                    break;
                case BOOK_BORROWING:
                    setBookBorrowingChart(result);
                    break;
                case QUALITY_VIEW:
                    getGradeData();
                    setQualityViewCompletionChart();
                    break;
                case STUDY:
                    getGradeData();
                    setStudyCompletionChart();
                    break;
                case WALK:
                    getGradeData();
                    setWalkClassCompletionChart();
                    break;
                case STU_FILL:
                    getGradeData();
                    setStuFillCompletionChart();
                    break;
                case TEST:
                    getGradeData();
                    setTestCompletionChart();
                    break;
                case ELECTIVE:
                    getGradeData();
                    setElectiveStatChart();
                    break;
                case DATA_REPORT:
                    getGradeData();
                    setDataReportCompletionChart();
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Draws one card per key of result.values, each key being a grade id as a string. When a grade
     * is selected, only the matching key is drawn. A values object that is missing or rejected by
     * isJoValid gets a placeholder in place of the cards.
     */
    private void setElectiveStatChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            // Example: with gId 12, only key "12" is drawn; with gId null (全部), every key is
            // drawn.
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            // The tag holds the grade key so that refreshChartsByGrade can parse it and show or
            // hide this card later.
            v.setTag(key);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            // The option is built and pushed in onPageFinished, after the chart WebView's page has
            // loaded. Building it captures values and key from this loop iteration.
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getElectiveStat(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Filters the cards that already exist instead of requesting again. A card stays visible when
     * the selected id is null (全部) or equals its tag parsed as an integer. Which cards exist was
     * fixed by gradeBean when the last render ran.
     */
    private void refreshChartsByGrade() {
        if (llContainer.getChildCount() > 0) {
            Integer gId = gradeBean.getId();
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View childAt = llContainer.getChildAt(i);
                // Every chart child carries a numeric grade-id tag; the no-data placeholder has none
                // and is skipped. Only the four businesses routed
                // here (quality view, study, elective, data report) set that tag in their chart
                // builders; walk-class and test charts never set it and never reach this method.
                if (childAt.getTag() == null) {
                    continue;
                }
                // Tags are grade keys such as "12", parsed to 12 and compared with Integer.equals
                // against the selected id.
                Integer tag = Integer.parseInt(childAt.getTag().toString());
                childAt.setVisibility((gId == null || gId.equals(tag)) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Horizontal percentage bars. The x value axis is fixed from 0 to 100 with "%" labels, the y
     * category axis lists class names, and there is one bar series from progressValues in the same
     * order as classNames.
     */
    private GsonOption getElectiveStat(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            // Each label is cut at the first full-width colon, so "一班：80%" becomes "一班". An entry
            // without that colon makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar bar = new Bar();
        bar.name("完成度").data(JsonArrayToObjectArray(data.getJSONArray("progressValues"))).itemStyle().normal().color("#4da8ff");
        // The left margin grows with the longest trimmed label so that long class names fit; the
        // top margin is 2%.
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bar);
        return option;
    }

    /**
     * Unlike the other grade-grouped methods, this walks grades instead of values keys, so cards
     * follow the grade order from the response. It sets no tag and ignores gradeBean, since
     * student fill opens FilterPopup and not the grade selector.
     */
    private void setStuFillCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        if (ValidateUtil.isListValid(grades)) {
            for (Grade g : grades) {
                Integer gId = g.getId();
                String gName = g.getGrade_name();
                // Skips the "全部" entry, which has a null id, and any grade with no entry in
                // values. A values key that matches no grade is therefore never drawn.
                if (gId == null || !values.containsKey("" + gId)) {
                    continue;
                }
                @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(gName);
                EchartBarView echartBarView = v.findViewById(R.id.echart);
                echartBarView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        handleData();
                    }

                    private void handleData() {
                        GsonOption option = getStuFillCompletion(values.getJSONObject("" + gId));
                        // Pushed with refreshEchartsWithOption2, unlike the other chart methods,
                        // which use refreshEchartsWithOption.
                        echartBarView.refreshEchartsWithOption2(option);
                    }
                });
                llContainer.addView(v);
            }
        }
    }

    /**
     * Course-test cards carry no tag. The filter button is hidden for this business, so gradeBean
     * stays at 全部 and every values key is drawn.
     */
    private void setTestCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getTestCompletion(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Rebuilds grades from result: first the "全部" entry with a null id, then the grades array
     * converted to Grade objects when isJaValid accepts it. Without that array, only "全部" remains
     * and getGradeName returns an empty title for every key.
     */
    private void getGradeData() {
        this.grades = new ArrayList<Grade>() {
            {
                add(new Grade("全部", null));
            }
        };
        JSONArray gradeJa = result.getJSONArray("grades");
        if (ValidateUtil.isJaValid(gradeJa)) {
            this.grades.addAll(gradeJa.toJavaList(Grade.class));
        }
    }

    /**
     * Same grade filtering and tagging as the elective chart, but each card draws three status
     * series from getStudyCompletion.
     */
    private void setStudyCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            v.setTag(key);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getStudyCompletion(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Walk-class cards carry no tag and the filter button is hidden, so every values key is drawn
     * unless gradeBean was changed elsewhere.
     */
    private void setWalkClassCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getWalkClassCompletion(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Quality cards are tagged with their grade key so the grade selector can toggle them. The
     * series is a single completion bar from getQualityViewCompletion.
     */
    private void setQualityViewCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            v.setTag(key);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getQualityViewCompletion(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Data-report cards are tagged like the quality ones. The body of each card's chart comes from
     * getDataReportCompletion on that grade's values object.
     */
    private void setDataReportCompletionChart() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(info);
        llContainer.removeAllViews();
        JSONObject values = result.getJSONObject("values");
        if (!ValidateUtil.isJoValid(values)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "暂无数据");
            return;
        }
        Integer gId = gradeBean.getId();
        for (String key : values.keySet()) {
            if (gId != null && !key.equals("" + gId)) {
                continue;
            }
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
            v.setTag(key);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(getGradeName(key));
            EchartBarView echartBarView = v.findViewById(R.id.echart);
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getDataReportCompletion(values.getJSONObject(key));
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
            llContainer.addView(v);
        }
    }

    /**
     * Looks up a grade's display name by comparing the key with the id as a string. It returns ""
     * when no grade matches, which leaves the card title blank.
     */
    private String getGradeName(String key) {
        for (Grade g : grades) {
            if (key.equals("" + g.getId())) {
                return g.getGrade_name();
            }
        }
        return "";
    }

    /**
     * Same single-series percentage layout as getElectiveStat: class names trimmed at the
     * full-width colon on the y axis and progressValues as the bars.
     */
    private GsonOption getQualityViewCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar bar = new Bar();
        bar.name("完成度").data(JsonArrayToObjectArray(data.getJSONArray("progressValues"))).itemStyle().normal().color("#4da8ff");
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bar);
        return option;
    }

    /**
     * Same single-series percentage layout as getElectiveStat, fed from one grade's values object
     * of the data-report response.
     */
    private GsonOption getDataReportCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar bar = new Bar();
        bar.name("完成度").data(JsonArrayToObjectArray(data.getJSONArray("progressValues"))).itemStyle().normal().color("#4da8ff");
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bar);
        return option;
    }

    /**
     * Three percentage series per class: to be reviewed (unAuditProgress), in progress and
     * finished. No stack is set, so ECharts groups the three bars side by side within each class
     * on the shared 0–100 axis.
     */
    private GsonOption getStudyCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        // The series order here sets the bar order inside each class group and the colour each
        // status gets.
        Bar[] bars = new Bar[3];
        Bar bar1 = new Bar();
        bar1.name("待审核占比").data(JsonArrayToObjectArray(data.getJSONArray("unAuditProgress"))).itemStyle().normal().color("#FFC02A");
        bars[0] = bar1;
        Bar bar2 = new Bar();
        bar2.name("进行中占比").data(JsonArrayToObjectArray(data.getJSONArray("unfinishedProgress"))).itemStyle().normal().color("#4da8ff");
        bars[1] = bar2;
        Bar bar3 = new Bar();
        bar3.name("已完结占比").data(JsonArrayToObjectArray(data.getJSONArray("finishedProgress"))).itemStyle().normal().color("#27ae60");
        bars[2] = bar3;
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bars);
        return option;
    }

    /**
     * Two percentage series per class, committed and checked, read from committedProgress and
     * checkedProgress and drawn side by side on the 0–100 axis.
     */
    private GsonOption getTestCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar[] bars = new Bar[2];
        Bar bar1 = new Bar();
        bar1.name("已提交占比").data(JsonArrayToObjectArray(data.getJSONArray("committedProgress"))).itemStyle().normal().color("#f39c12");
        bars[0] = bar1;
        Bar bar2 = new Bar();
        bar2.name("已批改占比").data(JsonArrayToObjectArray(data.getJSONArray("checkedProgress"))).itemStyle().normal().color("#27ae60");
        bars[1] = bar2;
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bars);
        return option;
    }


    /**
     * Same single-series percentage layout, used for walk-class arrangement completion.
     */
    private GsonOption getWalkClassCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar bar = new Bar();
        bar.name("完成度").data(JsonArrayToObjectArray(data.getJSONArray("progressValues"))).itemStyle().normal().color("#4da8ff");
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bar);
        return option;
    }


    /**
     * Same single-series percentage layout, used for student-fill completion; its result is pushed
     * through refreshEchartsWithOption2.
     */
    private GsonOption getStuFillCompletion(JSONObject data) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.axis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.bottom);
        valueAxis.setMin(0);
        valueAxis.setMax(100);
        valueAxis.axisLabel().formatter("{value}%");
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.xAxis(valueAxis);
        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        JSONArray classNames = data.getJSONArray("classNames");
        Object[] values = new Object[classNames.size()];
        for (int i = 0; i < classNames.size(); i++) {
            String item = (String) classNames.get(i);
            Object value = item.substring(0, item.indexOf("："));
            values[i] = value;
        }

        categoryAxis.data(values);
        option.yAxis(categoryAxis);
        Bar bar = new Bar();
        bar.name("完成度").data(JsonArrayToObjectArray(data.getJSONArray("progressValues"))).itemStyle().normal().color("#4da8ff");
        Grid grid = option.grid().left(getGridLeft(values));
        grid.top("2%");
        option.series(bar);
        return option;
    }

    /**
     * Picks the grid's left margin from the longest category label so horizontal bar labels are
     * not clipped. With no labels it returns "10%". The bands are: up to 2 characters "10%", up to
     * 5 "17%", up to 10 "22%", up to 15 "27%", up to 20 "32%", and longer "37%".
     */
    private String getGridLeft(Object[] values) {
        if (values == null || values.length == 0) {
            return "10%";
        }
        int maxLength = 0;
        for (Object value : values) {
            // Values must be Strings; they are the trimmed class names built by the callers.
            // Example: labels of length 2 and 7 give a maxLength of 7, which falls in the "22%"
            // band.
            String string = (String) value;
            int length = string.length();
            if (maxLength == 0 || length > maxLength) {
                maxLength = length;
            }
        }
        if (maxLength <= 2) {
            return "10%";
        } else if (maxLength <= 5) {
            return "17%";
        } else if (maxLength <= 10) {
            return "22%";
        } else if (maxLength <= 15) {
            return "27%";
        } else if (maxLength <= 20) {
            return "32%";
        }
        return "37%";
    }

    /**
     * One card whose title is a summary text built from the four totals. The chart shows four
     * daily lines from value.xDate and the y arrays. When all four y arrays are rejected by
     * isJaValid, the chart is hidden and tv_no_data is shown, but the card and its summary are
     * still added.
     */
    private void setBookBorrowingChart(JSONObject result) {
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        String text = "借出数量汇总:";
        text = text + result.getString("borrowCount");
        text = text + "本，归还数量汇总:";
        text = text + result.getString("returnCount");
        text = text + "本，借书人数汇总:";
        text = text + result.getString("borrowPersonCount");
        text = text + "人，还书人数汇总:";
        text = text + result.getString("returnPersonCount");
        text = text + "人。";
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(text);
        EchartBarView echartBarView = v.findViewById(R.id.echart);
        // Expects result.value to be present; getJSONArray is then called on it directly for the
        // axis and every series.
        JSONObject chartData = result.getJSONObject("value");
        JSONArray xValue = chartData.getJSONArray("xDate");
        JSONArray ycheckInCount = chartData.getJSONArray("ycheckInCount");
        JSONArray yCheckInPatronCount = chartData.getJSONArray("ycheckInPatronCount");
        JSONArray yCheckOutCount = chartData.getJSONArray("ycheckOutCount");
        JSONArray ycheckOutPatronCount = chartData.getJSONArray("ycheckOutPatronCount");
        if (!ValidateUtil.isJaValid(ycheckInCount) && !ValidateUtil.isJaValid(yCheckInPatronCount) && !ValidateUtil.isJaValid(yCheckOutCount) && !ValidateUtil.isJaValid(ycheckOutPatronCount)) {
            echartBarView.setVisibility(View.GONE);
            v.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getBookBorrowingChartOption(xValue, ycheckInCount, yCheckInPatronCount, yCheckOutCount, ycheckOutPatronCount);
                    echartBarView.refreshEchartsWithOption(option);
                }
            });

        }
        llContainer.addView(v);
    }


    /**
     * Canteen card for dimensions 1 to 3. The title sums spending, refunds and diners, and the
     * chart draws value.xValue against the three y arrays. The no-data view replaces the chart
     * only when all three arrays are invalid.
     */
    private void setCanteenConsumptionChart(JSONObject result) {
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        String text = "消费合计:";
        text = text + result.getString("rangeTotal");
        text = text + "元，退款合计:";
        text = text + result.getString("rangeRefund");
        text = text + "元，用餐人数合计:";
        text = text + result.getString("personCount");
        text = text + "人。";
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(text);
        EchartBarView echartBarView = v.findViewById(R.id.echart);
        JSONObject chartData = result.getJSONObject("value");
        JSONArray xValue = chartData.getJSONArray("xValue");
        JSONArray yTotalCount = chartData.getJSONArray("yTotalCount");
        JSONArray yRefundCount = chartData.getJSONArray("yRefundCount");
        JSONArray yPersonCount = chartData.getJSONArray("yPersonCount");
        if (!ValidateUtil.isJaValid(yTotalCount) && !ValidateUtil.isJaValid(yRefundCount) && !ValidateUtil.isJaValid(yPersonCount)) {
            echartBarView.setVisibility(View.GONE);
            v.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getCanteenConsumptionChartOption(xValue, yTotalCount, yRefundCount, yPersonCount);
                    echartBarView.refreshEchartsWithOption(option);
                }
            });

        }
        llContainer.addView(v);
    }

    /**
     * Weekly canteen card. It has no summary title, and its data sits one level deeper, under
     * value.chartData. The chart is hidden only when all four meal arrays are invalid.
     */
    private void setCanteenConsumptionChart4Week(JSONObject result) {
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        v.findViewById(R.id.tv_title).setVisibility(View.GONE);
        EchartBarView echartBarView = v.findViewById(R.id.echart);
        JSONObject chartData = result.getJSONObject("value");
        chartData = chartData.getJSONObject("chartData");
        JSONArray xValue = chartData.getJSONArray("weekNames");
        JSONArray yBreakfastPersonCounts = chartData.getJSONArray("breakfastPersonCounts");
        JSONArray yLunchPersonCounts = chartData.getJSONArray("lunchPersonCounts");
        JSONArray yDinnerPersonCounts = chartData.getJSONArray("dinnerPersonCounts");
        JSONArray yMidnightPersonCounts = chartData.getJSONArray("midnightPersonCounts");
        if (!ValidateUtil.isJaValid(yBreakfastPersonCounts) && !ValidateUtil.isJaValid(yLunchPersonCounts) && !ValidateUtil.isJaValid(yDinnerPersonCounts) && !ValidateUtil.isJaValid(yMidnightPersonCounts)) {
            echartBarView.setVisibility(View.GONE);
            v.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getCanteenConsumptionChartOption4Week(xValue, yBreakfastPersonCounts, yLunchPersonCounts, yDinnerPersonCounts, yMidnightPersonCounts);
                    echartBarView.refreshEchartsWithOption(option);
                }
            });

        }
        llContainer.addView(v);
    }

    /**
     * Line chart with a 0-based y axis and rotated category labels. The legend order differs from
     * the series order, which is fine because ECharts matches legend entries to series by name;
     * any renaming must change both.
     */
    private GsonOption getBookBorrowingChartOption(JSONArray xValue, JSONArray yCheckInCount, JSONArray yCheckInPatronCount, JSONArray yCheckOutCount, JSONArray yCheckOutPatronCount) {
        GsonOption option = new GsonOption();
        option.legend().itemHeight(10).data("借出书本数", "归还书本数", "借书人数", "还书人数");
        option.tooltip().trigger(Trigger.axis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        categoryAxis.data(JsonArrayToObjectArray(xValue));
        categoryAxis.setAxisLabel(new AxisLabel());
        // Labels are rotated 55 degrees, and setInterval(0) makes every category label show
        // instead of letting ECharts skip some. The 20% bottom margin leaves room for the rotated
        // labels.
        categoryAxis.getAxisLabel().rotate(55);
        categoryAxis.setInterval(0);
        Grid grid = option.grid().left("12%").bottom("20%");
        grid.top("15%");
        option.xAxis(categoryAxis);

        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.left);
        valueAxis.setMin(0);
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.yAxis(valueAxis);

        Line[] lines = new Line[4];
        Line line1 = new Line();
        line1.name("归还书本数").data(JsonArrayToObjectArray(yCheckInCount)).itemStyle().normal().color("#27ae60");
        lines[0] = line1;

        Line line2 = new Line();
        line2.name("还书人数").data(JsonArrayToObjectArray(yCheckInPatronCount)).itemStyle().normal().color("#e57373");
        lines[1] = line2;

        Line line3 = new Line();
        line3.name("借出书本数").data(JsonArrayToObjectArray(yCheckOutCount)).itemStyle().normal().color("#0082ff");
        lines[2] = line3;

        Line line4 = new Line();
        line4.name("借书人数").data(JsonArrayToObjectArray(yCheckOutPatronCount)).itemStyle().normal().color("#FFC02A");
        lines[3] = line4;

        option.series(lines);
        return option;
    }

    /**
     * Shares one y axis, named for both money and headcount, across the three series. statsType
     * decides the series type: lines for the time dimension (id 1) and bars for the stall and
     * grade dimensions.
     */
    private GsonOption getCanteenConsumptionChartOption(JSONArray xValue, JSONArray yTotalCount, JSONArray yRefundCount, JSONArray yPersonCount) {
        GsonOption option = new GsonOption();
        option.legend().data("消费金额", "退款金额", "用餐人数");
        option.tooltip().trigger(Trigger.axis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        categoryAxis.data(JsonArrayToObjectArray(xValue));
        categoryAxis.setAxisLabel(new AxisLabel());
        categoryAxis.getAxisLabel().rotate(55);
        categoryAxis.setInterval(0);
        Grid grid = option.grid().left("15%").bottom("20%");
        grid.top("10%");
        option.xAxis(categoryAxis);

        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.left);
        valueAxis.setName("金额(元)|人数");
        valueAxis.setMin(0);
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.yAxis(valueAxis);

        // 按时间维度统计时用折线图，其余维度用柱状图
        boolean b = statsType.getId() == 1;
        if (b) {
            Line[] bars = new Line[3];
            Line bar1 = new Line();
            bar1.name("消费金额").data(JsonArrayToObjectArray(yTotalCount)).itemStyle().normal().color("#0066FF");
            bars[0] = bar1;

            Line bar2 = new Line();
            bar2.name("退款金额").data(JsonArrayToObjectArray(yRefundCount)).itemStyle().normal().color("#e57373");
            bars[1] = bar2;

            Line bar3 = new Line();
            bar3.name("用餐人数").data(JsonArrayToObjectArray(yPersonCount)).itemStyle().normal().color("#27ae60");
            bars[2] = bar3;
            option.series(bars);
        } else {
            Bar[] bars = new Bar[3];
            Bar bar1 = new Bar();
            bar1.name("消费金额").data(JsonArrayToObjectArray(yTotalCount)).itemStyle().normal().color("#0066FF");
            bars[0] = bar1;

            Bar bar2 = new Bar();
            bar2.name("退款金额").data(JsonArrayToObjectArray(yRefundCount)).itemStyle().normal().color("#e57373");
            bars[1] = bar2;

            Bar bar3 = new Bar();
            bar3.name("用餐人数").data(JsonArrayToObjectArray(yPersonCount)).itemStyle().normal().color("#27ae60");
            bars[2] = bar3;
            option.series(bars);
        }
        return option;
    }


    /**
     * Bar chart of diners per week for breakfast, lunch, dinner and late meal, with week names on
     * the category axis. It is reached only when statsType id is 4.
     */
    private GsonOption getCanteenConsumptionChartOption4Week(JSONArray xValue, JSONArray yBreakfastCount, JSONArray yLunchCount, JSONArray yDinnerCount, JSONArray yMidnightCount) {
        GsonOption option = new GsonOption();
        option.legend().data("早餐人数", "午餐人数", "晚餐人数", "夜宵人数");
        option.tooltip().trigger(Trigger.axis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(true);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);
        categoryAxis.data(JsonArrayToObjectArray(xValue));
        categoryAxis.setAxisLabel(new AxisLabel());
        categoryAxis.getAxisLabel().rotate(55);
        categoryAxis.setInterval(0);
        Grid grid = option.grid().left("15%").bottom("15%");
        grid.top("15%");
        option.xAxis(categoryAxis);

        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setPosition(Position.left);
        valueAxis.setName("人数/周次");
        valueAxis.setMin(0);
        valueAxis.setSplitLine(new SplitLine().show(true));
        option.yAxis(valueAxis);

        Bar[] bars = new Bar[4];
        Bar bar1 = new Bar();
        bar1.name("早餐人数").data(JsonArrayToObjectArray(yBreakfastCount)).itemStyle().normal().color("#0066FF");
        bars[0] = bar1;

        Bar bar2 = new Bar();
        bar2.name("午餐人数").data(JsonArrayToObjectArray(yLunchCount)).itemStyle().normal().color("#e57373");
        bars[1] = bar2;

        Bar bar3 = new Bar();
        bar3.name("晚餐人数").data(JsonArrayToObjectArray(yDinnerCount)).itemStyle().normal().color("#27ae60");
        bars[2] = bar3;

        Bar bar4 = new Bar();
        bar4.name("夜宵人数").data(JsonArrayToObjectArray(yMidnightCount)).itemStyle().normal().color("#FFCC00");
        bars[3] = bar4;

        option.series(bars);
        return option;
    }

    /**
     * Copies a fastjson array into a plain Object[] for the ECharts builders. It returns null when
     * isJaValid rejects the array, and callers pass that straight into data(), so that series or
     * axis gets null data.
     */
    private Object[] JsonArrayToObjectArray(JSONArray jsonArray) {
        if (!ValidateUtil.isJaValid(jsonArray)) return null;
        Object[] values = new Object[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            values[i] = jsonArray.get(i);
        }
        return values;
    }

    /**
     * Inner, non-static popup that reads and writes the activity's filter fields directly. Its
     * rows depend on business: dates plus dimension and stall for canteen, dates only for book,
     * and class type plus year-term for student fill.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvBeginDate;
        private TextView tvEndDate;
        private TextView tvMchName;
        private TextView tvViewWay;
        private TextView tvClassType;
        private TextView tvYearTerm;

        /**
         * Uses the activity's context, which is why the popup must be created from a live
         * ChartViewActivity.
         */
        public FilterPopup() {
            super(ChartViewActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup that = this;
            // The confirm action copies the dates only for canteen and book, because only they
            // create date views; for student fill tvBeginDate is never set. It then dismisses the
            // popup and calls getChartData with the current fields.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                if (business.equals(CANTEEN_CONSUMPTION) || business.equals(BOOK_BORROWING)) {
                    beginDate = that.tvBeginDate.getText().toString();
                    endDate = that.tvEndDate.getText().toString();
                }
                that.dismiss();
                getChartData();
            });
            if (business.equals(CANTEEN_CONSUMPTION) || business.equals(BOOK_BORROWING)) {
                // Date rows start from the defaults loaded by preGetData or from the last
                // confirmed range; the "date" type argument is passed to JUtil.getTextView.
                tvBeginDate = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "开始日期", beginDate, false, "date");
                tvEndDate = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "结束日期", endDate, false, "date");
                switch (business) {
                    case CANTEEN_CONSUMPTION:
                        // Each row shows the current field value and opens its selector when
                        // tapped; the selector writes straight into the activity field.
                        tvViewWay = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "维度统计", statsType.getName(), false, () -> that.selectViewWay());
                        tvMchName = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "档口", mchName, false, () -> that.selectMchName());
                        break;
                    case BOOK_BORROWING:
                        break;
                }
            } else if (business.equals(STU_FILL)) {
                // A null bean shows an empty row, which happens when the condition response had no
                // valid list.
                tvClassType = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "班级类型", classTypeBean == null ? "" : classTypeBean.getText(), false, () -> that.selectClassType());
                tvYearTerm = JUtil.getTextView(ChartViewActivity.this.context, llPopup, "学年学期", yearTermBean == null ? "" : yearTermBean.getYearTermText(), false, () -> that.selectYearTerm());
            }
        }


        /**
         * Choosing an entry updates both the row text and yearTermBean at once, before confirm.
         * Closing the popup without confirming keeps the new value for the next fetch.
         */
        private void selectYearTerm() {
            if (ValidateUtil.isListValid(schoolYearTerms)) {
                String[] strings = DataHandleUtil.list2StringArray(schoolYearTerms);
                // The preselection is found by matching the row's current text against the listed
                // strings, so it follows what is shown and not the bean.
                int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), strings);
                SelectorUtil.showSingleSelector(ChartViewActivity.this.context, "请选择", strings, null, checkedPosition, true, (index, item) -> {
                    tvYearTerm.setText(item);
                    yearTermBean = schoolYearTerms.get(index);
                });
            } else {
                UiUtils.showKnowPopup(ChartViewActivity.this.context, "查无数据");
            }
        }

        /**
         * Like selectYearTerm: the class type is stored as soon as it is picked, and an empty or
         * missing list shows a notice and no selector.
         */
        private void selectClassType() {
            if (ValidateUtil.isListValid(classTypeList)) {
                String[] strings = DataHandleUtil.list2StringArray(classTypeList);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvClassType.getText().toString(), strings);
                SelectorUtil.showSingleSelector(ChartViewActivity.this.context, "请选择", strings, null, checkedPosition, true, (index, item) -> {
                    tvClassType.setText(item);
                    classTypeBean = classTypeList.get(index);
                });
            } else {
                UiUtils.showKnowPopup(ChartViewActivity.this.context, "查无数据");
            }
        }

        /**
         * The stall name is stored as the picked string, so choosing "全部" makes getChartData send
         * a null stall.
         */
        private void selectMchName() {
            if (ValidateUtil.isListValid(mchNames)) {
                String[] strings = DataHandleUtil.list2StringArray(mchNames);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvMchName.getText().toString(), strings);
                SelectorUtil.showSingleSelector(ChartViewActivity.this.context, "请选择", strings, null, checkedPosition, true, (index, item) -> {
                    tvMchName.setText(item);
                    mchName = item;
                });
            } else {
                UiUtils.showKnowPopup(ChartViewActivity.this.context, "查无数据");
            }
        }

        /**
         * Always available, because statsTypes is fixed. The new dimension affects the endpoint
         * and the chart type only after confirm triggers getChartData.
         */
        private void selectViewWay() {
            String[] strings = DataHandleUtil.list2StringArray(statsTypes);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvViewWay.getText().toString(), strings);
            SelectorUtil.showSingleSelector(ChartViewActivity.this.context, "请选择", strings, null, checkedPosition, true, (index, item) -> {
                tvViewWay.setText(item);
                statsType = statsTypes.get(index);
            });
        }

        /**
         * Layout used as the popup's content; JUtil.setBaseViews in onCreate fills it.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

    }

}
