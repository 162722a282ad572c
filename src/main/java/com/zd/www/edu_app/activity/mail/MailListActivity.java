/*
 * Builds a two-tab pager whose pages are the same fragment class, so the only difference between
 * inbox and outbox is the Bundle each one gets.
 */
package com.zd.www.edu_app.activity.mail;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.MailListFragment;

/**
 * 校内信箱：收信箱与发信箱两个标签，同一个 MailListFragment 以参数 type 区分（1 收信箱，2 发信箱）
 */
public class MailListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("校内信箱");

        // Each tab needs its own Bundle, because the pager keeps it as that page's arguments.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("收信箱", MailListFragment.class, bundle1)
                .add("发信箱", MailListFragment.class, bundle2)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Two pages fit within the default offscreen limit of one, so both stay alive without
        // calling setOffscreenPageLimit.
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
