/*
 * Two tabs of the same fragment class, told apart only by the type in their arguments.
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
import com.zd.www.edu_app.fragment.StuProfileListFragment;

/**
 * 学生档案管理: the business profiles (type 1) and the overall profiles (type 2) of the students, one
 * StuProfileListFragment tab each.
 */
public class StudentProfileManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);
        setTitle("学生档案管理");

        // Type is tied to tab position: 业务档案 gets 1 and 综合档案 gets 2.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("业务档案", StuProfileListFragment.class, new Bundler().putInt("type", 1).get())
                .add("综合档案", StuProfileListFragment.class, new Bundler().putInt("type", 2).get())
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Both pages fit the default offscreen limit of one, so neither is rebuilt when switching.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
