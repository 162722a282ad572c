/*
 * Shows the score detail for one project: a score table, teacher and parent comments, two
 * comparison radar charts and optional extra info. onCreate must call initView before initData,
 * because the initData callback writes into the views that initView looks up. Both comment boxes
 * start disabled. Once the response arrives, only user type 5 gets an editable parent comment and
 * a visible save button. Saving checks for non-empty text and posts the parent comment for
 * projectId.
 */
package com.zd.www.edu_app.activity.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lwb.radarchart.RadarChartView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.ScoresStuScoreWrapper;
import com.zd.www.edu_app.bean.StuScore;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 成绩评价的学生成绩详情界面
* */
public class StuScoreDetailActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private EditText etTeacherComment, etParentComment;
    private TextView tvSaveComment;
    private RadarChartView radarChartView;
    private RadarChartView radarChartView2;
    /**
     * projectId defaults to -1 when the Intent lacks it. It is the only identifier sent by
     * initData and by the save call.
     */
    private int stuId, projectId;
    private int userType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_score_detail);
        String title = "成绩详情";
        setTitle(title);
        projectId = getIntent().getIntExtra("projectId", -1);
        stuId = getIntent().getIntExtra("stuId", -1);

        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        etTeacherComment = findViewById(R.id.et_teacher_comment); // 班主任写评语的
        // Stays disabled until the response tells whether this user may edit.
        etTeacherComment.setEnabled(false);
        etParentComment = findViewById(R.id.et_parent_comment); // 家长写评语的
        etParentComment.setEnabled(false);
        tvSaveComment = findViewById(R.id.tv_save_comment);
        tvSaveComment.setOnClickListener(v -> {
            // isEmpty rejects only null or zero-length text, so a comment of spaces alone is still
            // saved.
            if (TextUtils.isEmpty(etParentComment.getText())) {
                UiUtils.showKnowPopup(context, "评语不能为空");
                return;
            }
            saveParentComment(etParentComment.getText().toString());
        });
        radarChartView = findViewById(R.id.radar_chart_view);
        radarChartView2 = findViewById(R.id.radar_chart_view2);
    }

    private void saveParentComment(String comment) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("comment", comment);
        // 不需要回调数据
        NetUtils.request(context, "/scores/student/saveParentComment", params, resp -> {
            UiUtils.showSuccess(context, "操作成功");
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        NetUtils.request(context, "/scores/student/stuScoreView", params, resp -> {
            userType = (int) resp.get("userType");
            // Users other than type 5 get no save button, and the parent box stays read-only for
            // them, while both comments are still displayed.
            tvSaveComment.setVisibility(userType == 5 ? View.VISIBLE : View.GONE);
            etParentComment.setEnabled(userType == 5);

            // The values are cast to String; a null value shows as empty text.
            etParentComment.setText((String) resp.get("parentComment"));
            etTeacherComment.setText((String) resp.get("teacherComment"));
            // 表格数据
            List<StuScore> list = NetUtils.getListFromMap(resp, "value", StuScore.class);
            // Returning here on an empty or missing score list also skips the radar charts and the
            // extra info.
            if (!ValidateUtil.isListValid(list)) {
                return;
            }
            // 封装表格数据
            ArrayList<ArrayList<String>> tableData = TableUtils.generateStuScoreTableData(list, true);
            // 设置表格
            TableUtils.initSimpleTableViewWithPadding(context, 5, llTableContainer, tableData);

            // 雷达图
            ScoresStuScoreWrapper data = NetUtils.getObjFromMap(resp, "wrapper", ScoresStuScoreWrapper.class);
            data.getLegendList();
            List<ScoresStuScoreWrapper.Serises> seriesList = data.getSeriesDataList();
            List<ScoresStuScoreWrapper.Indicator> indicatorList = data.getIndicatorList();
            // For each indicator, the student's series 0 value is compared with series 1 on the
            // first chart and with series 2 on the second. Nulls count as 0 and values are
            // truncated to int, e.g. 92.5 becomes 92. At least three series are needed.
            for (int i = 0; i < indicatorList.size(); i++) {
                ScoresStuScoreWrapper.Indicator indicatorBean = indicatorList.get(i);
                String indicator = indicatorBean.getName();
                Double max = indicatorBean.getMax();
                Double[] dataArr1 = seriesList.get(0).getValue();
                Double[] dataArr2 = seriesList.get(1).getValue();
                Double[] dataArr3 = seriesList.get(2).getValue();
                radarChartView.compareType(indicator, dataArr1[i] == null ? 0 : dataArr1[i].intValue(), dataArr2[i] == null ? 0 : dataArr2[i].intValue(), max == null ? 0 : max.intValue());
                radarChartView2.compareType(indicator, dataArr1[i] == null ? 0 : dataArr1[i].intValue(), dataArr3[i] == null ? 0 : dataArr3[i].intValue(), max == null ? 0 : max.intValue());
            }
            // 设置配置
            RadarChartView.Config config1 = getConfig(1);
            radarChartView.setConfig(config1);

            RadarChartView.Config config2 = getConfig(2);
            radarChartView2.setConfig(config2);

            // 其他指标信息
            List<TextValue2> infoList = data.getInfoList();
            if (ValidateUtil.isListValid(infoList)) {
                findViewById(R.id.ll_other_info).setVisibility(View.VISIBLE);
                TextView tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);
                StringBuilder sb = new StringBuilder();
                // Lines read "value:text", joined by newlines with no leading break.
                for (int i = 0; i < infoList.size(); i++) {
                    TextValue2 info = infoList.get(i);
                    String text = String.format(i == 0 ? "%s:%s" : "\n%s:%s", info.getValue(), info.getText());
                    sb.append(text);
                }
                tvOtherInfo.setText(sb.toString());
            }
        });
    }

    // 参数用于填入个人和年级/班级平均分名称，type:1，班级雷达图；2，年级雷达图
    private RadarChartView.Config getConfig(int type) {
        // Same styling and labels as the comment-detail screen's getConfig: type 1 gives
        // class-average labels, type 2 grade-average labels, and any other type no comparison
        // names.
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
        if (type == 1) {
            config.setCompareName("个人", "班级平均");
            config.setSecondFillColor(0xff00ab66);
        } else if (type == 2) {
            config.setCompareName("个人", "年级平均");
            config.setSecondFillColor(0xffffa812);
        }
        return config;
    }
}
