/*
 * Only assembles the pager: four fragments in a fixed order, with no arguments and no data of its
 * own. Everything shown on a tab comes from that tab's fragment.
 */
package com.zd.www.edu_app.activity.data_report;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.HasFilledReportFragment;
import com.zd.www.edu_app.fragment.ReportDutyManageFragment;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.fragment.ToFillReportFragment;

/**
 * 数据上报管理: the reports to fill, the filled ones, the published ones and those of the user's
 * duties, one tab each. Each fragment loads its own enums and list.
 */
public class DataReportManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("数据上报管理");
        initViewPager();
    }

    private void initViewPager() {
        // The add order is the tab order. No Bundle is passed, so each fragment starts with no
        // arguments.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("待填报", ToFillReportFragment.class)
                .add("已填报", HasFilledReportFragment.class)
                .add("填报查看", ReportViewFragment.class)
                .add("职责填报", ReportDutyManageFragment.class)
                .create();
        // The adapter uses the activity's fragment manager, so the four fragments belong to this
        // activity and live as long as it does.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // All four stay alive: the adapters of the other tabs read the enums that ReportViewFragment
        // and ToFillReportFragment keep.
        viewPager.setOffscreenPageLimit(3);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
