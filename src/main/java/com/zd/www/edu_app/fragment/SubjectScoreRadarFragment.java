/*
 * Fetches one student's per-subject chart data when the view is created and draws it on two radar
 * charts. On each subject axis, the first chart compares the student's score with the class
 * average and the second with the grade average. Teachers (login type 3) request a chosen
 * student's data using the stuId held by the hosting StuScoreActivity, while other users request
 * their own data from a different endpoint.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lwb.radarchart.RadarChartView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.score.StuScoreActivity;
import com.zd.www.edu_app.bean.ScoresStuScoreWrapper;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Description: 科目成绩 雷达图
 */
public class SubjectScoreRadarFragment extends BaseFragment {
    private RadarChartView radarChartView;
    private RadarChartView radarChartView2;
    /**
     * Evaluated when the fragment is constructed, so login data must already be loaded; it picks
     * both the endpoint and whether a stuId parameter is sent.
     */
    private boolean isTeacher = ConstantsData.loginData.getType() == 3;
    private int stuId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_score_radar, container, false);
        // In teacher mode the host must be StuScoreActivity, since any other host fails the cast
        // and a detached fragment fails requireNonNull.
        if (isTeacher) stuId = ((StuScoreActivity) Objects.requireNonNull(getActivity())).stuId;
        // The views are looked up before the request starts so that the response callback can fill
        // them.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        radarChartView = view.findViewById(R.id.radar_chart_view);
        radarChartView2 = view.findViewById(R.id.radar_chart_view2);
    }

    private void initData() {
        Map map = new HashMap();
        // Only the teacher endpoint gets a stuId; the student request sends an empty map.
        if (isTeacher) map.put("stuId", stuId);
        NetUtils.request(context, isTeacher ? "/scores/viewStuScores/findStuCourseChart" : "/scores/student/findStuCourseChart", map,
                (data) -> {
                    ScoresStuScoreWrapper wrapper = NetUtils.getObjFromMap(data, "wrapper", ScoresStuScoreWrapper.class);
                    wrapper.getLegendList();
                    // Series are read by position: 0 is the student, 1 the class average and 2 the
                    // grade average, so the response must carry at least three series, each
                    // holding one value per indicator.
                    List<ScoresStuScoreWrapper.Serises> seriesDataList = wrapper.getSeriesDataList();
                    List<ScoresStuScoreWrapper.Indicator> indicatorList = wrapper.getIndicatorList();
                    // Each indicator index i selects the matching slot in every series array, e.g.
                    // indicator 2 uses personalScores[2], classAverages[2] and gradeAverages[2].
                    for (int i = 0; i < indicatorList.size(); i++) {
                        ScoresStuScoreWrapper.Indicator indicator = indicatorList.get(i);
                        String indicatorName = indicator.getName();
                        Double indicatorScore = indicator.getMax();
                        Double[] personalScores = seriesDataList.get(0).getValue();
                        Double[] classAverages = seriesDataList.get(1).getValue();
                        Double[] gradeAverages = seriesDataList.get(2).getValue();
                        // Values are truncated to int and null becomes 0, e.g. a score of 87.6, a
                        // null class average and a max of 100.0 are passed as 87, 0 and 100.
                        radarChartView.compareType(indicatorName, personalScores[i] == null ? 0 : personalScores[i].intValue(), classAverages[i] == null ? 0 : classAverages[i].intValue(), indicatorScore == null ? 0 : indicatorScore.intValue());
                        radarChartView2.compareType(indicatorName, personalScores[i] == null ? 0 : personalScores[i].intValue(), gradeAverages[i] == null ? 0 : gradeAverages[i].intValue(), indicatorScore == null ? 0 : indicatorScore.intValue());
                    }
                    // The config is applied only after every axis is added; type 1 labels the
                    // second series as the class average and type 2 as the grade average, each
                    // with its own second fill colour.
                    RadarChartView.Config config = getConfig(1);
                    radarChartView.setConfig(config);
                    config = getConfig(2);
                    radarChartView2.setConfig(config);
                });
    }

    /**
     * Both charts share the same base settings, and only the compare labels and second fill colour
     * depend on chartType; any value other than 1 or 2 returns the base config with no compare
     * names.
     */
    private RadarChartView.Config getConfig(int chartType) {
        RadarChartView.Config config = new RadarChartView.Config()
                .setMaxLevel(5)
                .setCenterPointRadius(5)
                .setChartWidget(0.8f)
                .setFillColor(0x8800BFFF)   //非对比显示颜色
                .setValueLineSize(1)  //非对比连接线
                .setValuePointRadius(5)
                .setBackgroundColor(0x88985615) //雷达界面背景
                .setTextColor(0x88000000)   //文字颜色
                .setTextSize(40)
                .setCanScroll(true)
                .setCanFling(true)
                .setValueBackgroundAlpha(0.2f)
                .setTextPosition(1.1f)  //文字位置
                .setPointRadius(2);
        if (chartType == 1) {
            config.setCompareName("个人", "班级平均")    //对比显示
                    .setSecondFillColor(0xFF00AB66);
        } else if (chartType == 2) {
            config.setCompareName("个人", "年级平均").setSecondFillColor(0xFFFFA812);
        }
        return config;
    }

    private void test() {
        radarChartView.compareType("label1", 900, 750, 1000);
        radarChartView.compareType("label2", 550, 600, 1000);
        RadarChartView.Config config = new RadarChartView.Config()
                .setMaxLevel(5)
                .setCenterPointRadius(5)
                .setChartWidget(0.8f)
                .setFillColor(0xFF268415)   //非对比显示颜色
                .setSecondFillColor(0xFFCD2626) //对比显示第二个颜色
                .setValueLineSize(1)  //非对比连接线
                .setValuePointRadius(5)
                .setBackgroundColor(0x88985615) //雷达界面背景
                .setTextColor(0x88985615)   //文字颜色
                .setTextSize(40)
                .setCanScroll(true)
                .setCanFling(true)
                .setValueBackgroundAlpha(0.2f)
                .setTextPosition(1.1f)  //文字位置
                .setPointRadius(2)
                .setCompareName("name", "compareName");    //对比显示
        radarChartView.setConfig(config);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
}
