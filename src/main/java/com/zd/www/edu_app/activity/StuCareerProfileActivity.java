/*
 * Reads a student id from the launching intent, posts it to the career-record endpoint and, when
 * the response arrives, parses it into a StuCareerBaseInfo whose self-analysis text and test
 * result feed a four-tab pager. Every tab is a StuCareerFragment told apart by a "type" of 1 to 4
 * in its bundle. The first two tabs carry the parsed data and the last two carry only the student
 * id. The pager is built only from the response callback, because two of its bundles need the
 * parsed values.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.StuCareerBaseInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.fragment.StuCareerFragment;
import com.zd.www.edu_app.network.RetrofitManager;

public class StuCareerProfileActivity extends BaseActivity {
    private TextView tvInfo;

    private int stuId;
    private String teacherIntroduce = "";

    private String selfAnalysis;
    private StuCareerBaseInfo.TestResultBean testResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_career_profile);
        setTitle("学生生涯档案");

        // Falls back to 0 when the extra is missing, and that 0 is still sent as the stuId of the
        // request.
        stuId = getIntent().getIntExtra("stuId", 0);

        getBaseInfo();
    }

    private void getBaseInfo() {
        JSONObject jo = new JSONObject();
        jo.put("stuId", stuId);
        // Req, observable and cb are not declared in this class; the request body, call and
        // callback are set here and then run by startRequest(true).
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().openCareerRecordPopup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {

                // The payload arrives untyped, so it is written back to JSON text and then bound
                // to StuCareerBaseInfo.
                String json = JSON.toJSONString(dcRsp.getData());

                StuCareerBaseInfo baseInfo = JSON.parseObject(json, StuCareerBaseInfo.class);
                selfAnalysis = baseInfo.getSelf_analysis();
                testResult = baseInfo.getTestResult();

                // Runs only after a successful response, so selfAnalysis and testResult are
                // already filled when the bundles read them.
                initViewPager();
            }
        };
        startRequest(true);
    }

    /**
     * Tab order follows the add order below: self analysis (type 1), test result (type 2), then
     * the two stuId-only tabs (types 3 and 4).
     */
    private void initViewPager() {

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putString("selfAnalysis", selfAnalysis);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putParcelable("testResult", testResult);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        bundle3.putInt("stuId", stuId);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 4);
        bundle4.putInt("stuId", stuId);

        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(context)
                .add("学生自我分析", StuCareerFragment.class, bundle1)
                .add("综合测试结果", StuCareerFragment.class, bundle2)
                .add("已完成生涯规划", StuCareerFragment.class, bundle3)
                .add("已完成导师任务", StuCareerFragment.class, bundle4)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 is at least the three other pages, so each tab's fragment is kept once
        // created instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Binding the tab strip after the adapter is set lets it take its titles from the four
        // page items.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
