/*
 * Builds a tab strip of DangerFragment pages, adding one page for each of the permissions 743, 744
 * and 745 that PermissionUtil reports as granted. Each page receives a "type" argument of 1, 2 or
 * 3 that tells the fragment which view to show. Tabs keep this fixed order, and a permission that
 * is not granted simply drops its tab.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.fragment.DangerFragment;
import com.zd.www.edu_app.utils.PermissionUtil;

/**
 * 危化品管理
 */
public class DangerManageActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_danger_manage);
    setTitle("危化品管理");

    FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
    // Each check is independent, so a user holding none of the three permissions gets an adapter
    // with zero pages.
    if (PermissionUtil.isAuthorized(743)) {
      Bundle bundle1 = new Bundle();
      bundle1.putInt("type", 1);
      creator.add("危化品申领/回收", DangerFragment.class, bundle1);
    }
    if (PermissionUtil.isAuthorized(744)) {
      Bundle bundle2 = new Bundle();
      bundle2.putInt("type", 2);
      creator.add("危化品物资明细", DangerFragment.class, bundle2);
    }
    if (PermissionUtil.isAuthorized(745)) {
      Bundle bundle3 = new Bundle();
      bundle3.putInt("type", 3);
      creator.add("危化品进出流水账", DangerFragment.class, bundle3);
    }

    FragmentPagerItems pages = creator.create();
    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
    ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
    // ViewPager keeps up to two pages on each side of the current one. With at most three tabs,
    // every page stays alive once it has been created.
    viewpager.setOffscreenPageLimit(2);
    viewpager.setAdapter(adapter);
    SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
    viewPagerTab.setViewPager(viewpager);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
