/*
 * Runs the message-send management screen. It first loads option data from "/edu/eduMessage" into
 * public static fields, then builds a tabbed ViewPager. Fragments read those static fields;
 * EduMessageSendAuditFragment copies processId, so the pager is built only inside the request
 * callback. The review tab is added only when processId is non-null. Selecting a tab calls that
 * fragment's initData to load data. Activity results are forwarded to every fragment the manager
 * holds.
 */
package com.zd.www.edu_app.activity.edu_message;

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
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.List;

/**
 * 发文管理 活动
 */
public class EduMessageSendManageActivity extends BaseActivity {
    /**
     * Priority options with a leading "全部" entry whose id is null, for use as a filter.
     */
    public static List<IdNameBean> sendPriorityList;
    /**
     * The same priority options without the "全部" entry.
     */
    public static List<IdNameBean> sendPriorityList4Add;
    public static String currentAreaName;
    public static Integer processId;
    public static Integer tableId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("发文管理");
        getOptionData();
    }

    private void getOptionData() {
        NetUtils.request(context, "/edu/eduMessage", null, map -> {
            sendPriorityList = NetUtils.getListFromMap(map, "sendPriorityList", IdNameBean.class);
            // Inserted at index 0 so that position 0 means no filter.
            sendPriorityList.add(0,new IdNameBean(null,"全部"));

            // Parsed again from the map instead of reusing the list above, so this list has no
            // "全部" entry.
            sendPriorityList4Add = NetUtils.getListFromMap(map, "sendPriorityList", IdNameBean.class);
            currentAreaName = (String) map.get("currentAreaName");
            processId = (Integer) map.get("processId");
            tableId = (Integer) map.get("tableId");

            // Building the pager here ensures the static fields are filled before any fragment
            // reads them.
            initViewPager();
        });
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("发文管理列表", EduMessageSendListFragment.class);
        // With processId null there is only one tab, so onPageSelected never sees position 1.
        if (processId != null) {
            creator.add("发文审阅列表", EduMessageSendAuditFragment.class);
        }
        final FragmentPagerItems pages = creator.create();
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    // The casts depend on page 0 being EduMessageSendListFragment and page 1 being
                    // EduMessageSendAuditFragment, as added above.
                    EduMessageSendListFragment receivingFragment = (EduMessageSendListFragment) adapter.getPage(0);
                    receivingFragment.initData();
                }else if(position == 1){
                    EduMessageSendAuditFragment pickUpFragment = (EduMessageSendAuditFragment) adapter.getPage(1);
                    pickUpFragment.initData();
                }
            }
        });
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to every fragment, whichever one started the request, so each fragment
        // must check requestCode itself.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
