/*
 * Asks the server whether the user is a tutor, and builds five tabs of MyTutorStuFragment only
 * once the response lambda runs, so the screen has no pages until then. Each tab passes its mode
 * under "type", and the fifth tab also carries the tutor's introduction taken from the response.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.MyTutorStuFragment;
import com.zd.www.edu_app.network.RetrofitManager;

/**
 * 我辅导的学生 of a career tutor: MyTutorStuFragment's five modes as tabs. The tutor check answers the
 * tutor's introduction, which the last tab shows.
 */
public class MyTutorStuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_tutor);
        setTitle("我辅导的学生");
        initStatusLayout(findViewById(R.id.rl_content));

        observable = RetrofitManager.builder().getService().isTutor(Req);
        cb = rsp -> {
            // The data is serialised and parsed again so it can be read as a JSONObject whatever
            // type it arrives as. When parsing yields null the introduction is an empty string,
            // and the tabs are still built.
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            initViewPager(data == null ? "" : data.getString("teacher_introduce"));
        };
        // observable and the lambda are assigned just above, so this call must stay after both
        // assignments.
        startRequest(false);
    }

    private void initViewPager(String teacherIntroduce) {
        // The "type" values 1 to 5 follow the tab order, and each tab gets its own bundle made
        // with Bundler.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("我的学生", MyTutorStuFragment.class, new Bundler().putInt("type", 1).get())
                .add("导师任务", MyTutorStuFragment.class, new Bundler().putInt("type", 2).get())
                .add("学生规划", MyTutorStuFragment.class, new Bundler().putInt("type", 3).get())
                .add("学生审核", MyTutorStuFragment.class, new Bundler().putInt("type", 4).get())
                .add("导师介绍", MyTutorStuFragment.class,
                        new Bundler().putInt("type", 5).putString("teacherIntroduce", teacherIntroduce).get())
                .create();
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
