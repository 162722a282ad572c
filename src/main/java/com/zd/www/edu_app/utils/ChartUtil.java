/*
 * Turns report and score beans into bar chart data for the MPAndroidChart library. addBarChart2
 * inflates a titled chart card, fills its BarChart directly and appends the card to a container.
 * The generate* and getStuScoreBarChartData methods only build BarChartItem lists, or a
 * BarChartBean of parallel arrays, for other code to draw. A BarChartItem carries a bar name, a
 * sub-bar count and up to four name and count pairs. Score series arrive as strings and become
 * floats, either directly or through getCount, which turns blanks into zero.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ArrangeReport;
import com.zd.www.edu_app.bean.BarChartBean;
import com.zd.www.edu_app.bean.BarChartItem;
import com.zd.www.edu_app.bean.ChartBean;
import com.zd.www.edu_app.bean.StuScoreStat;
import com.zd.www.edu_app.bean.WalkChart;
import com.zd.www.edu_app.bean.XAxisBean;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {
    public static void addBarChart2(Context context, ViewGroup viewGroup, String title, List<?> list) {
        // context must be an Activity, because it is cast to one to get its inflater. Inflating
        // with no parent drops the root's layout parameters, so addView gives the card the
        // container's defaults.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_walk_chart_3, null, false);
        LinearLayout ll_empty = view.findViewById(R.id.ll_empty);
        BarChart barChart = view.findViewById(R.id.chart);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // A null or empty list hides the chart and shows the empty view, but the card is still
        // added with its title.
        if (null != list && list.size() != 0) {
            barChart.setDragEnabled(false);// 是否可以拖拽
            barChart.setScaleEnabled(false);// 是否可以缩放
            // With touch also off, the chart cannot be interacted with and only displays.
            barChart.setTouchEnabled(false);
            //右边Y轴
            barChart.getAxisRight().setEnabled(false);

            barChart.getAxisLeft().setTextColor(Color.GRAY);//Y轴的字体颜色

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(9f);
            xAxis.setTextColor(Color.GRAY);//X轴的字体颜色
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);

            XAxisBean xAxisBean = new XAxisBean();
            ArrayList<String> arrXAxis = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();
            // Each CourseReportListBean becomes a bar at x equal to its index in list, and its
            // name is appended as an axis label; elements of other types are skipped.
            for (int i = 0; i < list.size(); i++) {
                Object obj = list.get(i);
                if (obj instanceof WalkChart.CourseReportListBean) {
                    WalkChart.CourseReportListBean bean = (WalkChart.CourseReportListBean) obj;
                    arrXAxis.add(bean.getName());
                    BarEntry barEntry = new BarEntry(i, bean.getCount());
                    barEntries.add(barEntry);
                }

            }
            xAxisBean.setListX(arrXAxis);
            xAxis.setValueFormatter(xAxisBean);
            BarDataSet barDataSet = new BarDataSet(barEntries, "统计人数");
            // This overload resolves the color resource ids through context, and the two colors
            // alternate from bar to bar.
            barDataSet.setColors(new int[]{R.color.colorPrimary, R.color.green}, context);

            BarData data = new BarData();
            data.addDataSet(barDataSet);
            barChart.setData(data);
            barChart.invalidate();
        } else {
            barChart.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        viewGroup.addView(view);
    }

    /**
     * 生成BarChart数据
     */
    public static List<BarChartItem> generateBarChartData3(List<WalkChart.CourseReportListBean> list) {
        List<BarChartItem> data = new ArrayList<>();
        // The list must hold pairs, with an elective entry at each even index and its proficiency
        // entry right after it. One two-part bar is made per pair, so an odd length throws on
        // get(i + 1).
        for (int i = 0; i < list.size(); i += 2) {
            BarChartItem barItem = new BarChartItem();
            WalkChart.CourseReportListBean electiveExam = list.get(i);
            WalkChart.CourseReportListBean proficiencyExam = list.get(i + 1);
            barItem.setSubBarNum(2);
            barItem.setName1("选考");
            barItem.setCount1(electiveExam.getCount());
            barItem.setName2("学考");
            barItem.setCount2(proficiencyExam.getCount());

            // The bar name is the elective name cut before its first 选; for example, "物理选考" gives
            // "物理". A name without 选 makes indexOf return -1, and substring then throws.
            String barName = electiveExam.getName();
            barItem.setBarName(barName.substring(0, barName.indexOf("选")));
            data.add(barItem);
        }
        return data;
    }

    /**
     * 生成BarChart数据
     */
    public static List<BarChartItem> generateBarChartData(ArrayList<ArrangeReport> list) {
        // A null list returns null rather than an empty list. Each report becomes one bar of
        // selected and unselected counts, named after its class.
        if (null != list) {
            List<BarChartItem> data = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BarChartItem barItem = new BarChartItem();
                ArrangeReport arrangeReport = list.get(i);
                barItem.setSubBarNum(2);
                barItem.setName1("已选课");
                barItem.setCount1(arrangeReport.getSelectCount());
                barItem.setName2("未选课");
                barItem.setCount2(arrangeReport.getUnSelectCount());
                barItem.setBarName(arrangeReport.getClassName());
                data.add(barItem);
            }
            return data;
        } else {
            return null;
        }
    }

    /**
     * 生成BarChart数据
     */
    public static List<BarChartItem> generateBarChartData(List<String> list, List<StuScoreStat.SeriesDataListBean> seriesDataListBeanList) {
        // Needs at least three series. scores sets the bar count, so the labels and the other two
        // series must be at least as long. Values go straight to parseFloat, so a blank throws,
        // unlike getCount.
        List<String> scores = seriesDataListBeanList.get(0).getData();
        List<String> classAverages = seriesDataListBeanList.get(1).getData();
        List<String> gradeAverages = seriesDataListBeanList.get(2).getData();

        List<BarChartItem> data = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            BarChartItem barItem = new BarChartItem();

            barItem.setSubBarNum(3);

            barItem.setName1("分数");
            barItem.setCount1(Float.parseFloat(scores.get(i)));

            barItem.setName2("班级平均分");
            barItem.setCount2(Float.parseFloat(classAverages.get(i)));
            barItem.setName3("年级平均分");
            barItem.setCount3(Float.parseFloat(gradeAverages.get(i)));
            barItem.setBarName(list.get(i));
            data.add(barItem);
        }
        return data;
    }

    public static List<BarChartItem> getStuScoreBarChartData(List<String> list, List<ChartBean.SeriesDataListBean> data, boolean hasEndowment) {
        // If either list fails ValidateUtil.isListValid, the method returns null before any series
        // is read.
        if (!ValidateUtil.isListValid(list) || !ValidateUtil.isListValid(data)) {
            return null;
        }
        List<String> scores = data.get(0).getData();
        List<String> endowedScores = null;
        List<String> classAverages;
        List<String> gradeAverages;
        // With hasEndowment, data must be ordered score, endowed score, class average, grade
        // average; without it, the order is score, class average, grade average.
        if (hasEndowment) {
            endowedScores = data.get(1).getData();
            classAverages = data.get(2).getData();
            gradeAverages = data.get(3).getData();
        } else {
            classAverages = data.get(1).getData();
            gradeAverages = data.get(2).getData();
        }
        List<BarChartItem> barItems = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            BarChartItem barItem = new BarChartItem();

            // The sub-bar count is 4 in both branches, although without an endowment only three
            // name and count pairs are set.
            barItem.setSubBarNum(4);

            barItem.setName1("分数");
            barItem.setCount1(getCount(scores.get(i)));

            if (hasEndowment) {
                barItem.setName2("赋分");
                barItem.setCount2(getCount(endowedScores.get(i)));

                barItem.setName3("班级平均分");
                barItem.setCount3(getCount(classAverages.get(i)));

                barItem.setName4("年级平均分");
                barItem.setCount4(getCount(gradeAverages.get(i)));
            } else {
                barItem.setName2("班级平均分");
                barItem.setCount2(getCount(classAverages.get(i)));

                barItem.setName3("年级平均分");
                barItem.setCount3(getCount(gradeAverages.get(i)));
            }

            // Labels are read at the same index as scores, so list must be at least as long as the
            // first series.
            barItem.setBarName(list.get(i));
            barItems.add(barItem);
        }
        return barItems;
    }

    /**
     * Text that fails ValidateUtil.isStringValid counts as 0. Any other text goes to
     * Float.parseFloat and throws if it is not a number.
     */
    private static float getCount(String str) {
        if (ValidateUtil.isStringValid(str)) {
            return Float.parseFloat(str);
        } else {
            return 0;
        }
    }

    /**
     * 生成BarChart数据
     */
    public static List<BarChartItem> generateBarChartData(List<?> list) {
        List<BarChartItem> data = new ArrayList<>();
        // Every element adds an item, even an element of another type, which then stays unset.
        // Both bean types fill only name1 and count1, although the sub-bar count is 2.
        for (int i = 0; i < list.size(); i++) {
            BarChartItem barItem = new BarChartItem();
            Object obj = list.get(i);
            if (obj instanceof WalkChart.CourseReportListBean) {
                barItem.setSubBarNum(2);
                WalkChart.CourseReportListBean entity = (WalkChart.CourseReportListBean) obj;
                barItem.setName1(entity.getName());
                barItem.setCount1(entity.getCount());
            }
            if (obj instanceof WalkChart.CoursePlanReportListBean) {
                barItem.setSubBarNum(2);
                WalkChart.CoursePlanReportListBean entity = (WalkChart.CoursePlanReportListBean) obj;
                barItem.setName1(entity.getName());
                barItem.setCount1(entity.getCount());
            }
            data.add(barItem);
        }
        return data;
    }


    public static BarChartBean getStuScoreBarChartData(List<WalkChart.CourseReportListBean> list) {
        String[] arrXData;
        float[] arrYData;

        // Copies names and counts into two parallel arrays, index for index; an empty list gives
        // two empty arrays.
        int size = list.size();
        BarChartBean barChartBean = new BarChartBean();
        arrXData = new String[size];
        arrYData = new float[size];
        for (int i = 0; i < list.size(); i++) {
            WalkChart.CourseReportListBean bean = list.get(i);
            arrXData[i] = bean.getName();
            arrYData[i] = bean.getCount();
        }
        barChartBean.setArrXData(arrXData);
        barChartBean.setArrYData(arrYData);
        return barChartBean;
    }
}
