/*
 * Shows the class video lists as two tabs of one fragment class that differ only in the integer
 * passed under "type". Nothing is fetched here; each page loads its own list.
 */
package com.zd.www.edu_app.activity.video;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.VideoListFragment;

/**
 * 直录播课堂: a live tab and a playback tab, both VideoListFragment told apart by the "type"
 * argument (0 live, 1 playback).
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("直录播课堂");

        // Each tab needs its own Bundle because the pager hands each bundle to its own fragment as
        // that fragment's arguments.
        Bundle live = new Bundle();
        live.putInt("type", 0);
        Bundle playback = new Bundle();
        playback.putInt("type", 1);
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("直播", VideoListFragment.class, live)
                .add("回放", VideoListFragment.class, playback)
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With two pages and the default offscreen limit of one, both fragments are created as
        // soon as the adapter is set, so both lists load at once.
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
