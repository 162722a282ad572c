/*
 * Loads the article page's option lists, keeps them in static fields, and then builds a tabbed
 * view pager. The request follows the BaseActivity pattern: observable and cb are assigned first,
 * then startRequest runs it. initViewPager runs only inside the response callback, because whether
 * the "我管理的文章" tab exists depends on listAuth. If listAuth is empty, the pager gets an adapter
 * with no pages.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.MyManageArticleFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

//文章主页面
public class ArticleManageActivity extends BaseActivity {
    /**
     * Static, so these are shared by all instances and stay set after this activity finishes; each
     * response overwrites them.
     */
    public static List<TextValue1> listType, listStatus, listAuth;

    public static JSONObject manageSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);
        setTitle("文章管理");

        getOptionData();

    }

    /**
     * Must run after the options arrive, since the only tab is added just when listAuth has
     * entries.
     */
    private void initViewPager() {
        FragmentPagerItems.Creator page = FragmentPagerItems.with(context);

        if (ValidateUtil.isListValid(listAuth)) {
            page.add("我管理的文章", MyManageArticleFragment.class);
        }

        FragmentPagerItems pages = page.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(adapter);
        SmartTabLayout stb = (SmartTabLayout) findViewById(R.id.viewpagertab);
        stb.setViewPager(vp);
    }

    private void getOptionData() {
        observable = RetrofitManager
                .builder()
                .getService()
                .findPageAttr(Req);

        // cb must be assigned before startRequest is called.
        cb = respData -> {
            manageSelect = JSONUtils.getJSONObject(respData.getData(), "manageSelect");

            listType = JSONUtils.getList(respData.getData(), "articleTypeEnum", TextValue1.class);

            listStatus = JSONUtils.getList(respData.getData(), "auditStatusEnum", TextValue1.class);

            listAuth = JSONUtils.getList(respData.getData(), "authTypeEnum", TextValue1.class);

            initViewPager();
        };

        startRequest(true);
    }

    /**
     * Only passes the result on to BaseActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
