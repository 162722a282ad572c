/*
 * Builds a three-tab pager of independent record fragments, with no arguments and no shared data.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.StuAbnormalAccessFragment;
import com.zd.www.edu_app.fragment.TemperatureRecordFragment;
import com.zd.www.edu_app.fragment.VisitorRecordFragment;

/**
 * 物联数据查询：体温记录、学生异常进出记录和访客记录，各占一个页签。
 */
public class IotDataQueryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("物联数据查询");

        // Tab order follows the add calls, so temperature records open first and visitor records
        // are last.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("体温记录", TemperatureRecordFragment.class)
                .add("异常进出", StuAbnormalAccessFragment.class)
                .add("访客记录", VisitorRecordFragment.class)
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With the default offscreen limit of one, the visitor tab loses its view while the first
        // tab is shown and reloads when it comes back.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
