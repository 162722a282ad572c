/*
 * Shows walking-class headcount statistics as a vertical stack of bar-chart cards inside llChart,
 * one card per addChart call, in the order the calls happen. onCreate builds the first card at
 * once from the "data" list passed in the intent, then getCountData posts gradeId and projectId
 * and adds two more cards from the response. On success the course card goes through addChart1
 * with two bars per group, while the course-plan card is built by EchartUtil. On failure both
 * cards are still added as empty placeholders.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BarChartBean;
import com.zd.www.edu_app.bean.BarChartItem;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.WalkChart;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ChartUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zqx.chart.data.HistogramData;
import com.zqx.chart.view.Histogram;

import java.util.ArrayList;
import java.util.List;

public class WalkStatisticsChartActivity extends BaseActivity{

    /**
     * Every card inflated by addChart1 or addChart2 is appended here, so the screen order follows
     * the call order.
     */
    private LinearLayout llChart;
    private Intent intent;
    private int gradeId;
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_chart);
        llChart = findViewById(R.id.ll_chart);
        intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title+"的人数统计");
        // Missing extras fall back to 0, and that 0 is sent unchanged in the request body.
        gradeId = intent.getIntExtra("gradeId",0);
        projectId = intent.getIntExtra("projectId",0);
        // This card is added synchronously, before the request starts, so it always sits above the
        // two cards the response adds.
        addChart1("行政班学生走课人数统计", 2,
                ChartUtil.generateBarChartData(intent.getParcelableArrayListExtra("data")),20);
        getCountData();
    }

    private void getCountData(){
        // Request body for the report chart, filled from the ids read in onCreate.
        JSONObject jo = new JSONObject();
        jo.put("gradeId",gradeId);
        jo.put("projectId",projectId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findArrangeReportChart(Req);
        // The callback is assigned to the shared cb field before startRequest is called, so it has
        // to be set up first.
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The untyped data is written back to JSON with Gson and then read by fastjson
                // into a WalkChart, which gives typed access to both report lists.
                String json = new Gson().toJson(dcRsp.getData());
                WalkChart walkChart = JSON.parseObject(json, WalkChart.class);
                List<WalkChart.CourseReportListBean> listSubjectRaw = walkChart.getCourseReportList();
                addChart1("课程选课的人数统计", 2,
                        ChartUtil.generateBarChartData3(listSubjectRaw),20);
                List<WalkChart.CoursePlanReportListBean> listSubjectPlanRaw = walkChart.getCoursePlanReportList();
                // The course-plan card is drawn by EchartUtil directly into llChart rather than by
                // addChart1.
                EchartUtil.addBar(context, llChart, "课程选课方案的人数统计", listSubjectPlanRaw, true);
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                // A null list sends addChart1 into its empty branch, so the error path still shows
                // both card titles, each with the empty placeholder.
                addChart1("课程选课的人数统计", 1,
                        null,20);
                addChart1("课程选课方案的人数统计", 1,
                        null,20);
            }
        };

        startRequest(true);
    }

    /**
     * Inflates a histogram card, sets its title and appends it to llChart; the chart only gets
     * data when both axis arrays are present.
     */
    private void addChart2(String title, BarChartBean data){
        View view = getLayoutInflater().inflate(R.layout.layout_walk_chart_2,
                null,false);
        Histogram histogramChart = view.findViewById(R.id.histogramchart);
        view.findViewById(R.id.ll_empty);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // The two null checks are joined with a non-short-circuit &, so both getters run; if
        // either array is null the histogram is added without data.
        boolean isHasData = data.getArrXData() != null & data.getArrYData() != null;
        if(isHasData) {
            HistogramData histogramData=HistogramData.builder()
                    .setXdata(data.getArrXData())//x轴值
                    .setYdata(data.getArrYData())//y轴值
                    .setRectColor(new int[]{R.color.colorPrimary,R.color.green})//柱子颜色
                    .setAnimType(1)/*动画类型 0->无动画 1->一致生长 2->垂直生长 3->水平生长*/
                    .build();

            histogramChart.setChartData(histogramData);
        }
        llChart.addView(view);
    }

    /**
     * Builds one bar-chart card. subBarNum is the number of bars per group (1 or 2), and barSpace
     * is the gap between groups in dp. A null or empty list shows the ll_empty placeholder instead
     * of the chart.
     */
    private void addChart1(String title, int subBarNum, List<BarChartItem> listData, int barSpace){
        View view = getLayoutInflater().inflate(R.layout.layout_walk_chart,
                null,false);
        BarVerticalChart barVerticalChart = view.findViewById(R.id.chart);
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        if(listData != null){
            if (listData.size() > 0){
                barVerticalChart.setShowEnd(false);
                // Sizes are given in dp and converted to pixels for this device: 20 dp wide bars,
                // 1 dp between the bars of a group, and barSpace dp between groups.
                barVerticalChart.setBarWidth(DensityUtil.dip2px(this,20));
                barVerticalChart.setBarSpace(DensityUtil.dip2px(this,1));
                barVerticalChart.setBarItemSpace(DensityUtil.dip2px(this,barSpace));
                //设置坐标系项目
                barVerticalChart.setDebug(false);
                barVerticalChart.setBarNum(subBarNum);
                // Two colours are supplied, so with two sub-bars the first bar of a group takes
                // the first colour and the second bar takes the second.
                barVerticalChart.setBarColor(new int[]{Color.parseColor("#0F96DA"), Color.parseColor("#959595")});

                List<String> listXAxisTitle = new ArrayList<>();
                List<List<BarBean>> listData4Chart = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++){
                    BarChartItem item = listData.get(i);
                    List<BarBean> list = new ArrayList<>();
                    // Only the values 1 and 2 have cases. For example, with 2, an item with
                    // count1=30/name1 "A", count2=25/name2 "B" and barName "C1" becomes a pair of
                    // bars 30 and 25 under the axis label "C1".
                    switch (subBarNum){
                        case 1:
                            list.add(new BarBean(item.getCount1(), "学生人数"));
                            listXAxisTitle.add(item.getName1());
                            break;
                        case 2:
                            list.add(new BarBean(item.getCount1(), item.getName1()));
                            list.add(new BarBean(item.getCount2(), item.getName2()));
                            listXAxisTitle.add(item.getBarName());
                            break;
                    }
                    listData4Chart.add(list);
                }

                barVerticalChart.setLoading(false);
                // The groups and the axis titles are passed as parallel lists, one entry per
                // BarChartItem.
                barVerticalChart.setData(listData4Chart, listXAxisTitle);
            }else{
                barVerticalChart.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            barVerticalChart.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        llChart.addView(view);
    }
}
