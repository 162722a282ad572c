/*
 * Shows one student's career record as four swipeable tabs. The student id from the intent is sent
 * to the server first. The reply supplies the self-analysis text and the test result, which are
 * kept in fields until initViewPager runs inside the reply callback. Each tab is the same
 * StuCareerFragment class, told apart by an int "type" from 1 to 4 in its arguments. Tabs 1 and 2
 * get the fetched data, while tabs 3 and 4 only get the student id.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.StuCareerBaseInfo;
import com.zd.www.edu_app.fragment.StuCareerFragment;
import com.zd.www.edu_app.network.RetrofitManager;

public class StuCareerProfileActivity extends BaseActivity {

    private String selfAnalysis;
    private StuCareerBaseInfo.TestResultBean testResult;
    private int stuId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_career_profile);
        setTitle("学生生涯档案");
        // A missing extra leaves stuId at 0, and that value is still sent with the request.
        stuId = getIntent().getIntExtra("stuId", 0);
        getBaseInfo();
    }

    private void getBaseInfo() {
        JSONObject param = new JSONObject();
        param.put("stuId", stuId);
        Req.setData(param);
        observable = RetrofitManager.builder().getService().openCareerRecordPopup(Req);
        cb = rsp -> {
            // The reply data is turned back into JSON text and parsed again to get a typed
            // StuCareerBaseInfo.
            StuCareerBaseInfo stuCareerBaseInfo = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuCareerBaseInfo.class);
            selfAnalysis = stuCareerBaseInfo.getSelf_analysis();
            testResult = stuCareerBaseInfo.getTestResult();
            // Tabs are built only here, so no pager content appears until the request succeeds.
            initViewPager();
        };
        startRequest(true);
    }

    private void initViewPager() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        Bundle SelfAnalysisBundle = new Bundle();
        SelfAnalysisBundle.putInt("type", 1);
        SelfAnalysisBundle.putString("selfAnalysis",selfAnalysis);
        Bundle testResultBundle = new Bundle();
        testResultBundle.putInt("type", 2);
        testResultBundle.putParcelable("testResult",testResult);
        Bundle careerPlanBundle = new Bundle();
        careerPlanBundle.putInt("type", 3);
        careerPlanBundle.putInt("stuId",stuId);
        Bundle tutorTaskBundle = new Bundle();
        tutorTaskBundle.putInt("type", 4);
        tutorTaskBundle.putInt("stuId",stuId);
        creator.add("学生自我分析", StuCareerFragment.class, SelfAnalysisBundle);
        creator.add("综合测试结果", StuCareerFragment.class, testResultBundle);
        creator.add("已完成生涯规划", StuCareerFragment.class, careerPlanBundle);
        creator.add("已完成导师任务", StuCareerFragment.class, tutorTaskBundle);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        final ViewPager viewPager = findViewById(R.id.viewpager);
        // With four pages and a limit of 4, every page counts as a neighbour of any current page,
        // so all four stay alive once created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
