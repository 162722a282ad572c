/*
 * Shows a titled screen whose container layout gets a combined bar-and-line chart from EchartUtil,
 * built from the label "测试" and a null last argument.
 */
package com.zd.www.edu_app.activity._test;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.EchartUtil;

/**
 * Callers must start this screen only on API 24 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class TestChartActivity extends BaseActivity {
    
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_chart);

        setTitle("测试图表");
        LinearLayout llContainer = findViewById(R.id.container);

        EchartUtil.addBarAndLineChart(context,llContainer,"测试",null);
     }//end onCreate

}
