/*
 * Shows the subjects a teacher guides as swipeable tabs, and every tab is a
 * MyGuideSubjectFragment. Each fragment learns its mode from an int "type" argument in its Bundle.
 * The pager holds the pages created with type 1 and type 2. When the activity is started with
 * "from" set to "home_page", it opens on the second tab.
 */
package com.zd.www.edu_app.activity.subject;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.MyGuideSubjectFragment;

public class MyGuideSubjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_my_guide_subject);
        setTitle("我指导的课题");

        Bundle bundleMyGuideSubject = new Bundle();
        bundleMyGuideSubject.putInt("type", 1);
        Bundle bundleSubjectNeedAudit = new Bundle();
        bundleSubjectNeedAudit.putInt("type", 2);
        Bundle bundleAuditedSubject = new Bundle();
        bundleAuditedSubject.putInt("type", 3);
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("我指导的课题", MyGuideSubjectFragment.class, bundleMyGuideSubject)
                .add("待审核的课题申报", MyGuideSubjectFragment.class, bundleSubjectNeedAudit)
                .create();

        //创建adapter
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        //与ViewPager绑定
        ViewPager viewpager = findViewById(R.id.viewpager);
        // An offscreen limit of 2 keeps the neighbouring pages alive, so switching tabs does not
        // rebuild their fragments.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);

        SmartTabLayout viewpagertab = findViewById(R.id.viewpagertab);
        // Binding after setAdapter lets the tab strip read its titles from the pages added above.
        viewpagertab.setViewPager(viewpager);

        String from = getIntent().getStringExtra("from");
        // Comparing from with null first avoids a NullPointerException when the extra is missing;
        // index 1 is the "待审核的课题申报" tab.
        if (from != null && from.equals("home_page")){
            viewpager.setCurrentItem(1);
        }
    }
}
