/*
 * Shows two tabs of ExchangeCourseFragment, the first built with type 0 for the user's own
 * requests and the second with type 1 for management, and opens the management tab when the
 * launching intent carries from_home as true. The right icon calls findAuthGrade, whose response
 * decides whether the user first chooses between applying and adding or goes straight to
 * AddExchangeActivity with type 0. A RESULT_OK coming back refreshes both tab fragments through
 * the adapter.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExchangeAuth;
import com.zd.www.edu_app.fragment.ExchangeCourseFragment;
import com.zd.www.edu_app.network.RetrofitManager;

/*
调代课
 */
public class ExchangeCourseActivity extends BaseActivity {

  private FragmentPagerItemAdapter adapter;
  /**
   * Set from the findAuthGrade response each time it arrives and read only inside that callback.
   */
  private boolean hasAuth;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setView(R.layout.activity_exchange_course);
    setTitle("调代课管理");
    setRightIcon(R.mipmap.ic_add_white);

    // from_home  来自首页的点击 , 默认 false
    boolean fromHome = getIntent().getBooleanExtra("from_home", false);

    Bundle study1 = new Bundle();
    study1.putInt("type", 0);

    Bundle study2 = new Bundle();
    study2.putInt("type", 1);

    // Page order matters: index 1 is selected for from_home, and onActivityResult fetches pages 0
    // and 1 by index and casts both to ExchangeCourseFragment.
    FragmentPagerItems pages = FragmentPagerItems.with(context)
        .add("我的调代课申请", ExchangeCourseFragment.class, study1)
        .add("管理调代课", ExchangeCourseFragment.class, study2)
        .create();

    adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

    ViewPager viewPager = findViewById(R.id.viewpager);
    viewPager.setAdapter(adapter);

    SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
    viewPagerTab.setViewPager(viewPager);

    if (fromHome) {
      viewPager.setCurrentItem(1);
    }
  }

  //是否有权限    有 选择类型   没有 直接选择新增申请
  private void findAuthGrade() {
    // The request and its callback are stored in the inherited observable and cb fields before
    // startRequest sends the request.
    observable = RetrofitManager.builder().getService()
        .findAuthGrade(Req);
    cb = dcRsp -> {
      String json = JSON.toJSONString(dcRsp.getData());
      ExchangeAuth exchangeAuth = JSON.parseObject(json, ExchangeAuth.class);
      // If the data does not parse to an ExchangeAuth, no screen opens and the tap has no visible
      // effect.
      if (exchangeAuth != null) {
        Intent intent = new Intent(context, AddExchangeActivity.class);
        hasAuth = exchangeAuth.isHasAuth();
        if (hasAuth) {  //有管理权限
          new XPopup.Builder(context).asCenterList("请选择操作",
              new String[]{"申请调代课", "添加调代课"},
              (position, text) -> {
                switch (position) {
                  case 0: //申请
                    intent.putExtra("type", 0);
                    break;
                  case 1:  //添加
                    intent.putExtra("type", 1);
                    // Only the add choice passes the grade list, serialized as a JSON string.
                    intent.putExtra("gradeList", JSON.toJSONString(exchangeAuth.getGradeList()));
                    break;
                }
                // Both branches use request code 1, but onActivityResult checks only the result
                // code.
                startActivityForResult(intent, 1);
              }
          ).show();
        } else {
          intent.putExtra("type", 0);
          startActivityForResult(intent, 1);
        }

      }
    };
    startRequest(true);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int viewId = v.getId();
    switch (viewId) {
      case R.id.iv_right:
        //是否有权限, 有 选择类型, 没有 直接选择新增申请
        findAuthGrade();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      ExchangeCourseFragment requestFragment = (ExchangeCourseFragment) adapter.getPage(0);
      requestFragment.refresh();
      ExchangeCourseFragment manageFragment = (ExchangeCourseFragment) adapter.getPage(1);
      manageFragment.refresh();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
