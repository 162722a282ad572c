/*
 * Builds a four-tab pager in which every page is the same fragment class, so the type in its
 * arguments is all that sets one tab apart from another.
 */
package com.zd.www.edu_app.activity.career;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.MyCareerProfileFragment;

/**
 * 我的生涯档案 of the logged-in student: MyCareerProfileFragment's four types with no "student_id",
 * so each tab asks for the student's own records.
 */
public class MyCareerProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);
        setTitle("我的生涯档案");

        // Type follows tab order: 自我分析 is type 1 and 完成导师推荐任务 is type 4. Reordering the tabs means
        // changing the types as well.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("自我分析", MyCareerProfileFragment.class, new Bundler().putInt("type", 1).get())
                .add("测试结果", MyCareerProfileFragment.class, new Bundler().putInt("type", 2).get())
                .add("生涯规划内容", MyCareerProfileFragment.class, new Bundler().putInt("type", 3).get())
                .add("完成导师推荐任务", MyCareerProfileFragment.class, new Bundler().putInt("type", 4).get())
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // A limit of 3 with four pages keeps every page alive, so each tab loads its records once
        // instead of again after being swiped away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
