/*
 * Hosts two tabs that both show RoomListFragment and differ only in the "type" argument: 1 for
 * venues or rooms, and 2 for dormitories. The SmartTabLayout is bound to the ViewPager, so tapping
 * a tab and swiping between pages stay in step.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.RoomListFragment;

public class RoomListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_room_list);
        setTitle("教舍管理");


        // Each page needs its own Bundle, because the type value is the only thing that tells the
        // two fragment instances apart.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("场馆(室)管理", RoomListFragment.class, bundle1)
                .add("宿舍管理", RoomListFragment.class, bundle2)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
