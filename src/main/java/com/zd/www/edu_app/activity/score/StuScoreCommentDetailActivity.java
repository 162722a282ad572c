/*
 * Shows a student's score evaluation as a stack of cards, one per returned item, and lets a class
 * master save a teacher comment. viewStuScoreDetail first fetches userType and the class-master
 * flag. Only its callback calls getData, so both values are set before any card decides which
 * comment boxes are editable. getData inflates each card and fills its score table, comment boxes,
 * two radar charts and optional info text, then appends it to llContainer. Saving a comment posts
 * it and then opens ViewStuScoreCommentActivity.
 */
package com.zd.www.edu_app.activity.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lwb.radarchart.RadarChartView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.StuScore;
import com.zd.www.edu_app.bean.StuScoreListItem;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩评价的学生成绩详情界面
 */
public class StuScoreCommentDetailActivity extends BaseActivity {
    private LinearLayout llContainer;

    // 教师是否为班主任
    private boolean isClassMaster;
    /**
     * Both come from the Intent, with -1 when absent. stuId goes to every request, while projectId
     * goes only to findStuScores and the save call.
     */
    private int projectId, stuId;
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_score_detail_new);
        String title = "成绩评价详情";
        setTitle(title);
        projectId = getIntent().getIntExtra("projectId", -1);
        stuId = getIntent().getIntExtra("stuId", -1);

        llContainer = findViewById(R.id.ll_container);
        // 1、查看项目成绩
        viewStuScoreDetail();
    }

    // 1、查看项目成绩
    private void viewStuScoreDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", stuId);
        NetUtils.request(context, "/scores/viewStuScores/viewStuScoreDetail", params, result -> {
            // The response must hold an int userType and a boolean classMaster; a missing key
            // fails on unboxing.
            userType = (int) result.get("userType");
            isClassMaster = (boolean) result.get("classMaster");
            getData();
        });
    }

    // 获取数据
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("stuId", stuId);
        NetUtils.request(context, "/scores/viewStuScores/findStuScores", params, resp -> {
            List<StuScoreListItem> list = NetUtils.getListFromMap(resp, "list", StuScoreListItem.class);
            // With an empty or missing list the method returns without adding cards, so the
            // container stays empty.
            if (!ValidateUtil.isListValid(list)) {
                return;
            }
            for (StuScoreListItem item : list) {
                // 动态添加单个项目的视图
                View subjectView = getLayoutInflater().inflate(R.layout.item_stu_score_list, null);

                // 填充项目名
                ((TextView) subjectView.findViewById(R.id.tv_project)).setText(item.getProjectName());

                // A card without scores keeps its table container empty but still shows its
                // comments, charts and info.
                List<StuScore> stuScoreList = item.getStuScoreList();
                // 添加表格
                if (ValidateUtil.isListValid(stuScoreList)) {
                    LinearLayout llTableContainer = subjectView.findViewById(R.id.ll_table_container);
                    ArrayList<ArrayList<String>> tableData = TableUtils.generateStuScoreTableData(stuScoreList, false);
                    TableUtils.initSimpleTableViewWithPadding(context, 3, llTableContainer, tableData);
                }

                // 添加老师评语
                EditText et_teacher_comment = subjectView.findViewById(R.id.et_teacher_comment);
                et_teacher_comment.setText(item.getTeacherComment());
                // 班主任可以给老师评语
                et_teacher_comment.setEnabled(isClassMaster);
                TextView tv_save_comment = subjectView.findViewById(R.id.tv_save_comment);
                if (isClassMaster) {
                    // Each card's listener captures that card's own EditText, so the saved text is
                    // the one typed on the card whose save button was tapped.
                    tv_save_comment.setOnClickListener(v -> {
                        saveTeacherComment(et_teacher_comment.getText().toString());
                    });
                } else {
                    // 非班主任隐藏保存按钮
                    tv_save_comment.setVisibility(View.GONE);
                }

                // 添加家长评语
                EditText et_parent_comment = subjectView.findViewById(R.id.et_parent_comment);
                et_parent_comment.setText(item.getParentComment());
                // The parent comment is editable only for user type 5, independent of the
                // class-master flag.
                et_parent_comment.setEnabled(userType == 5); // 家长

                // 添加雷达图
                fillRadarChartView(item, subjectView.findViewById(R.id.radar_chart_view), subjectView.findViewById(R.id.radar_chart_view2));

                // 添加其他指标信息
                List<TextValue2> infoList = item.getInfoList();
                if (ValidateUtil.isListValid(infoList)) {
                    subjectView.findViewById(R.id.ll_other_info).setVisibility(View.VISIBLE);
                    TextView tvOtherInfo = (TextView) subjectView.findViewById(R.id.tv_other_info);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < infoList.size(); i++) {
                        TextValue2 info = infoList.get(i);
                        // Pairs are written value first, then text, separated by newlines with
                        // none before the first: two entries give "v1:t1\nv2:t2".
                        String text = String.format(i == 0 ? "%s:%s" : "\n%s:%s", info.getValue(), info.getText());
                        sb.append(text);
                    }
                    tvOtherInfo.setText(sb.toString());
                }

                // 将新添加的视图添加到主容器中
                llContainer.addView(subjectView);
            }
        });
    }

    // 填充雷达图数据  这里使用StuScoreListItem
    private void fillRadarChartView(StuScoreListItem item, RadarChartView radarChartView, RadarChartView radarChartView2) {
        // Expects at least three series: index 0 holds the student's values and indexes 1 and 2
        // the comparisons. Each value array must have an entry for every index of indicatorList.
        List<StuScoreListItem.Serises> seriesList = item.getSeriesDataList();
        List<StuScoreListItem.Indicator> indicatorList = item.getIndicatorList();
        for (int i = 0; i < indicatorList.size(); i++) {
            StuScoreListItem.Indicator indicatorBean = indicatorList.get(i);
            String indicator = indicatorBean.getName();
            Double max = indicatorBean.getMax();
            Double[] dataArr1 = seriesList.get(0).getValue();
            Double[] dataArr2 = seriesList.get(1).getValue();
            Double[] dataArr3 = seriesList.get(2).getValue();
            // For each indicator, the personal value is paired with series 1 on the first chart
            // and with series 2 on the second. Null values and a null max become 0, and doubles
            // are truncated, e.g. 87.6 becomes 87.
            radarChartView.compareType(indicator, dataArr1[i] == null ? 0 : dataArr1[i].intValue(), dataArr2[i] == null ? 0 : dataArr2[i].intValue(), max == null ? 0 : max.intValue());
            radarChartView2.compareType(indicator, dataArr1[i] == null ? 0 : dataArr1[i].intValue(), dataArr3[i] == null ? 0 : dataArr3[i].intValue(), max == null ? 0 : max.intValue());
        }

        // Config 1 labels the second series as the class average and config 2 as the grade
        // average, which ties series 1 to the class and series 2 to the grade.
        RadarChartView.Config config1 = getConfig(1);
        radarChartView.setConfig(config1);

        RadarChartView.Config config2 = getConfig(2);
        radarChartView2.setConfig(config2);
    }

    // 获取雷达图配置对象  参数用于填入个人和年级/班级平均分名称，type:1，班级雷达图；2，年级雷达图
    private RadarChartView.Config getConfig(int type) {
        RadarChartView.Config config = new RadarChartView.Config()
                .setMaxLevel(5)//最大等级
                .setCenterPointRadius(5)//中心点半径
                .setChartWidget(0.8f)//图宽占比
                .setFillColor(0x8800bfff)//图表填充色
                .setValueLineSize(1)//值匹配线的尺寸
                .setValuePointRadius(5)//值匹配点的半径
                .setBackgroundColor(0x88985615)//背景颜色
                .setTextColor(0x88000000)//文字颜色
                .setTextSize(30)//文字尺寸
                .setValueBackgroundAlpha(0.2f)//值展示区域背景透明度
                .setTextPosition(1.1f)//文字位置
                .setPointRadius(2);//转折点半径
        // Any type other than 1 or 2 keeps the shared styling but sets no comparison names and no
        // second fill colour.
        if (type == 1) {
            config.setCompareName("个人", "班级平均");
            config.setSecondFillColor(0xff00ab66);
        } else if (type == 2) {
            config.setCompareName("个人", "年级平均");
            config.setSecondFillColor(0xffffa812);
        }
        return config;
    }

    // 保存老师评语
    private void saveTeacherComment(String comment) {
        // Posts projectId, studentId and the comment, and ignores the response body. On success it
        // shows a confirmation and starts the comment list screen.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("studentId", stuId);
        params.put("comment", comment);
        // 不需要回调数据
        NetUtils.request(context, "/scores/viewStuScores/saveTeacherComment", params, resp -> {
            UiUtils.showSuccess(context, "操作成功");
            startActivity(new Intent(context, ViewStuScoreCommentActivity.class));
        });
    }
}
