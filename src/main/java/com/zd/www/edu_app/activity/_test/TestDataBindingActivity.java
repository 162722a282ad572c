/*
 * Test screen that inflates its layout through DataBindingUtil instead of setView, then runs the
 * base activity's view setup and sets the title.
 */
package com.zd.www.edu_app.activity._test;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

public class TestDataBindingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_test_databinding);
        initBaseViews();
        setTitle("测试DataBinding");
    }
}
