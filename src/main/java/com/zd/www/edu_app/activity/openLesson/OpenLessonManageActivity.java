/*
 * Hosts three tabs for open-lesson management: lesson list, teacher listening records and
 * statistics. On creation it loads shared filter options from the server into static lists and
 * puts a "全部" entry at the front of the year/term, campus and audit-status lists. It builds the
 * pager only after that, so the fragments find the lists filled when they read them. Selecting a
 * tab makes its fragment reload, and activity results are passed on to every attached fragment.
 */
package com.zd.www.edu_app.activity.openLesson;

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
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.GradeYearTermBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.NetUtils;

import java.util.List;

/**
 * 公开课管理
 */
public class OpenLessonManageActivity extends BaseActivity {
    /**
     * Static so the tab fragments can read them directly; each options request replaces them.
     */
    public static List<GradeYearTermBean> gradeList;//年级学年学期
    public static List<CurrentYearTerm> yearTermList;//学年学期
    public static List<IdNameBean> campusList;//校区列表
    public static List<IdNameBean> auditStatusList;//审核状态列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored; the tabs are rebuilt once the options request returns.
        super.onCreate(null);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("公开课管理");
        getOptionData();
    }

    private void getOptionData() {
        NetUtils.request(context, "/openLesson/lessonManage", null, result -> {
            gradeList = NetUtils.getListFromMap(result, "gradeList", GradeYearTermBean.class);
            yearTermList = NetUtils.getListFromMap(result, "yearTermList", CurrentYearTerm.class);
            // Each "全部" entry goes at index 0, and the campus and audit-status ones carry a null
            // id, so the first selector item means no filter.
            yearTermList.add(0, new CurrentYearTerm("全部"));
            campusList = NetUtils.getListFromMap(result, "campusList", IdNameBean.class);
            campusList.add(0, new IdNameBean(null, "全部"));
            auditStatusList = NetUtils.getListFromMap(result, "auditStatusList", IdNameBean.class);
            auditStatusList.add(0, new IdNameBean(null, "全部"));
            // Pager creation waits for the option lists, which every fragment reads when it is
            // created.
            initViewPager();
        });
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("公开课列表", OpenLessonListFragment.class);
        creator.add("教师听课记录", OpenLessonListenListFragment.class);
        creator.add("公开课数据统计", OpenLessonCountFragment.class);
        FragmentPagerItems pages = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so each stays alive while another tab is shown and
        // the casts below reach created fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The two list tabs reload from page 1 on every visit, and the statistics tab
                // reruns initData.
                if (position == 0) {
                    ((OpenLessonListFragment) adapter.getPage(0)).refresh();
                } else if (position == 1) {
                    ((OpenLessonListenListFragment) adapter.getPage(1)).refresh();
                } else if (position == 2) {
                    ((OpenLessonCountFragment) adapter.getPage(2)).initData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every attached fragment receives every result, whatever request code it carries.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
