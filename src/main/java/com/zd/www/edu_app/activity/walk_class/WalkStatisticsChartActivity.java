/*
 * Shows charts of how students are spread over walk classes for the grade and project passed in
 * the intent. The first chart is built at once from the statistics rows carried in the intent. A
 * request for that grade and project then adds a course-count chart and a course-plan chart. Each
 * addChart1 call inflates a new card and appends it to llChart, so the cards appear in call order.
 * addChart2 renders a card with a different histogram library.
 */
package com.zd.www.edu_app.activity.walk_class;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BarChartBean;
import com.zd.www.edu_app.bean.BarChartItem;
import com.zd.www.edu_app.bean.WalkChart;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ChartUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zqx.chart.data.HistogramData;
import com.zqx.chart.view.Histogram;

import java.util.ArrayList;
import java.util.List;

public class WalkStatisticsChartActivity extends BaseActivity {

    /**
     * Vertical container that receives every chart card in order.
     */
    private LinearLayout llChart;
    private int gradeId;
    private int projectId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_chart);

        llChart = findViewById(R.id.ll_chart);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title") + "的人数统计");
        // Both ids fall back to 0 when the extra is absent, and they are sent as such in
        // getCountData.
        gradeId = intent.getIntExtra("gradeId", 0);
        projectId = intent.getIntExtra("projectId", 0);

        // barNum 2 draws two bars per class, and the last argument sets a 20dp gap between class
        // groups.
        addChart1("行政班学生走课人数统计", 2, ChartUtil.generateBarChartData(intent.getParcelableArrayListExtra("data")), 20);

        getCountData();
    }

    private void getCountData(){
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeId);
        data.put("projectId", projectId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findArrangeReportChart(Req);
        // On success the course counts go to the bar chart view, while the plan counts are drawn
        // through EchartUtil.
        cb = rsp -> {
            WalkChart bean = JSON.parseObject(JSON.toJSONString(rsp.getData()), WalkChart.class);
            addChart1("课程选课的人数统计", 2, ChartUtil.generateBarChartData3(bean.getCourseReportList()), 20);  //自定义View
            List<WalkChart.CoursePlanReportListBean> list = bean.getCoursePlanReportList();
            EchartUtil.addBar(context, llChart, "课程选课方案的人数统计", list, true);
        };
        // On error, two empty cards with the same titles are added, so the screen still shows all
        // three sections.
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            addChart1("课程选课的人数统计", 1, null, 20);  //自定义View
            addChart1("课程选课方案的人数统计", 1, null, 20);  //自定义View
        };
        startRequest(true);
    }

    /**
     * 第二种图表:使用库com.zqx.chart
     */
    private void addChart2(String title, BarChartBean bean) {
        View view = getLayoutInflater().inflate(R.layout.layout_walk_chart_2, null, false);

        Histogram histogram = view.findViewById(R.id.histogramchart);
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        tvTitle.setText(title);

        // The histogram gets data only when both the x and y arrays are present; otherwise the
        // card is added without chart data.
        boolean show = bean.getArrXData() != null & bean.getArrYData() != null;
        if(show){
            histogram.setChartData(
                    HistogramData.builder()
                            .setXdata(bean.getArrXData())   //x轴数据
                            .setYdata(bean.getArrYData())  //y轴数据
                            .setRectColor(new int[]{R.color.colorPrimary, R.color.green})     //柱形颜色
                            .setAnimType(1)                        //设置动画类型
                            .build()
            );
        }

        llChart.addView(view);
    }

    /**
     * A null or empty list hides the chart and shows the card's empty view instead. With barNum 1
     * each item gives one bar labelled 学生人数, with name1 as the x title. With barNum 2 each item
     * gives two bars labelled name1 and name2, with barName as the x title.
     */
    private void addChart1(String title, int barNum, List<BarChartItem> list, int barWidth){

        View view = getLayoutInflater().inflate(R.layout.layout_walk_chart, null, false);

        BarVerticalChart chart = view.findViewById(R.id.chart);
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        tvTitle.setText(title);

        boolean show = list != null;
        if(show){
            show = list.size() > 0;
            if(show){
                //all属性
                chart.setShowEnd(false);        //设置从零开始
                // Bar width is fixed at 20dp; the barWidth argument sets only the spacing between
                // groups.
                chart.setBarWidth(DensityUtil.dip2px(this,20));   //柱子宽度
                chart.setBarSpace(DensityUtil.dip2px(this,1)); //组内柱子间隔
                chart.setBarItemSpace(DensityUtil.dip2px(this,barWidth));    //组与组之间的间隔
                chart.setDebug(false);

                chart.setBarNum(barNum);
                // The first colour goes to each group's first bar (count1) and the second to the
                // second bar (count2).
                chart.setBarColor(new int[]{Color.parseColor("#0F96DA"), Color.parseColor("#959595")});

                List<String> xTitles = new ArrayList<>();
                List<List<BarBean>> data = new ArrayList<>();
                for(int i=0; i<list.size(); i++){

                    // For example, with barNum 1 an item with name1 "物理" and count1 30 gives one
                    // bar of height 30 under the x title 物理.
                    BarChartItem item = list.get(i);

                    List<BarBean> group = new ArrayList<>();
                    switch (barNum){
                        case 1 :
                            group.add(new BarBean(item.getCount1(), "学生人数"));
                            xTitles.add(item.getName1());
                            break;
                        case 2 :
                            group.add(new BarBean(item.getCount1(), item.getName1()));
                            group.add(new BarBean(item.getCount2(), item.getName2()));
                            xTitles.add(item.getBarName());
                            break;
                    }

                    data.add(group);
                }

                chart.setLoading(false);
                chart.setData(data, xTitles);
            } else {
                chart.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            chart.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }

        llChart.addView(view);
    }

}
