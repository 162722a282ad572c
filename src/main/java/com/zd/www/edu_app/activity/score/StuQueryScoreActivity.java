/*
 * Shows three fixed tabs, the score list, the score statistics and the radar chart, in a pager
 * with a SmartTabLayout header. Nothing is loaded here: the tabs carry no arguments and each
 * fragment fetches its own content.
 */
package com.zd.www.edu_app.activity.score;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.StuQueryScoreFragment;
import com.zd.www.edu_app.fragment.SubjectScoreRadarFragment;
import com.zd.www.edu_app.fragment.SubjectScoreStatFragment;

/**
 * 学业成绩查询 of the logged-in student: the score list, and the score analysis and radar tabs on
 * their student path (a login type other than 3).
 */
public class StuQueryScoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);
        setTitle("学业成绩查询");

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("成绩查询", StuQueryScoreFragment.class)
                .add("成绩分析", SubjectScoreStatFragment.class)
                .add("综合雷达图", SubjectScoreRadarFragment.class)
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // No offscreen limit is set, so ViewPager keeps its default of one page on each side of
        // the current one. The radar tab is only created once the user reaches the middle tab, and
        // it may be destroyed and recreated after the user goes back to the first tab.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
