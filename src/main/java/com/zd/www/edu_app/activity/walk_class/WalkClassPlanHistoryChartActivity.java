/*
 * Fetches one report from the server and draws two bar charts from it, one from gradeReportView
 * and one from gradeRateReportView. initData makes the request once and, for each EchartView,
 * installs a WebViewClient whose onPageFinished applies an option built by getOption from that
 * view's JSON object. Both report objects are read with the same keys (legendDataList,
 * xAxisDataList and a series array), except for the key of the series array, which is passed in.
 * jsonArrayToObjectArray turns fastjson arrays into the plain Object arrays that the ECharts
 * option builders take.
 */
package com.zd.www.edu_app.activity.walk_class;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Tooltip;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;

public class WalkClassPlanHistoryChartActivity extends BaseActivity {

    EchartView echartViewNumStat;
    EchartView echartViewRateStat;
    JSONObject gradeReportView;
    JSONObject gradeRateReportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_walk_class_plan_history_chart);
        setTitle("历年选课组合变动趋势");

        initView();
        initData();
    }

    private void initView() {
        echartViewNumStat = findViewById(R.id.echart_1);
        echartViewRateStat = findViewById(R.id.echart_2);
    }

    private void initData() {
        // The request sends no parameters; the callback receives a map holding both report
        // objects.
        NetUtils.request(context, "/lessons/arrangeNew/report/findGradeCoursePlanReportChart", null, map -> {
            gradeReportView = (JSONObject) map.get("gradeReportView");
            // Drawing is deferred to onPageFinished, so each chart is refreshed only after a page
            // load finishes in its view, using whatever object the field holds at that moment.
            echartViewNumStat.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    echartViewNumStat.refreshEchartsWithOption(getOption(gradeReportView, "dataList"));
                }
            });

            gradeRateReportView = (JSONObject) map.get("gradeRateReportView");
            echartViewRateStat.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This report keeps its series under chartSeriesList, while the other one uses
                    // dataList.
                    echartViewRateStat.refreshEchartsWithOption(getOption(gradeRateReportView, "chartSeriesList"));
                }
            });
        });
    }

    /**
     * 初始化BarChart图表
     */
    final GsonOption getOption(JSONObject obj, String barDataKey) {
        GsonOption option = new GsonOption();

        option.legend().data(obj.getJSONArray("legendDataList"));

        Tooltip tooltip = option.tooltip();
        tooltip.trigger(Trigger.axis);

        Grid grid = option.grid();
        // The wide bottom and left margins leave room for the x labels rotated by 50 degrees and
        // for the y-axis values.
        grid.bottom("25%");
        grid.left("20%");

        CategoryAxis xAxis = new CategoryAxis();
        xAxis.axisLine().onZero(true);
        xAxis.boundaryGap(true);
        xAxis.setAnimation(true);
        xAxis.data(jsonArrayToObjectArray(obj.getJSONArray("xAxisDataList")));

        // 设置x轴旋转角度
        xAxis.setAxisLabel(new AxisLabel());
        // interval(0) makes every category label show instead of letting ECharts skip labels that
        // crowd each other.
        xAxis.getAxisLabel().rotate(50).interval(0);

        option.xAxis(xAxis);

        ValueAxis yAxis = new ValueAxis();

        option.yAxis(yAxis);

        // Each entry needs a name and a data array; for example, three entries give Bar[3] and
        // three bars per category. If the array fails isJaValid, no series is set and only the
        // axes and legend are drawn.
        JSONArray barDatas = obj.getJSONArray(barDataKey);
        if (ValidateUtil.isJaValid(barDatas)) {
            Bar[] bars = new Bar[barDatas.size()];
            for (int i = 0; i < barDatas.size(); i++) {
                JSONObject bar = barDatas.getJSONObject(i);
                Bar e = new Bar();
                // The in-bar labels are styled but hidden by show(false), so values appear only
                // through the axis tooltip.
                e.name(bar.getString("name"))
                        .data(jsonArrayToObjectArray(bar.getJSONArray("data")))
                        .itemStyle()
                        .normal()
                        .label()
                        .position(Position.inside)
                        .show(false)
                        .textStyle()
                        .color("#333333")
                        .fontSize(13);
                bars[i] = e;
            }
            option.series(bars);
        }

        return option;
    }

    private Object[] jsonArrayToObjectArray(JSONArray jsonArray) {
        // Returns null, not an empty array, when isJaValid rejects the input, so that null is what
        // gets passed on as axis or series data.
        Object[] objects = null;
        if (ValidateUtil.isJaValid(jsonArray)) {
            objects = new Object[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                objects[i] = jsonArray.get(i);
            }
        }
        return objects;
    }
}
