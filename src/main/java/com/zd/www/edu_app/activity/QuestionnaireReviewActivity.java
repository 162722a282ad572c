/*
 * Hosts two tabs that use the same QuestionnaireReviewFragment and differ only in the "type" int
 * in each argument bundle: 3 for the teacher tab and 4 for the student tab. The SmartTabLayout is
 * bound to the ViewPager so tab selection and paging stay in sync. Only clicks already handled by
 * BaseActivity have any effect here.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.fragment.QuestionnaireReviewFragment;

public class QuestionnaireReviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_questionnaire_review);
        setTitle("问卷调查审核");
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 3);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 4);
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(context)
                .add("待审核的发布(教师)", QuestionnaireReviewFragment.class, bundle0)
                .add("待审核的发布(学生)", QuestionnaireReviewFragment.class, bundle1)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                fragmentPagerItems);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // created once both have been visited.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }
}
