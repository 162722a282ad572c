/*
 * Shows one student's physical test report in three tabs: raw data, growth over terms and
 * comparison with grade averages. For a type-3 login the title uses the passed student name;
 * otherwise it reads as the user's own report. The student id is kept in a static field that other
 * classes can read.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.StuPhysicalScoreReportChartFragment;
import com.zd.www.edu_app.fragment.StuPhysicalScoreReportDataFragment;
import com.zd.www.edu_app.others.ConstantsData;

public class StuPhysicalReportActivity extends BaseActivity {

    public static int stuId;
    /**
     * Evaluated when the activity is constructed, from the current login data.
     */
    boolean isTeacher = ConstantsData.loginData.getType() == 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager_even_tab_with_even_tab_for_long_title);
        setTitle(isTeacher
                ? getIntent().getStringExtra("stuName") + "的体质报告"
                : "我的体质报告");
        // Overwritten on every launch. It is -1 when the intent has no stuId.
        stuId = getIntent().getIntExtra("stuId", -1);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("体测数据", StuPhysicalScoreReportDataFragment.class);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        // The same chart fragment class is used twice, told apart by the type argument, 1 here and
        // 2 below.
        creator.add("各学期成长趋势", StuPhysicalScoreReportChartFragment.class, bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        creator.add("各项目与年级平均对比", StuPhysicalScoreReportChartFragment.class, bundle2);

        FragmentPagerItems fragmentPagerItems = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps all of them alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }


}
