/*
 * Hosts four tabbed pages, for score-award and good-deed applications and their audits, in a
 * ViewPager with a SmartTabLayout header. onCreate sets the shared tab layout and then builds the
 * pager. onActivityResult sends picker results to the visible page only.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;

/**
 * 销分/好人好事: applying for and auditing residence score awards and good deeds, one tab each.
 * Every fragment loads its own list when its view is created.
 */
public class ResidenceAwardManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("销分/好人好事");
        initViewPager();
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("销分申请", ResidenceAwardApplyFragment.class);
        creator.add("销分审核", ResidenceAwardAuditFragment.class);
        creator.add("好人好事申请", ResidenceGoodApplyFragment.class);
        creator.add("好人好事审核", ResidenceGoodAuditFragment.class);
        FragmentPagerItems items = creator.create();
        FragmentPagerItemAdapter itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        ViewPager viewpager = findViewById(R.id.viewpager);
        // With the limit equal to the page count (4), no page is destroyed while the activity
        // lives. Every fragment therefore creates its view and loads its list at start, and keeps
        // its state when the user switches tabs.
        viewpager.setOffscreenPageLimit(items.size());
        viewpager.setAdapter(itemAdapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File, photo and camera pickers are started with the activity as context by the popup of
        // the page showing; the two apply pages share request codes, so only that page gets it.
        ViewPager viewpager = findViewById(R.id.viewpager);
        // getPage only yields fragments the adapter has already made, so it may return null. The
        // current item is read when the result arrives, so a result that comes back after a tab
        // switch goes to the newly shown page.
        Fragment page = ((FragmentPagerItemAdapter) viewpager.getAdapter()).getPage(viewpager.getCurrentItem());
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
