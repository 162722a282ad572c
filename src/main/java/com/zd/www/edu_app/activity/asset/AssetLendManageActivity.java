/*
 * Loads the lending options once, stores them in static fields, and only then builds the two-tab
 * pager whose fragments read them. getOptionData asks /asset/lendManage. Its callback fills the
 * lists, turns missing ones into empty lists, and stops with a popup when there is no campus.
 * initViewPager builds the tabs and refreshes whichever tab becomes selected.
 */
package com.zd.www.edu_app.activity.asset;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetTypeResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品出借管理
 */
public class AssetLendManageActivity extends BaseActivity {
    /**
     * Read by AssetCanLendListFragment and AssetLendRecordListFragment in their setup, so they are
     * filled before the pager is built. The fragments add their own "全部" entries.
     */
    public static List<IdNameBean> campusList;//校区列表
    /**
     * A null from the response becomes an empty list, so readers may iterate without a null check.
     */
    public static List<AssetTypeResult.ValuesBean> lendAssetTypeList;//可出借的物品大类
    public static List<IdNameBean> auditStatusList;//确认状态列表
    /**
     * True only when the response's manageAuth is the Boolean true; a missing key or any other
     * value gives false.
     */
    public static boolean manageAuth;//出借管理权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tab_and_viewpager);
        setTitle("物品出借管理");
        getOptionData();
    }

    private void getOptionData() {
        // The pager is built only inside this callback, so the screen shows no tabs until the
        // response arrives.
        NetUtils.request(context, "/asset/lendManage", null, result -> {
            // campusList keeps whatever the response gives, null included; the check below deals
            // with both null and empty.
            campusList = NetUtils.getListFromMap(result, "campusList", IdNameBean.class);
            lendAssetTypeList = NetUtils.getListFromMap(result, "lendAssetTypeList", AssetTypeResult.ValuesBean.class);
            if (lendAssetTypeList == null) lendAssetTypeList = new ArrayList<>();
            auditStatusList = NetUtils.getListFromMap(result, "auditStatusList", IdNameBean.class);
            if (auditStatusList == null) auditStatusList = new ArrayList<>();
            // Boolean.TRUE.equals avoids unboxing a missing or non-boolean value.
            manageAuth = Boolean.TRUE.equals(result.get("manageAuth"));
            // The fragments take the first campus as their default filter.
            if (!ValidateUtil.isListValid(campusList)) {
                // The pager is never built in this case, so the screen keeps only its title and
                // the popup.
                UiUtils.showKnowPopup(context, "查无校区");
                return;
            }
            initViewPager();
        });
    }

    private void initViewPager() {
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("可借物品", AssetCanLendListFragment.class)
                .add("借用记录", AssetLendRecordListFragment.class)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both fragments alive, so adapter.getPage in the
        // listener below finds them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Position 0 is the can-lend tab and 1 the record tab, matching the order of the add
            // calls; reordering the tabs means changing these casts too.
            @Override
            public void onPageSelected(int position) {
                // A loan made on one tab changes the other, so the selected tab reloads from page 1.
                if (position == 0) {
                    ((AssetCanLendListFragment) adapter.getPage(0)).refresh();
                } else {
                    ((AssetLendRecordListFragment) adapter.getPage(1)).refresh();
                }
            }
        });
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
}
