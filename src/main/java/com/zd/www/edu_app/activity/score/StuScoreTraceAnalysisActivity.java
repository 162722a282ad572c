/*
 * Loads one student's score report from the server and shows it twice: as a table built from the
 * report's column definitions and data rows, and as a stack of charts with one per report entry.
 * onCreate reads the two ids from the intent, initView prepares the table and the chart container,
 * and initData sends a single request. Its callback passes the same result to setTable and then to
 * setChart. Both read the JSON object under "value" and do nothing when it is absent.
 */
package com.zd.www.edu_app.activity.score;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Align;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Series;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuScoreTraceAnalysisActivity extends BaseActivity {

    private SmartTable smartTable;
    private LinearLayout llChart;

    private int id;
    private int studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_score_trace_analysis);
        setTitle("成绩跟跟踪分析");

        // Both extras fall back to -1 when the intent lacks them, and they are sent unchanged as
        // the request's id and studentId.
        id = getIntent().getIntExtra("id", -1);
        studentId = getIntent().getIntExtra("studentId", -1);

        // initView must run before initData so that llChart is already set when the response
        // callback appends charts to it.
        initView();
        initData();
    }

    private void initView() {
        smartTable = SmartTableUtil.initSmartTable(context);
        llChart = findViewById(R.id.ll_chart);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("studentId", studentId);
        NetUtils.request(context, "/student/studentArchives/viewStuScoresReport", params, result -> {
            setTable(result);
            setChart(result);
        });
    }

    private void setChart(Map<String, Object> result) {
        JSONObject jo = (JSONObject) result.get("value");
        if (jo == null) return;

        // Each entry of stuReportVoList becomes one inflated chart block, and blocks are appended
        // to llChart in array order.
        JSONArray ja = jo.getJSONArray("stuReportVoList");
        if (ValidateUtil.isJaValid(ja)) {
            //1.循环解析数据
            for (int i = 0; i < ja.size(); i++) {
                JSONObject obj = ja.getJSONObject(i);
                //2.加载布局
                View chartView = getLayoutInflater().inflate(R.layout.view_echart, null, false);
                LinearLayout llEmpty = chartView.findViewById(R.id.ll_empty);
                EchartView echartView = chartView.findViewById(R.id.echart);
                TextView tvTitle = chartView.findViewById(R.id.tv_title);
                tvTitle.setText(obj.getString("title"));

                //3.绑定数据
                if (ValidateUtil.isJaValid(obj.getJSONArray("seriesDataList"))) {
                    // The option is pushed from onPageFinished, so it is applied only after the
                    // WebView has loaded its page. Because obj is declared inside the loop, each
                    // listener builds its option from its own entry.
                    echartView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            echartView.refreshEchartsWithOption(getEchartOption(obj));
                        }
                    });
                } else {
                    echartView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                llChart.addView(chartView);
            }
        }
    }

    /**
     * Builds a dual-axis chart option from one report entry: legend names come from
     * legendDataList, x categories from xAxisDataList, and series from the elements of
     * seriesDataList.
     */
    private GsonOption getEchartOption(JSONObject obj) {
        GsonOption option = new GsonOption();

        Legend legend = new Legend();
        legend.setAlign(Align.left);
        List<String> legendData = EchartUtil.jsonArray2StringList(obj.getJSONArray("legendDataList"));
        legend.setData(legendData);
        option.setLegend(legend);
        option.legend();
        option.tooltip().trigger(Trigger.axis);

        // Axis index 0 (left) carries scores, with a "分" suffix on each label. Index 1 (right)
        // carries the difference from the average and draws no split lines, so only the left axis
        // draws horizontal grid lines.
        ValueAxis[] yAxis = new ValueAxis[2];
        //分数
        ValueAxis yAxis1 = new ValueAxis();
        yAxis1.setName("分数");
        yAxis1.setPosition(Position.left);
        yAxis1.axisLabel().formatter("{value}分");
        yAxis[0] = yAxis1;
        //均分差
        ValueAxis yAxis2 = new ValueAxis();
        yAxis2.setPosition(Position.right);
        yAxis2.setName("均分差");
        yAxis2.setSplitLine(new SplitLine().show(false));
        yAxis[1] = yAxis2;
        option.yAxis(yAxis);

        CategoryAxis category = new CategoryAxis();
        category.axisLine().onZero(false);
        category.boundaryGap(true);
        category.setAnimation(true);
        Object[] xAxisData = EchartUtil.jsonArray2ObjectArray(obj.getJSONArray("xAxisDataList"));
        category.data(xAxisData);
        option.xAxis(category);

        // Category labels are rotated 55 degrees, and the grid below is given 15% left, 20% top
        // and 30% bottom margins.
        AxisLabel axisLabel = new AxisLabel();
        category.setAxisLabel(axisLabel);
        category.getAxisLabel().rotate(55);
        category.setInterval(0);

        Grid grid = option.grid();
        grid.left("15%").bottom("30%");
        grid.top("20%");

        JSONArray seriesDataArray = obj.getJSONArray("seriesDataList");
        Series[] series = new Series[seriesDataArray.size()];
        for (int i = 0; i < seriesDataArray.size(); i++) {
            JSONObject jo = seriesDataArray.getJSONObject(i);
            String type = jo.getString("type");
            String name = jo.getString("name");
            JSONArray data = jo.getJSONArray("data");
            // The series type selects the axis: "bar" series plot against the score axis
            // (yAxisIndex 0) and "line" series against the average-difference axis (yAxisIndex 1).
            // Both show their value labels above each point. Any other type adds no series object
            // for its slot.
            if (type.equals("bar")) {
                Bar bar = new Bar();
                bar.name(name).data(EchartUtil.jsonArray2ObjectArray(data)).yAxisIndex(0).itemStyle().normal().label().position(Position.top).show(true);
                series[i] = bar;
            } else if (type.equals("line")) {
                Line line = new Line();
                line.name(name).data(EchartUtil.jsonArray2ObjectArray(data)).yAxisIndex(1).itemStyle().normal().label().position(Position.top).show(true);
                series[i] = line;
            }
        }
        option.series(series);

        return option;
    }

    /**
     * Takes the first element of columns as the header row, made of objects with title and field.
     * Each dataList row is read field by field in that header order, so cell i always belongs to
     * title i.
     */
    private void setTable(Map<String, Object> result) {
        JSONObject jo = (JSONObject) result.get("value");
        if (jo == null) return;

        JSONArray columns = jo.getJSONArray("columns");
        JSONArray dataList = jo.getJSONArray("dataList");

        if (ValidateUtil.isJaValid(columns)) {
            JSONArray columnsFirst = columns.getJSONArray(0);
            List<String> titles = new ArrayList<>();
            List<String> fields = new ArrayList<>();
            if (ValidateUtil.isJaValid(columnsFirst)) {
                for (int i = 0; i < columnsFirst.size(); i++) {
                    JSONObject column = columnsFirst.getJSONObject(i);
                    titles.add(column.getString("title"));
                    fields.add(column.getString("field"));
                }
                List<List<String>> fieldLists = new ArrayList<>();
                if (ValidateUtil.isListValid(dataList)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        List<String> cells = new ArrayList<>();
                        JSONObject data = dataList.getJSONObject(i);
                        if (ValidateUtil.isListValid(fields)) {
                            // Example: headers
                            // [{title:"语文",field:"chinese"},{title:"数学",field:"math"}] and row
                            // {chinese:"90",math:"85"} give titles [语文, 数学] and cells ["90","85"].
                            // A field missing from a row yields a null cell, not a shorter row.
                            for (String field : fields) {
                                cells.add(data.getString(field));
                            }
                        }
                        fieldLists.add(cells);
                    }
                }
                // Columns get a click listener that does nothing, and the table data is given an
                // empty title.
                List cols = SmartTableUtil.getCols(titles, position -> {}, null);
                List rows = SmartTableUtil.getRows(fieldLists);

                TableData tableData = new TableData("", rows, cols);
                smartTable.setTableData(tableData);
            }
        }
    }

}
