/*
 * Hosts two tabs of MyGuideSubjectFragment, told apart by the "type" argument (1 for guided
 * subjects, 2 for pending applications). A FragmentPagerItemAdapter feeds them to the ViewPager,
 * and a SmartTabLayout shows the tab strip.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.fragment.MyGuideSubjectFragment;

/**
 * Description:我指导的课题页
 */

public class MyGuideSubjectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_guide_subject);
        setTitle("我指导的课题");

        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);

        FragmentPagerItems mPages = FragmentPagerItems.with(context)
                .add("我指导的课题", MyGuideSubjectFragment.class, bundle0)
                .add("待审核的课题申报", MyGuideSubjectFragment.class, bundle1)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), mPages);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 covers both pages, so switching tabs does not tear down either fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // When opened with from set to "home_page", the screen starts on the second tab (index 1),
        // the pending review list. Otherwise it stays on the first tab.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("home_page")){
            viewPager.setCurrentItem(1);
        }

    }

}
