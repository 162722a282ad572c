/*
 * Hosts two tabs, each a RoomListFragment, that differ only in the "type" argument: the first tab
 * gets 1 and the second gets 2. The adapter builds the fragments from FragmentPagerItems, and the
 * SmartTabLayout is bound to the ViewPager so the tab titles follow the pages.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.fragment.RoomListFragment;

public class RoomListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_room_list);
        setTitle("教舍管理");

        // Each tab needs its own Bundle because the two fragments receive different type values.
        Bundle roomBundle1 = new Bundle();
        roomBundle1.putInt("type", 1);
        Bundle roomBundle2 = new Bundle();
        roomBundle2.putInt("type", 2);

        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(context)
                .add("场馆(室)管理", RoomListFragment.class, roomBundle1)
                .add("宿舍管理", RoomListFragment.class, roomBundle2)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
