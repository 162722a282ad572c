/*
 * Shows the student's course tests in two swipeable tabs. Both tabs use CourseTestList4StuFragment
 * and differ only in the "type" argument of their bundle: 1 for the main tab and 2 for the
 * ended-exams tab.
 */
package com.zd.www.edu_app.activity.course_test;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.CourseTestList4StuFragment;

public class CourseTestList4StuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_course_test_list_4_stu);

        setTitle("学科考试");

        // Each tab gets its own Bundle. The fragment class is shared, so this "type" value is the
        // only thing that separates the two lists.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("学科考试", CourseTestList4StuFragment.class, bundle1)
                .add("已结束的考试", CourseTestList4StuFragment.class, bundle2)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        // This is bound after the adapter is set, because SmartTabLayout builds its tab titles
        // from the pager's adapter.
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

}
