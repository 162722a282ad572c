/*
 * Builds one tab per entry of TITLES and gives each fragment the 1-based position of its title as
 * type. The position of a title is the only thing that sets its tab's behaviour.
 */
package com.zd.www.edu_app.activity.duty;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.TeacherStuDutyQueryFragment;

/**
 * 师生职务查询：每个标签是一个 TeacherStuDutyQueryFragment，参数 type（1 到 7）选定其查询接口与筛选项
 */
public class TeacherStuDutyQueryActivity extends BaseActivity {
    /**
     * Position decides type: 部门职务 is 1 and 学生班级职务 is 7. A new title belongs at the end unless the
     * fragment's types change too.
     */
    private static final String[] TITLES = {"部门职务", "年级职务", "班级职务", "学科职务", "年级学科职务", "学生职务", "学生班级职务"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("师生职务查询");

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        for (int i = 0; i < TITLES.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            creator.add(TITLES[i], TeacherStuDutyQueryFragment.class, bundle);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With no limit set, the default of one applies, so a tab two or more away from the
        // current one can lose its view and reload when shown again.
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
