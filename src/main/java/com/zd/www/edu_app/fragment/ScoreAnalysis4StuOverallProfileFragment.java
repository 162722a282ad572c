/*
 * Shows a student's score charts for one course at a time. When the view is built, the course list
 * is fetched, the first course is chosen and its chart report is requested. The report response
 * rebuilds llContainer with up to three charts in a fixed order: a grouped bar chart of scores,
 * then a grade-rank line chart, then a class-rank line chart. Picking another course in the
 * selector repeats the chart request. Both requests use the request fields inherited from
 * BaseFragment (Req, observable, cb, cbError), and each method fills them in just before calling
 * startRequest.
 */
package com.zd.www.edu_app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BarChartItem;
import com.zd.www.edu_app.bean.ChartBean;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ScoreOption4Stu;
import com.zd.www.edu_app.bean.StuScoreStatNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ChartUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreAnalysis4StuOverallProfileFragment extends BaseFragment {
    private int stuId;
    private LinearLayout llContainer;
    /**
     * Courses from the option request; the selector's item texts and the picked index both come
     * from this list.
     */
    private List<IdNameBean> listCourse;
    /**
     * Currently selected course. It is null until the course list loads with at least one entry,
     * and both the chart request and the chart titles read it.
     */
    private IdNameBean courseBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_score_analysis_4_stu_overall_profile, container, false);
        ImmersionBar.setTitleBar(getActivity(), root.findViewById(R.id.layout_top_bar));
        initData();
        initView(root);
        return root;
    }

    private void initView(View root) {
        root.findViewById(R.id.btn_course).setOnClickListener(this);
        llContainer = root.findViewById(R.id.ll_container);
    }

    private void initData() {
        stuId = getArguments().getInt("student_id");
        getCourseOptions();
    }

    /******************************************************************************************************
     * 学科选择
     ******************************************************************************************************/
    private void getCourseOptions() {
        JSONObject req = new JSONObject();
        req.put("student_id", stuId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().findScoresTypeAndProjectTypeAndYearTerm4StuOverallProfile(Req);
        cb = data -> {
            ScoreOption4Stu option = JSON.parseObject(JSON.toJSONString(data.getData()), ScoreOption4Stu.class);
            listCourse = option.getCourses();
            // Defaults to the first course so a chart appears without user action. When the list
            // is null or empty, no chart request is made and the container stays empty.
            if (ValidateUtil.isListValid(listCourse)) {
                courseBean = listCourse.get(0);
                getChart();
            }
        };
        startRequest(true);
    }

    /******************************************************************************************************
     * 图表
     ******************************************************************************************************/
    private void getChart() {
        JSONObject req = new JSONObject();
        req.put("student_id", stuId);
        req.put("courseId", courseBean.getId());
        Req.setData(req);
        observable = RetrofitManager.builder().getService().stuScoresReport(Req);
        cb = data -> {
            // Clears the previous course's charts before adding the new ones, so switching course
            // replaces the charts instead of appending to them.
            llContainer.removeAllViews();
            StuScoreStatNew scoreStat = JSON.parseObject(JSON.toJSONString(data.getData()), StuScoreStatNew.class);
            ChartBean chartData = scoreStat.getScoreData();
            if (chartData != null) {
                // hasChangeScore both shapes the bar data built by ChartUtil and decides whether
                // each bar group gets a fourth bar.
                addBarChart(ChartUtil.getStuScoreBarChartData(chartData.getxAxisDataList(), chartData.getSeriesDataList(), chartData.isHasChangeScore()), chartData.isHasChangeScore());
            }
            ChartBean gradeRankData = scoreStat.getGradeRankData();
            if (gradeRankData != null) {
                // Each line chart is added only when its rank data is present, so the container
                // can hold zero to three cards.
                addLineChart(gradeRankData, "年级");
            }
            ChartBean classRankData = scoreStat.getClassRankData();
            if (classRankData != null) {
                addLineChart(classRankData, "班级");
            }
        };
        // A failed request also removes the old course's charts, so the container is left empty
        // rather than showing another course's data.
        cbError = data -> llContainer.removeAllViews();
        startRequest(true);
    }

    private void addBarChart(List<BarChartItem> barList, boolean hasChangeScore) {
        View child = getLayoutInflater().inflate(R.layout.view_stu_score_stat_bar, null, false);
        BarVerticalChart barChart = child.findViewById(R.id.chart);

        LinearLayout llEmpty = child.findViewById(R.id.ll_empty);
        ((TextView) child.findViewById(R.id.tv_title)).setText(courseBean == null ? "" : courseBean.getName() + "成绩分析");

        if (ValidateUtil.isListValid(barList)) {
            barChart.setLoading(true);
            barChart.setShowEnd(false);

            barChart.setBarWidth(DensityUtil.dip2px(context, 20));
            barChart.setBarSpace(DensityUtil.dip2px(context, 1));
            barChart.setBarItemSpace(DensityUtil.dip2px(context, 20));

            barChart.setDebug(false);
            // The bar count per group must match the length of the color array. With
            // hasChangeScore the four bars are blue, green, red and yellow; without it the green
            // is dropped, giving blue, red and yellow.
            barChart.setBarNum(hasChangeScore ? 4 : 3);
            barChart.setBarColor(hasChangeScore ? new int[]{Color.parseColor("#4da8ff"), Color.parseColor("#27ae60"), Color.parseColor("#e57373"), Color.parseColor("#FFC02A")} : new int[]{Color.parseColor("#4da8ff"), Color.parseColor("#e57373"), Color.parseColor("#FFC02A")});
            List<String> barNames = new ArrayList<>();
            List<List<BarBean>> barDatas = new ArrayList<>();
            // Each BarChartItem becomes one group. For example, two items with hasChangeScore
            // false give barDatas [[c1,c2,c3],[c1,c2,c3]] and two labels in barNames, one per
            // group.
            for (int i = 0; i < barList.size(); i++) {
                BarChartItem item = barList.get(i);

                List<BarBean> barBeans = new ArrayList<>();
                barBeans.add(new BarBean(item.getCount1(), item.getName1()));
                barBeans.add(new BarBean(item.getCount2(), item.getName2()));
                barBeans.add(new BarBean(item.getCount3(), item.getName3()));
                if (hasChangeScore) {
                    barBeans.add(new BarBean(item.getCount4(), item.getName4()));
                }
                barNames.add(item.getBarName());
                barDatas.add(barBeans);
            }

            barChart.setLoading(false);
            barChart.setData(barDatas, barNames);
        } else {
            // With empty or null data, the chart is hidden and the placeholder is shown, but the
            // card with its title is still added below.
            barChart.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        llContainer.addView(child);
    }

    private void addLineChart(ChartBean bean, String rankType) {
        // For example, course 数学 with rankType 年级 gives the title 数学成绩年级名次分析.
        String title = courseBean == null ? "" : courseBean.getName() + "成绩" + rankType + "名次分析";
        List<EchartItem> datas = new ArrayList<>();
        // Any exception, such as a non-numeric value, fewer x labels than y values or a null list,
        // silently ends the filling. The points already added are kept, and the chart is still
        // drawn with them.
        try {
            List<String> xAxisDataList = bean.getxAxisDataList();
            // All series are flattened into one point list, pairing the i-th y value with the i-th
            // x label. Two series of three points give six points, with the x labels repeated.
            for (ChartBean.SeriesDataListBean item : bean.getSeriesDataList()) {
                List<String> yData = item.getData();
                for (int i = 0; i < yData.size(); i++) {
                    datas.add(new EchartItem(xAxisDataList.get(i), Float.parseFloat(yData.get(i))));
                }
            }
        } catch (Exception e) {
        }
        // The bean's minimum and maximum indexes are passed through unchanged to bound the line
        // chart.
        EchartUtil.addLineChart(context, llContainer, title, datas, true, true, bean.getMinIndex(), bean.getMaxIndex());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_course:
                selectCourse();
                break;
        }
    }

    private void selectCourse() {
        if (ValidateUtil.isListValid(listCourse)) {
            String[] items = DataHandleUtil.list2StringArray(listCourse);
            // Preselects the row whose text matches the current course name. Choosing a course
            // replaces courseBean and reloads every chart.
            int index = SelectorUtil.getCheckedPosition(courseBean == null ? "" : courseBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择学科", items, null, index, true, (which, itemText) -> {
                courseBean = listCourse.get(which);
                getChart();
            });
        } else {
            // Shown when the course list has not loaded yet or the student has no courses.
            UiUtils.showInfo(context, "查无学科");
        }
    }
}
