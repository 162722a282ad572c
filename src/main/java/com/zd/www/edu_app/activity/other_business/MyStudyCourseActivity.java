/*
 * Opens an online course passed in the intent as the parcelable "data"; if it is missing the
 * activity finishes at once. It asks the server which tabs this course shows for the course and
 * class ids. Each known tab value is mapped to a title and a fragment, and the pages go to a
 * ViewPager that the sliding tab bar follows. The shared video player is released when the
 * activity stops, and the back key goes to the player first.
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
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseTab;
import com.zd.www.edu_app.fragment.OnlineCourseAppraiseFragment;
import com.zd.www.edu_app.fragment.OnlineCourseChapterFragment;
import com.zd.www.edu_app.fragment.OnlineCourseDiscussFragment;
import com.zd.www.edu_app.fragment.OnlineCourseHomeworkFragment;
import com.zd.www.edu_app.fragment.OnlineCourseIntroFragment;
import com.zd.www.edu_app.fragment.OnlineCourseResourceFragment;
import com.zd.www.edu_app.fragment.OnlineCourseStudyRecordFragment;
import com.zd.www.edu_app.fragment.OnlineCourseTestFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStudyCourseActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    public OnlineCourseListItem data;//课程信息

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_course);

        // With no course data there is nothing to request, so the activity closes before any
        // network call.
        data = getIntent().getParcelableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        setTitle(data.getCourseName());
        getVisibleTabs();
    }

    @SuppressLint("NewApi")
    private void getVisibleTabs() {
        // Sends the course id and class id; the tab list comes back under "tabList".
        JSONObject dc = new JSONObject();
        dc.put("id", data.getCourseId());
        dc.put("classId", data.getClassId());
        Req.setData(dc);
        observable = RetrofitManager.builder().getService().coursePageAttr(Req);
        cb = rsp -> {
            List<OnlineCourseTab> tabs = JSONUtils.getList(rsp.getData(), "tabList", OnlineCourseTab.class);
            // An empty or missing tab list leaves the pager empty and shows a notice instead.
            if (ValidateUtil.isListValid(tabs)) {
                ViewPager viewPager = findViewById(R.id.viewpager);
                // There are eight tab kinds in the switch below, so a limit of 8 keeps every page
                // alive while swiping.
                viewPager.setOffscreenPageLimit(8);
                List<String> titles = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                for (OnlineCourseTab tab : tabs) {
                    // Titles and fragments are appended in pairs, so the same index refers to the
                    // same tab; unknown values add neither.
                    switch (tab.getValue()) {
                        case 0:
                            titles.add("简介");
                            fragments.add(new OnlineCourseIntroFragment());
                            break;
                        case 2:
                            titles.add("章节");
                            fragments.add(new OnlineCourseChapterFragment());
                            break;
                        case 3:
                            titles.add("资料");
                            fragments.add(new OnlineCourseResourceFragment());
                            break;
                        case 4:
                            titles.add("讨论");
                            fragments.add(new OnlineCourseDiscussFragment());
                            break;
                        case 5:
                            titles.add("作业");
                            fragments.add(new OnlineCourseHomeworkFragment());
                            break;
                        case 6:
                            titles.add("考试");
                            fragments.add(new OnlineCourseTestFragment());
                            break;
                        case 10:
                            titles.add("学习记录");
                            fragments.add(new OnlineCourseStudyRecordFragment());
                            break;
                        case 12:
                            titles.add("课程评价");
                            fragments.add(new OnlineCourseAppraiseFragment());
                            break;
                    }
                }

                viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles, fragments));
                // tabLayout is only assigned once the response has arrived, so setHomeworkDotNum
                // must not be called before the tabs load.
                tabLayout = findViewById(R.id.tab_layout);
                tabLayout.setViewPager(viewPager);
            } else {
                UiUtils.showKnowPopup(context, "该课程查无页签");
            }
        };
        startRequest(true);
    }

    //设置作业原点
    public void setHomeworkDotNum(boolean afterSubmit, Integer num) {
        // Position 2 is the third page in the order built above; a true flag shows num on it, and
        // false hides the badge.
        if (afterSubmit) {
            tabLayout.showMsg(2, num);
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
        // Releases the video player whenever the activity leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back key, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Serves the two parallel lists built in getVisibleTabs; the page count is taken from the
     * fragment list.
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
