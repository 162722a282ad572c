/*
 * Shows a student's score analysis for one subject at a time: a grouped bar chart, then grade-rank
 * and class-rank line charts, all built from one request per selected subject. Teachers take the
 * student id and subject list from the hosting StuScoreActivity, while students first fetch their
 * own subject list. In both cases the first subject is selected and getList runs. Picking another
 * subject with the course button runs getList again, and its callback clears the container before
 * adding new charts. Each request assigns the shared observable and cb, then calls startRequest.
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
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.score.StuScoreActivity;
import com.zd.www.edu_app.bean.BarChartItem;
import com.zd.www.edu_app.bean.ChartBean;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ScoreOption4Stu;
import com.zd.www.edu_app.bean.StuScoreStatNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ChartUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.EchartUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectScoreStatFragment extends BaseFragment {
    /**
     * Read at construction; it decides whether subjects come from the host or from a request,
     * which endpoint getList uses, and whether stuId is sent.
     */
    private boolean isTeacher = ConstantsData.loginData.getType() == 3;
    private int stuId;
    /**
     * The selected subject, null until a subject list arrives; chart titles fall back to an empty
     * string while it is null.
     */
    private IdNameBean courseBean;
    private List<IdNameBean> listCourse;
    private LinearLayout llContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_score_stat, container, false);
        initView(view);
        if (isTeacher) {
            stuId = ((StuScoreActivity) Objects.requireNonNull(getActivity())).stuId;
            // Both values come from the host, so in teacher mode the host must be
            // StuScoreActivity.
            listCourse = ((StuScoreActivity) Objects.requireNonNull(getActivity())).listCourse;
            if (ValidateUtil.isListValid(listCourse)) {
                courseBean = listCourse.get(0);
                getList();
            } else {
                // Without subjects no score request is made and only the empty layout shows.
                statusLayoutManager.showEmptyLayout();
            }
        } else {
            getCourse();
        }
        return view;
    }

    private void getCourse() {
        // Req is sent as it stands here; getList later sets its data for the score request.
        observable = RetrofitManager.builder().getService().findScoresTypeAndProjectTypeAndYearTerm(Req);
        cb = (rsp) -> {
            ScoreOption4Stu obj = JSON.parseObject(JSON.toJSONString(rsp.getData()), ScoreOption4Stu.class);
            // A null body or an empty course list shows the empty layout instead of loading
            // charts.
            if (obj == null || !ValidateUtil.isListValid(obj.getCourses()))
                statusLayoutManager.showEmptyLayout();
            else {
                listCourse = obj.getCourses();
                courseBean = listCourse.get(0);
                getList();
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_course).setOnClickListener(this);
        llContainer = view.findViewById(R.id.ll_container);
        // The status layout is bound to the chart container, which is where the empty layout is
        // shown.
        initStatusLayout(llContainer);
    }

    private void getList() {
        JSONObject obj = new JSONObject();
        // Only the teacher request carries stuId; courseId is sent as null when no subject is
        // selected.
        if (isTeacher) obj.put("stuId", stuId);
        obj.put("courseId", courseBean == null ? null : courseBean.getId());
        Req.setData(obj);
        observable = isTeacher ?
                RetrofitManager.builder().getService().stuScoresReport4TeacherQueryStuScore(Req) :
                RetrofitManager.builder().getService().stuSelfScoresReport(Req);
        cb = (rsp) -> {
            // Clearing first means that reselecting a subject replaces the charts instead of
            // stacking new ones below the old.
            llContainer.removeAllViews();
            StuScoreStatNew data = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuScoreStatNew.class);
            //  柱状图
            ChartBean scoreData = data.getScoreData();
            if (scoreData != null) {
                // The hasChangeScore flag shapes the converted items and also decides whether the
                // bar chart draws three or four bars per group.
                List<BarChartItem> list = ChartUtil.getStuScoreBarChartData(scoreData.getxAxisDataList(), scoreData.getSeriesDataList(), scoreData.isHasChangeScore());
                addBarChart(list, scoreData.isHasChangeScore());
            }
            //  年级折线图
            ChartBean gradeRankData = data.getGradeRankData();
            // Each section is added only when the response contains it, so the order is always
            // bar, then grade, then class.
            if (gradeRankData != null) {
                addLineChart(gradeRankData, "年级");
            }
            //  班级折线图
            ChartBean classRankData = data.getClassRankData();
            if (classRankData != null) {
                addLineChart(classRankData, "班级");
            }
        };
        startRequest(true);
    }

    private void addLineChart(ChartBean gradeRankData, String name) {
        // The ternary covers the whole concatenation, so with no subject the title is entirely
        // empty.
        String title = courseBean == null ? "" : courseBean.getName() + "成绩" + name + "名次分析";
        List<EchartItem> list = new ArrayList<>();
        try {
            List<String> xAxisDataList = gradeRankData.getxAxisDataList();
            List<ChartBean.SeriesDataListBean> seriesDataList = gradeRankData.getSeriesDataList();
            // All series are flattened into one list, with each x label picked by rank index; e.g.
            // two series of three ranks give six items labelled x0, x1, x2, x0, x1, x2. If reading
            // throws, the loop stops and the items collected so far are still drawn.
            for (ChartBean.SeriesDataListBean bean : seriesDataList) {
                List<String> ranks = bean.getData();
                for (int i = 0; i < ranks.size(); i++) {
                    list.add(new EchartItem(xAxisDataList.get(i), Float.valueOf(getCount(ranks.get(i)))));
                }
            }
        } catch (Exception e) {
        }
        // The min and max index from the response are passed through unchanged to the line chart.
        EchartUtil.addLineChart(context, llContainer, title, list, true, true, gradeRankData.getMinIndex(), gradeRankData.getMaxIndex());
    }

    /**
     * Strings that fail isStringValid count as 0; a non-numeric string makes parseFloat throw,
     * which addLineChart's catch absorbs.
     */
    private float getCount(String s) {
        if (ValidateUtil.isStringValid(s))
            return Float.parseFloat(s);
        return 0f;
    }

    private void addBarChart(List<BarChartItem> list, boolean isChange) {
        // Inflated with no parent so that, in either branch, it can be added to llContainer at the
        // end.
        View layout = getLayoutInflater().inflate(R.layout.view_stu_score_stat_bar, null, false);
        BarVerticalChart chart = layout.findViewById(R.id.chart);
        LinearLayout emptyLayout = layout.findViewById(R.id.ll_empty);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(courseBean == null ? "" : courseBean.getName() + "成绩分析");
        if (ValidateUtil.isListValid(list)) {
            chart.setLoading(true);
            chart.setShowEnd(false);//是否展示结尾
            chart.setBarWidth(DensityUtil.dip2px(context, 20));//柱子宽度
            chart.setBarSpace(DensityUtil.dip2px(context, 1)); //柱子间距
            chart.setBarItemSpace(DensityUtil.dip2px(context, 20));//每组柱子间距
            chart.setDebug(false);//是否调试
            // The bar count must match the colour array length: 4 when change scores are present,
            // otherwise 3.
            chart.setBarNum(isChange ? 4 : 3);

            int[] colorValues = isChange ? new int[]{Color.parseColor("#4da8ff"), Color.parseColor("#27ae60"), Color.parseColor("#e57373"), Color.parseColor("#FFC02A")} : new int[]{Color.parseColor("#4da8ff"), Color.parseColor("#e57373"), Color.parseColor("#FFC02A")};

            chart.setBarColor(colorValues);

            List<String> xTitles = new ArrayList<>();//每组柱样的说明名称
            List<List<BarBean>> data = new ArrayList<>();//这是具体数据

            // Each item becomes one group of bars, and xTitles is kept parallel to data so that
            // title i labels group i.
            for (int i = 0; i < list.size(); i++) {
                BarChartItem item = list.get(i);
                List<BarBean> bb = new ArrayList<>();
                bb.add(new BarBean(item.getCount1(), item.getName1()));
                bb.add(new BarBean(item.getCount2(), item.getName2()));
                bb.add(new BarBean(item.getCount3(), item.getName3()));
                // The fourth bar is added only with change scores, which keeps each group's size
                // equal to the bar count set above.
                if (isChange) {
                    bb.add(new BarBean(item.getCount4(), item.getName4()));
                }
                xTitles.add(item.getBarName());
                data.add(bb);
            }
            chart.setLoading(false);
            //执行数据
            chart.setData(data, xTitles);
            chart.setBarSpace(50);
        } else {
            chart.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        llContainer.addView(layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_course:
                selectYearTerm();
                break;
        }
    }

    /**
     * Shows a single-choice dialog of subject names with the current subject pre-checked, then
     * reloads the charts for the picked subject; the picked position is used directly as an index
     * into listCourse.
     */
    private void selectYearTerm() {
        // Covers a tap made before any subject list has arrived, or one made when the list is
        // empty.
        if (!ValidateUtil.isListValid(listCourse)) {
            UiUtils.showInfo(context, "查无学科");
            return;
        }
        String[] items = DataHandleUtil.list2StringArray(listCourse);
        int position = SelectorUtil.getCheckedPosition(courseBean == null ? "" : courseBean.getName(), items);
        SelectorUtil.showSingleSelector(context, "请选择学科", items, null, position, true, (position1, content) -> {
            courseBean = listCourse.get(position1);
            getList();
        });
    }

}
