/*
 * Builds three tabs of TeacherProfileListFragment that differ only in the type argument.
 */
package com.zd.www.edu_app.activity.profile;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.TeacherProfileListFragment;

/**
 * 教师档案管理: one TeacherProfileListFragment tab for each of its modes, the base profiles (type 1),
 * the business profiles (type 2) and the students' fill status (type 3).
 */
public class TeacherProfileManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);
        setTitle("教师档案管理");

        // Type follows tab order: 基础档案 is 1, 业务档案 is 2 and 学生填写统计 is 3.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("基础档案", TeacherProfileListFragment.class, new Bundler().putInt("type", 1).get())
                .add("业务档案", TeacherProfileListFragment.class, new Bundler().putInt("type", 2).get())
                .add("学生填写统计", TeacherProfileListFragment.class, new Bundler().putInt("type", 3).get())
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // A limit of 2 with three pages keeps every tab alive, so switching never rebuilds a page
        // and reloads its list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
