/*
 * Loads the audit status options from /residence/residenceScoreAward and keeps them in a static
 * list, and only then builds two tabs of the same fragment class. onCreate only starts the
 * request, so the pager and its tabs exist only after the response lambda has run.
 * onActivityResult hands every result to every attached fragment.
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
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销分活动/加分项. Two tabs share ResidenceScoreAwardFragment; the "projectType" argument selects
 * it: 1 lists the score-award activities, 2 the plus items. The audit statuses that the fragments
 * hand on to the student list are loaded first, and the tabs are built after them.
 */
public class ResidenceScoreAwardActivity extends BaseActivity {
    /**
     * Read by ResidenceScoreAwardFragment when its view is created.
     */
    public static List<IdNameBean> auditList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("销分活动/加分项");
        getOptionData();
    }

    private void getOptionData() {
        NetUtils.request(context, "/residence/residenceScoreAward", null, map -> {
            List<IdNameBean> list = NetUtils.getListFromMap(map, "auditList", IdNameBean.class);
            // A missing "auditList" becomes an empty list, so fragments reading the field never
            // meet null. The field is static, so it outlives this activity and is replaced each
            // time the screen is opened.
            auditList = list == null ? new ArrayList<>() : list;
            // The pager is built only after the field is set because each fragment reads auditList
            // as its view is created. Building it earlier would hand the fragments the previous or
            // an empty list.
            initViewPager();
        });
    }

    private void initViewPager() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("projectType", 1); //销分活动
        Bundle bundle2 = new Bundle();
        bundle2.putInt("projectType", 2); //加分项目
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("销分活动", ResidenceScoreAwardFragment.class, bundle1);
        creator.add("加分项目", ResidenceScoreAwardFragment.class, bundle2);
        FragmentPagerItems items = creator.create();
        FragmentPagerItemAdapter itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        ViewPager viewpager = findViewById(R.id.viewpager);
        // Both pages are kept alive (limit 2), so each fragment loads its list once and keeps it
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(items.size());
        viewpager.setAdapter(itemAdapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewpager);
    }

    /**
     * getFragments returns every fragment the manager holds, so both tabs see every result,
     * including results from the other tab's picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers started with the activity as context report here; each fragment checks the
        // request code itself.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
