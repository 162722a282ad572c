/*
 * Loads the statistics options first, then builds five statistics tabs only if the response says
 * the user is authorized. Without permission, the tab area is replaced by a no-permission message.
 * The loaded projects, grades and level enums are kept in public static fields so other classes
 * can read them without a reference to this activity.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.fragment.PhysicalStatAverageRankFragment;
import com.zd.www.edu_app.fragment.PhysicalStatLevelRankFragment;
import com.zd.www.edu_app.fragment.PhysicalStatOverviewFragment;
import com.zd.www.edu_app.fragment.PhysicalStatScoreRankFragment;
import com.zd.www.edu_app.fragment.PhysicalStatTermsCompareFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

/**
 * 体质测试-统计查看
 */
public class PhysicalStatActivity extends BaseActivity {
    /**
     * Set only on an authorized response and never cleared here, so they keep the values from the
     * last successful load.
     */
    public static List<PhysicalProject> projects;
    public static List<Grade> grades;
    public static List<TextValue2> levelEnums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("体质测试统计查看");
        // The tabs are not created here; they are only built after the options response arrives.
        getOptionData();
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("总览", PhysicalStatOverviewFragment.class);
        creator.add("各学期比较", PhysicalStatTermsCompareFragment.class);
        creator.add("分数排名", PhysicalStatScoreRankFragment.class);
        creator.add("班级平均分排名", PhysicalStatAverageRankFragment.class);
        creator.add("等级统计表", PhysicalStatLevelRankFragment.class);

        FragmentPagerItems fragmentPagerItems = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getPhysicalStatParams(Req);
        cb = rsp -> {
            // The response must carry a boolean hasAuth, since the cast unboxes it directly.
            boolean hasAuth = (boolean) JSONUtils.getValue(rsp.getData(), "hasAuth");
            if (hasAuth) {
                projects = JSONUtils.getList(rsp.getData(), "projects", PhysicalProject.class);
                grades = JSONUtils.getList(rsp.getData(), "gradeTerms", Grade.class);
                levelEnums = JSONUtils.getList(rsp.getData(), "levelEnums", TextValue2.class);
                // Tabs are built after the static lists are filled, so the lists are already set
                // when the pager is attached.
                initViewPager();
            } else {
                LinearLayout ll = findViewById(R.id.ll_tab_and_pager);
                // Replaces the tab and pager container content with the message instead of showing
                // any tabs.
                UiUtils.setViewGroupEmpty(context, ll, "抱歉,您无权限查看统计");
            }
        };
        startRequest(true);
    }


}
