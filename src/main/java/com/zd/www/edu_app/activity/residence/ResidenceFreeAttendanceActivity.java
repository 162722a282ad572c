/*
 * Hosts two tabs that manage students who are exempt from dorm attendance and students who must
 * attend. Both tabs are the same fragment class, told apart by a "type" argument. The pager is
 * built only after a request to the server succeeds. Switching tabs makes the selected fragment
 * refresh. Activity results are passed on to the hosted fragments.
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
import com.zd.www.edu_app.utils.NetUtils;

public class ResidenceFreeAttendanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("免考勤/需考勤学生管理");
        getOptionData();
    }

    private void getOptionData() {
        // Sends no parameters and never reads the response; a successful callback only triggers
        // building the pager.
        NetUtils.request(context, "/residence/residenceScoreAward", null, result -> {
            initViewPager();
        });
    }

    private void initViewPager() {
        // Type 0 selects the exempt list and type 1 the list that needs attendance;
        // ResidenceFreeAttendanceFragment reads this from its arguments.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 0); //免考勤
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1); //需考勤
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("免考勤学生管理", ResidenceFreeAttendanceFragment.class, bundle0);
        creator.add("需考勤学生管理", ResidenceFreeAttendanceFragment.class, bundle1);
        FragmentPagerItems adapter = creator.create();
        final FragmentPagerItemAdapter itemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), adapter);
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(itemAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a tab becomes visible, its fragment is told to refresh, so changes
                // made on the other tab show up.
                if(position==0) {
                    ((ResidenceFreeAttendanceFragment)itemAdapter.getPage(0)).refresh();
                }else if(position==1){
                    ((ResidenceFreeAttendanceFragment)itemAdapter.getPage(1)).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every fragment the support fragment manager currently holds.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
