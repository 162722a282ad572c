/*
 * Fetches a student's physical-test statistics when the view is created and renders them as a
 * vertical stack of ECharts charts, each in an inflated item view appended to llContent. getData
 * picks one of three service calls by role and entry point. Its callback stores the x-axis
 * categories shared by every chart, then dispatches on the type argument: type 1 builds an overall
 * growth chart plus one line chart per project, and any other value builds a line-and-bar
 * comparison per project. Each chart's option is built only after its WebView page finishes
 * loading, and it reads the xAxis field the callback filled earlier.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Series;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.profile.StuOverallProfileListActivity;
import com.zd.www.edu_app.activity.student_physical.StuPhysicalReportActivity;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item views are inflated with a null parent before being added to llContent, which is the pattern
 * this suppression covers.
 */
@SuppressLint("InflateParams")
public class StuPhysicalScoreReportChartFragment extends BaseFragment {

    /**
     * Read from the "type" argument; 1 selects the growth charts, and every other value selects
     * the average-comparison charts.
     */
    private int         type;
    /**
     * Copied from a static field of whichever activity opened the fragment, so that activity must
     * have set it before this view is created.
     */
    private int         stuId;
    private boolean     fromProfile;
    /**
     * Category labels shared by every chart option built later; it stays null if the response has
     * no valid xData array.
     */
    private Object[]    xAxis;
    /**
     * Line colours picked by series index; the growth chart wraps with a modulo, so with these
     * nine entries the tenth series (i = 9) reuses the first colour.
     */
    private String[]    lineColors = {"#27ae60", "#e57373", "#4FB8FF", "#f39c12", "#F48FB1", "#9b95c9", "#50b7c1", "#bed742",
            "#1b315e"};
    private LinearLayout llContent;
    /**
     * Evaluated once when the fragment instance is created, so it reflects the login type at that
     * moment, not at request time.
     */
    private boolean      isTeacher = ConstantsData.loginData.getType() == 3;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        fromProfile = getArguments().getBoolean("fromProfile");
        stuId = fromProfile ? StuOverallProfileListActivity.stuId : StuPhysicalReportActivity.stuId;
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_stu_physical_score_chart, container, false);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        // Called before getData so the status layout is attached to llContent before the request
        // starts.
        initStatusLayout(llContent);
        getData();

        return view;
    }

    private void getData() {
        // Only the teacher branch puts studentId in this object; students send an empty data
        // object and are identified by the student-specific endpoint.
        JSONObject data = new JSONObject();
        if (isTeacher) {
            data.put("studentId", stuId);
            // Teachers coming from the overall profile use the health-statistics endpoint; other
            // teacher entries use the score-report chart endpoint.
            observable = fromProfile ? RetrofitManager.builder()
                    .getService()
                    .stuPhysicalHealthStatistics(Req) : RetrofitManager.builder()
                    .getService()
                    .stuPhysicalScoreReportChart(Req);
        } else {
            observable = RetrofitManager.builder().getService().stuPhysicalScoreReportChartForStudent(Req);
        }
        // The request body is attached after the endpoint is chosen, but before startRequest sends
        // it.
        Req.setData(data);
        cb = rsp -> {
            // Round-trips the response data through a JSON string so it can be read as a fastjson
            // JSONObject whatever type the payload was deserialized into.
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONArray ja = jo.getJSONArray("xData");
            if (ValidateUtil.isJaValid(ja)) {
                // A String array held in the Object[] field, so it can be passed straight to
                // CategoryAxis.data.
                xAxis = new String[ja.size()];
                for (int i = 0; i < ja.size(); i++) {
                    xAxis[i] = ja.getString(i);
                }
            }

            // xAxis must be filled before either handler runs, because the chart options built
            // later read it.
            if (type == 1) {
                handleTermsGrowthData(jo);
            } else {
                handleProjectsGradesAverageCompareData(jo);
            }
        };
        // The observable, request data and callback are all assigned above this call, and they
        // have to be in place before it.
        startRequest(true);
    }

    /**
     * Expects projectAverage to hold legendData and a data array of per-project entries. No
     * validity check is made on projectAverage itself before it is read.
     */
    private void handleProjectsGradesAverageCompareData(JSONObject jo) {
        JSONObject projectAverage = jo.getJSONObject("projectAverage");
        JSONArray jaLegendData = projectAverage.getJSONArray("legendData");
        List<String> legendData = new ArrayList<>();
        if (ValidateUtil.isListValid(jaLegendData)) {
            for (int j = 0; j < jaLegendData.size(); j++) {
                // Each legend entry is cast to String, so non-string entries would throw a
                // ClassCastException.
                legendData.add((String) jaLegendData.get(j));
            }
        }

        JSONArray dataArray = projectAverage.getJSONArray("data");
        if (ValidateUtil.isJaValid(dataArray)) {
            for (int j = 0; j < dataArray.size(); j++) {
                JSONObject joData = dataArray.getJSONObject(j);
                String projectName = joData.getString("projectName");

                // the first two entries are line data, the third one is bar data
                JSONArray data = joData.getJSONArray("data");
                if (ValidateUtil.isJaValid(data)) {
                    JSONArray realAvgData = new JSONArray();
                    // Example: a project whose data is [avgA, avgB, barC] gives realAvgData [avgA,
                    // avgB] and joBar barC. Any entry after index 2 is ignored.
                    realAvgData.add(data.get(0));
                    realAvgData.add(data.get(1));
                    addProjectsGradesAverageCompareChartView(projectName, legendData, realAvgData,
                            (JSONObject) data.get(2));
                }
            }
        }
    }

    /**
     * Adds the combined score chart first, then one chart per project, so they appear on screen in
     * that order.
     */
    private void handleTermsGrowthData(JSONObject jo) {
        JSONObject scoreGrowth = jo.getJSONObject("scoreGrowth");
        if (ValidateUtil.isJoValid(scoreGrowth)) {
            JSONArray jaLegendData = scoreGrowth.getJSONArray("legendData");
            List<String> legendData = new ArrayList<>();
            if (ValidateUtil.isListValid(jaLegendData)) {
                for (int j = 0; j < jaLegendData.size(); j++) {
                    legendData.add((String) jaLegendData.get(j));
                }
            }
            JSONArray data = scoreGrowth.getJSONArray("data");
            // Passes multiLegend true so the chart option reserves extra top grid space for a
            // legend with several series.
            addTermsGrowthChartView("各学期成长趋势", true, legendData, "分数", data);
        }

        JSONArray projectGrowth = jo.getJSONArray("projectGrowth");
        if (ValidateUtil.isJaValid(projectGrowth)) {
            for (int j = 0; j < projectGrowth.size(); j++) {
                JSONObject joProject = projectGrowth.getJSONObject(j);
                // Wraps the single project object in a one-element array so getGrowthGsonOption
                // can treat it like the multi-series case. The project's "name" becomes the y-axis
                // name, and no legend is shown.
                JSONArray data = new JSONArray();
                data.add(joProject);
                addTermsGrowthChartView(joProject.getString("projectName"), false, null,
                        joProject.getString("name"), data);
            }
        }
    }

    private void addTermsGrowthChartView(String title, boolean multiLegend, List<String> legend,
                                         String unit, JSONArray lineData) {
        // Each call inflates a fresh item view, and it is appended to llContent at the end whether
        // or not it shows a chart.
        View view = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EchartBarView echart = (EchartBarView) view.findViewById(R.id.echart);
        if (ValidateUtil.isJaValid(lineData)) {
            // The option is applied only once the chart's page has finished loading, so the chart
            // script is in place when refreshEchartsWithOption runs.
            echart.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getGrowthGsonOption(multiLegend, legend, unit, lineData);
                    echart.refreshEchartsWithOption(option);
                }
            });
        } else {
            // With no series data, the chart is hidden and the item's no-data text is shown
            // instead.
            echart.setVisibility(View.GONE);
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        llContent.addView(view);
    }


    private void addProjectsGradesAverageCompareChartView(String title, List<String> legend,
                                                          JSONArray realAvgData, JSONObject joBar) {
        View view = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        EchartBarView echart = (EchartBarView) view.findViewById(R.id.echart);
        // The chart is shown if either the line data or the bar data is valid.
        // getAverageGsonOption then skips whichever part is missing.
        if (ValidateUtil.isJaValid(realAvgData) || ValidateUtil.isJoValid(joBar)) {
            echart.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getAverageGsonOption(legend, realAvgData, joBar);
                    echart.refreshEchartsWithOption(option);
                }
            });
        } else {
            echart.setVisibility(View.GONE);
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        llContent.addView(view);
    }

    /**
     * Builds a line-only option: a category x-axis over the shared labels and a single y-axis
     * starting at 0, named by unit.
     */
    private GsonOption getGrowthGsonOption(boolean multiLegend, List<String> legend, String unit, JSONArray lineData) {
        GsonOption option = new GsonOption();
        option.title("");

        option.legend().itemHeight(10).data(legend);

        option.tooltip().trigger(Trigger.axis);
        CategoryAxis xAxis = new CategoryAxis();
        xAxis.axisLine().onZero(true);
        xAxis.boundaryGap(true);
        xAxis.setAnimation(true);
        xAxis.data(this.xAxis);
        option.xAxis(xAxis);


        xAxis.setAxisLabel(new AxisLabel());
        // Labels are rotated 55 degrees, and the category interval of 0 asks ECharts to print
        // every label instead of skipping some.
        xAxis.getAxisLabel().rotate(55);
        xAxis.setInterval(0);



        // The 25% bottom margin leaves room for the rotated labels. The top margin grows from 12%
        // to 22% when a multi-series legend must fit above the plot.
        option.grid().left("16%").bottom("25%").top(multiLegend ? "22%" : "12%");

        ValueAxis yAxis = new ValueAxis();
        yAxis.setPosition(Position.left);
        yAxis.setName(unit);
        yAxis.setMin(0);

        option.yAxis(yAxis);

        List<Series> lineList = new ArrayList<>();
        for (int i = 0; i < lineData.size(); i++) {
            JSONObject data = lineData.getJSONObject(i);
            String name = data.getString("name");
            JSONArray jd = data.getJSONArray("data");

            // Each value is read as a Float. The array length follows this series' data, not the
            // number of x-axis labels.
            Float[] datas = new Float[jd.size()];
            for (int j = 0; j < jd.size(); j++) {
                datas[j] = jd.getFloat(j);
            }

            Line line = new Line();
            String color = lineColors[i % lineColors.length];
            line.name(name)
                    .data(datas)
                    .yAxisIndex(0)
                    .itemStyle()
                    .normal()
                    .color(color)
            ;

            lineList.add(line);
        }

        // Converts the list to the Series array that option.series takes.
        Series[] lineArray = new Series[lineList.size()];
        for (int i = 0; i < lineList.size(); i++) {
            lineArray[i] = lineList.get(i);
        }
        option.series(lineArray);

        return option;
    }

    /**
     * Builds a two-axis option: average lines plotted against a 0–100 left axis and one bar series
     * plotted against an unbounded right axis.
     */
    private GsonOption getAverageGsonOption(List<String> legend, JSONArray realAvgData, JSONObject joBar) {
        GsonOption option = new GsonOption();
        option.title("");

        option.legend().data(legend);

        option.tooltip().trigger(Trigger.axis);
        CategoryAxis xAxis = new CategoryAxis();
        xAxis.axisLine().onZero(true);
        xAxis.boundaryGap(true);
        xAxis.setAnimation(true);
        xAxis.data(this.xAxis);
        option.xAxis(xAxis);


        xAxis.setAxisLabel(new AxisLabel());
        xAxis.getAxisLabel().rotate(55);
        xAxis.setInterval(0);



        option.grid().left("16%").bottom("25%").top("12%");



        ValueAxis[] yAxis = new ValueAxis[2];
        ValueAxis jybLeft = new ValueAxis();
        jybLeft.setPosition(Position.left);
        jybLeft.setName("分数");
        jybLeft.setMax(100);
        jybLeft.setMin(0);
        yAxis[0] = jybLeft;

        ValueAxis jybRight = new ValueAxis();
        jybRight.setPosition(Position.right);
        jybRight.setName("录入人数");
        // Split lines are hidden on the right axis so only the left score axis draws grid lines.
        jybRight.setSplitLine(new SplitLine().show(false));
        yAxis[1] = jybRight;
        option.yAxis(yAxis);

        List<Series> lineList = new ArrayList<>();
        if (ValidateUtil.isJaValid(realAvgData)) {
            for (int i = 0; i < realAvgData.size(); i++) {
                JSONObject data = realAvgData.getJSONObject(i);
                String name = data.getString("name");
                JSONArray jd = data.getJSONArray("data");

                Float[] datas = new Float[jd.size()];
                for (int j = 0; j < jd.size(); j++) {
                    datas[j] = jd.getFloat(j);
                }

                Line line = new Line();
                // Indexes lineColors without wrapping. The handler above passes two series, so
                // only indices 0 and 1 occur here.
                String color = lineColors[i];
                line.name(name)
                        .data(datas)
                        .yAxisIndex(0)
                        .itemStyle()
                        .normal()
                        .color(color)
                ;

                lineList.add(line);
            }
        }

        List<Series> barList = new ArrayList<>();
        if (ValidateUtil.isJoValid(joBar)) {
            String name = joBar.getString("name");
            JSONArray jd = joBar.getJSONArray("data");

            // Bar values are read as Integer, unlike the Float line values, and are drawn against
            // right axis index 1.
            Integer[] datas = new Integer[jd.size()];
            for (int j = 0; j < jd.size(); j++) {
                datas[j] = jd.getInteger(j);
            }

            Bar bar = new Bar();
            String color = "#4FB8FF";
            bar.name(name)
                    .data(datas)
                    .yAxisIndex(1)
                    .itemStyle()
                    .normal()
                    .color(color)
                    .label()
                    .position(Position.inside)
                    .show(true)
                    .textStyle()
                    .color("#333333")
                    .fontSize(13)
            ;

            barList.add(bar);
        }

        // Lines are added before the bar, so series order, and legend matching by name, is lines
        // first and then the bar.
        List<Series> serList = new ArrayList<>();
        if (lineList.size() > 0) {
            serList.addAll(lineList);
        }
        if (barList.size() > 0) {
            serList.addAll(barList);
        }

        Series[] serArray = new Series[serList.size()];
        for (int i = 0; i < serList.size(); i++) {
            serArray[i] = serList.get(i);
        }
        option.series(serArray);

        return option;
    }
}
