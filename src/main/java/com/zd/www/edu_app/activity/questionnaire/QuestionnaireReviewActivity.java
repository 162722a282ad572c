/*
 * Hosts two review tabs in a ViewPager linked to a SmartTabLayout. Each tab is a
 * QuestionnaireAuditFragment, and its type argument sets what it lists: 3 for the teacher tab and
 * 4 for the student tab.
 */
package com.zd.www.edu_app.activity.questionnaire;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.QuestionnaireAuditFragment;

/**
 * 调查问卷 - 待审核的发布
 */
public class QuestionnaireReviewActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_questionnaire_review);

        setTitle("问卷调查审核");

        Bundle bundle1 = new Bundle();
        // This bundle goes with the teacher tab; bundle2 supplies type 4 to the student tab.
        bundle1.putInt("type", 3);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 4);


        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("待审核的发布(教师)", QuestionnaireAuditFragment.class, bundle1)
                .add("待审核的发布(学生)", QuestionnaireAuditFragment.class, bundle2)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With only two pages, a limit of 1 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // The tab strip takes its titles from the adapter's page items.
        viewPagerTab.setViewPager(viewPager);
    }
}
