/*
 * Builds two argument-free tabs, the tutor page and the tutor task page, in a pager with a tab
 * strip; each page loads its own data. It uses the activity_my_tutor layout, which
 * MyTutorStuActivity also uses and which provides both the viewpager and viewpagertab ids.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.MyTutorFragment;
import com.zd.www.edu_app.fragment.TutorTaskFragment;

/**
 * 我的导师 of a student (opened from 生涯规划): the tutor with its audit status, and the tasks the
 * tutor set.
 */
public class MyTutorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_tutor);
        setTitle("我的导师");

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("我的导师", MyTutorFragment.class)
                .add("导师任务", TutorTaskFragment.class)
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With only two pages and the default offscreen limit of one, both fragments are created
        // as soon as the adapter is set.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
