/*
 * Shows a test screen holding one bar chart. initBar builds EchartItem label/value pairs,
 * including negative values, a null value, a long label and repeated labels, and hands them to
 * EchartUtil.addBar to draw into llContainer; initLine adds nothing.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.utils.EchartUtil;

import java.util.ArrayList;
import java.util.List;

public class TestEchartActivity extends BaseActivity {

    private LinearLayout llContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_echart);
        setTitle("测试echart");
        initView();
        initData();
    }

    private void initView() {
        llContainer = findViewById(R.id.ll_container);
    }

    private void initData() {
        initBar();
        initLine();
    }

    /**
     * 初始化柱状图
     */
    private void initBar() {
        List<EchartItem> data = new ArrayList<>();
        data.add(new EchartItem("数学", 60f));
        data.add(new EchartItem("英语", 80f));
        data.add(new EchartItem("计算机科学与技术(网络方向)", 85f));
        // A null value is included alongside signed values to exercise that case in the chart.
        data.add(new EchartItem("生物", null));
        data.add(new EchartItem("物理", -90f));
        data.add(new EchartItem("化学", -5f));
        data.add(new EchartItem("历史", 7f));
        data.add(new EchartItem("政治", 66f));
        data.add(new EchartItem("语文", -25f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        data.add(new EchartItem("艺术", -33f));
        // The chart view is added into llContainer, which initView must have bound before initData
        // runs.
        EchartUtil.addBar(context, llContainer, "测试echart的柱状图", data, true);
    }

    /**
     * 折线图
     */
    private void initLine() {
    }
}
