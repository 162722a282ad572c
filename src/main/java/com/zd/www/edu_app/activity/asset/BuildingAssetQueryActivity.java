/*
 * Shows four tabs of BuildingAssetQueryFragment that differ only in the type argument each one
 * receives.
 */
package com.zd.www.edu_app.activity.asset;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.BuildingAssetQueryFragment;

/**
 * 校舍资产查询
 */
public class BuildingAssetQueryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("校舍资产查询");

        // One tab per kind of place; the fragment sends its "type" (1 to 4) with every query.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        // The index of a title fixes its type: index 0 gets 1 (楼宇) and index 3 gets 4 (通道).
        // Inserting a title would shift every later type.
        String[] titles = {"楼宇", "场馆(室)", "宿舍", "通道"};
        for (int i = 0; i < titles.length; i++) {
            Bundle b = new Bundle();
            b.putInt("type", i + 1);
            creator.add(titles[i], BuildingAssetQueryFragment.class, b);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so switching tabs never destroys and rebuilds a page.
        viewPager.setOffscreenPageLimit(titles.length);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
