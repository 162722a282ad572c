/*
 * Copies the class id from the intent into a static field and then builds two tabs that read it.
 * The id is shared through that field rather than through the tabs' arguments, so it must be set
 * before the pages are created.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.OptionalClassStuListFragment;
import com.zd.www.edu_app.fragment.OptionalClassStuSeatNoEditFragment;

/**
 * 管理选修班: the students of one optional class, as a table and as a seat-number editor, one tab
 * each. MyOptionalCourseListActivity opens it with the class's "classId" and "className".
 */
public class ManageOptionalClassActivity extends BaseActivity {

    /**
     * The class both tabs load. It is set before the tabs are created, because they read it when
     * they load.
     */
    public static int electivesClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        // A missing classId extra leaves 0. Because the field is static, each opening of this
        // screen overwrites the value for any tab that reads it later.
        electivesClassId = getIntent().getIntExtra("classId", 0);
        setTitle(getIntent().getStringExtra("className"));

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("学生名单", OptionalClassStuListFragment.class)
                .add("座号设置", OptionalClassStuSeatNoEditFragment.class)
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Two pages fit the default offscreen limit, so both the list and the seat editor stay
        // alive while switching.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
