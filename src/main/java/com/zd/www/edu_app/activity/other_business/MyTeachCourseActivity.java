/*
 * Shows the home page of a course the user teaches. It takes the course from the launching Intent,
 * asks the server which tabs that course may show, and builds one fragment page per tab in a
 * ViewPager bound to a sliding tab strip. The same reply fills three static lookup lists that
 * other code can read. The tab strip exists only after a non-empty tab list arrives, so
 * setHomeworkDotNum depends on that reply. When the activity stops, the shared video player is
 * released, and on back the player manager gets the first chance to handle the press.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseTab;
import com.zd.www.edu_app.bean.QuestionType;
import com.zd.www.edu_app.fragment.OnlineCourseAppraiseManageFragment;
import com.zd.www.edu_app.fragment.OnlineCourseClassManageFragment;
import com.zd.www.edu_app.fragment.OnlineCourseDiscussFragment;
import com.zd.www.edu_app.fragment.OnlineCourseHomeworkFragment;
import com.zd.www.edu_app.fragment.OnlineCourseResource4ManageFragment;
import com.zd.www.edu_app.fragment.OnlineCourseSectionFragment;
import com.zd.www.edu_app.fragment.OnlineCourseSettingFragment;
import com.zd.www.edu_app.fragment.OnlineCourseStatFragment;
import com.zd.www.edu_app.fragment.OnlineCourseStudyRecord4ManageFragment;
import com.zd.www.edu_app.fragment.OnlineCourseTeacherAuthFragment;
import com.zd.www.edu_app.fragment.OnlineCourseTestFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：我教授的课程详情  课程主页
 */
public class MyTeachCourseActivity extends BaseActivity {
    /**
     * Course passed under the "data" extra; onCreate finishes the activity when it is missing, so
     * later code can treat it as non-null.
     */
    public OnlineCourseListItem data;
    /**
     * Assigned only in the response callback when the tab list is non-empty, and null until then.
     */
    private SlidingTabLayout tabLayout;
    /**
     * These lists are static, so each coursePage reply overwrites them for every instance and they
     * outlive this activity; they are null until the first reply is parsed.
     */
    public static List<IdNameBean> purposeList;//用途列表
    public static List<IdNameBean> courseList;//科目列表
    public static List<QuestionType> questionTypeList;//题目类型列表

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_course);
        data = getIntent().getParcelableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        setTitle(data.getName());
        getVisibleTabs();
    }

    /**
     * 获取可显示的tab
     */
    @SuppressLint("NewApi")
    private void getVisibleTabs() {
        // The request body carries only the course id. The call and its response handler are
        // stored in the inherited observable and cb fields, and startRequest(true) at the end of
        // the method starts the exchange.
        JSONObject object = new JSONObject();
        object.put("id", data.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().coursePage(Req);
        cb = rsp->{
            purposeList = JSONUtils.getList(rsp.getData(),  "purposeList", IdNameBean.class);
            courseList = JSONUtils.getList(rsp.getData(),  "courseList", IdNameBean.class);
            questionTypeList = JSONUtils.getList(rsp.getData(),  "questionTypeList", QuestionType.class);
            List<OnlineCourseTab> tabList = JSONUtils.getList(rsp.getData(), "tabList",OnlineCourseTab.class);
            if (ValidateUtil.isListValid(tabList)) {
                ViewPager viewPager = findViewById(R.id.viewpager);
                // Keeps up to 8 pages on either side of the visible one alive, instead of the
                // ViewPager default of 1.
                viewPager.setOffscreenPageLimit(8);
                List<String> titles = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                // Each recognised tab value appends exactly one title and one fragment, which
                // keeps the two lists index-aligned for the adapter. A value with no case, such as
                // 12, adds nothing, so pages follow the server order with unknown tabs skipped.
                // For example, values [2, 5, 12] yield titles [章节, 作业].
                for (OnlineCourseTab t : tabList) {
                    switch (t.getValue()) {
                        case 1://教案
                            titles.add("教案");
                            // One fragment class serves two tabs: false gives value 1 (教案) and
                            // true gives value 2 (章节).
                            fragments.add(new OnlineCourseSectionFragment(false));
                            break;
                        case 2://章节
                            titles.add("章节");
                            fragments.add(new OnlineCourseSectionFragment(true));
                            break;
                        case 3://资料
                            titles.add("资料");
                            // The tab's isManage flag from the server is passed straight through
                            // to the fragment.
                            fragments.add(new OnlineCourseResource4ManageFragment(t.isManage()));
                            break;
                        case 4://讨论
                            titles.add("讨论");
                            fragments.add(new OnlineCourseDiscussFragment(true,t.isManage()));
                            break;
                        case 5://作业
                            titles.add("作业");
                            fragments.add(new OnlineCourseHomeworkFragment(true,t.isManage()));
                            break;
                        case 6://考试
                            titles.add("考试");
                            fragments.add(new OnlineCourseTestFragment(true,t.isManage()));
                            break;
                        case 7://班级管理
                            titles.add("班级管理");
                            fragments.add(new OnlineCourseClassManageFragment());
                            break;
                        case 8://教师权限
                            titles.add("教师权限");
                            fragments.add(new OnlineCourseTeacherAuthFragment());
                            break;
                        case 9://课程设置
                            titles.add("课程设置");
                            fragments.add(new OnlineCourseSettingFragment());
                            break;
                        case 10://学习记录
                            titles.add("学习记录");
                            fragments.add(new OnlineCourseStudyRecord4ManageFragment());
                            break;
                        case 11://数据统计
                            titles.add("数据统计");
                            fragments.add(new OnlineCourseStatFragment());
                            break;
                        case 13://课程评价管理
                            titles.add("课程评价管理");
                            fragments.add(new OnlineCourseAppraiseManageFragment());
                            break;
                    }
                }
                MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), titles, fragments);
                viewPager.setAdapter(adapter);
                tabLayout = findViewById(R.id.tab_layout);
                tabLayout.setViewPager(viewPager);
            } else {
                // An empty or missing tab list leaves the pager without an adapter and tabLayout
                // null; only a notice is shown.
                UiUtils.showKnowPopup(context,"该课程暂无内容");
            }
        };
        startRequest(true);
    }

    /**
     * Shows the badge with number on tab-strip position 2, the third page, when isVisible is true,
     * and hides it otherwise. tabLayout must already have been set by the coursePage reply.
     */
    public void setHomeworkDotNum(boolean isVisible, Integer number) {
        if (isVisible) {
            tabLayout.showMsg(2, number);
        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared video player whenever the activity stops, so a player started in a
        // tab page is not left running after the screen is hidden.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the video player manager reports that it handled the back press, the activity stays
        // open; otherwise normal back behaviour runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Serves the prebuilt fragments in list order. Position indexes both lists, so titles and
     * fragments must have the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<String> titles;
        List<Fragment> fragments;

        MyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
