/*
 * Shows one course's details as three swipeable tabs, each a CourseDetailFragment whose bundle
 * carries a "type" of 1, 2 or 3 and a slice of the CourseItem list from the intent's "data" extra.
 * The "from" extra chooses how that list is split. For "optional_course" the tabs get items 0–15,
 * 16–17 and 18–19, and any other value leaves the bundles holding only their type.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.fragment.CourseDetailFragment;

import java.util.ArrayList;

public class CourseDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_course_detail);
        setTitle("课程详情");
        ArrayList<CourseItem> list= getIntent().getParcelableArrayListExtra("data");
        String from = getIntent().getStringExtra("from");
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);
        switch (from){
            case "optional_course":
                bundle1.putParcelableArrayList("data",getList(list,0,15));
                bundle2.putParcelableArrayList("data",getList(list,16,17));
                bundle3.putParcelableArrayList("data",getList(list,18,19));
                break;
        }
        FragmentPagerItems fragmentPagerItems =  FragmentPagerItems.with(context)
                .add("基本信息", CourseDetailFragment.class, bundle1)
                .add("课程简介", CourseDetailFragment.class, bundle2)
                .add("课程目录", CourseDetailFragment.class, bundle3)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every tab's fragment alive while swiping between
        // the two ends.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Copies the items from start to end, both inclusive, so getList(list,16,17) returns two
     * items; list must hold at least end+1 elements or get throws.
     */
    private ArrayList<CourseItem> getList(ArrayList<CourseItem> list,int start,int end){
        ArrayList<CourseItem> ret=new ArrayList<>();
        for(int i=start;i<=end;i++){
            ret.add(list.get(i));
        }
        return ret;
    }

}
